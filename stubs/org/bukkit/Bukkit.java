// Stand-in for the server API: the server that plug-ins reach statically.
package org.bukkit;

import java.util.Iterator;

import org.bukkit.inventory.Recipe;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Iterator<Recipe> recipeIterator() {
		return server.recipeIterator();
	}
}
