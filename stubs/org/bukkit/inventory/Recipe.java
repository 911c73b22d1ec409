// Stand-in for the server API: a recipe and what it makes.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
