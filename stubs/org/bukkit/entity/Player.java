// Stand-in for the server API: an online player. Permissions that no plug-in declares are for operators.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final CommandSender screen;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;

	public Player(CommandSender screen) {
		this.screen = screen;
	}

	public void sendMessage(String message) {
		screen.sendMessage(message);
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
