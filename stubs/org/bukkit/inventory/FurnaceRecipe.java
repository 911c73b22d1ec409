// Stand-in for the server API: smelts a material into the result; both handed out as copies.
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {
	private final ItemStack result;
	private final Material source;

	public FurnaceRecipe(ItemStack result, Material source) {
		this.result = result;
		this.source = source;
	}

	public ItemStack getInput() {
		return new ItemStack(source);
	}

	public ItemStack getResult() {
		return new ItemStack(result.getType(), result.getAmount());
	}
}
