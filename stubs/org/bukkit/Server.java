// Stand-in for the Minecraft server: keeps plug-ins, their commands, services and recipes in memory.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final List<Recipe> recipes = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public void addRecipe(Recipe recipe) {
		recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	@SuppressWarnings("unchecked")
	public void loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(name, this, new File(pluginsFolder, name));
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((label, options) -> commands.put(label, new Command(options.get("usage"), plugin)));
		pluginManager.enablePlugin(plugin);
	}

	/**
	 * Bukkit's dispatchCommand returns a boolean; this one returns nothing.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
