// Stand-in for the server API: a command that a plug-in declares in plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String usage;
	private final JavaPlugin owner;
	private CommandExecutor executor;

	public Command(String usage, JavaPlugin owner) {
		this.usage = usage;
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// Bukkit's PluginCommand throws a CommandException when its plug-in is disabled; this stub
		// sends a message instead.
		if (!owner.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + label + "': " + owner.getName() + " is disabled.");
		} else if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
