// Stand-in for the server API: a plug-in, handed its name, the server and its data folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {
	private String name;
	private Server server;
	private File dataFolder;
	private boolean enabled;

	public void init(String name, Server server, File dataFolder) {
		this.name = name;
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
