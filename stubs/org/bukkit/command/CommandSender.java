// Stand-in for the server API: whoever types a command, the console or a player.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
