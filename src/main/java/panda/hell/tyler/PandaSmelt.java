/*
 * Charges players through a Vault economy to turn the item stack in their main hand into its
 * furnace result. On enable the plugin disables itself unless an economy provider is registered.
 * It then reads a flat Cost from config.yml, adds charcoal furnace recipes for the wood blocks and
 * binds /smelt to itself. The static fields set in onEnable are what onCommand reads later.
 */
package panda.hell.tyler;

import java.util.Iterator;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PandaSmelt extends JavaPlugin implements CommandExecutor {
	private static PandaSmelt instance;
	private static Economy eco;
	/**
	 * This is read once in onEnable, so an edit to config.yml takes effect only on the next
	 * enable.
	 */
	public static int cost;

	public void onEnable() {
		instance = this;
		// Returning here leaves `cost` unread, no recipes added and no executor bound to /smelt.
		if (!setupEconomy()) {
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// the value may be read back from YAML as a number or as a string
		cost = Integer
				.parseInt(String.valueOf(new Config(instance.getDataFolder().getAbsolutePath(), "config.yml").get("Cost", "30")));
		addRecipes();
		getCommand("smelt").setExecutor(this);
	}

	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			System.out.println("Vault not found!");
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			System.out.println("Economy plugin not found!");
			return false;
		}
		eco = rsp.getProvider();
		// A registration can still carry a null provider, which also counts as failure.
		return eco != null;
	}

	public void addRecipes() {
		// Each recipe turns one wood block into one charcoal, and the recipe scan in onCommand can
		// find it.
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.ACACIA_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.BIRCH_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.DARK_OAK_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.JUNGLE_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.OAK_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.SPRUCE_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.STRIPPED_ACACIA_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.STRIPPED_BIRCH_WOOD));
		Bukkit.getServer()
				.addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.STRIPPED_DARK_OAK_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.STRIPPED_JUNGLE_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.STRIPPED_OAK_WOOD));
		Bukkit.getServer().addRecipe(new FurnaceRecipe(new ItemStack(Material.CHARCOAL), Material.STRIPPED_SPRUCE_WOOD));
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("panda.smelt")) {
				// The held stack must also not be AIR, since an empty hand can report AIR.
				if (player.getInventory().getItemInMainHand() != null
						&& player.getInventory().getItemInMainHand().getType() != Material.AIR) {
					ItemStack item = player.getInventory().getItemInMainHand();
					ItemStack result = null;
					// The first furnace recipe whose input material matches wins, so the server's
					// iteration order decides between several recipes for one input.
					Iterator<Recipe> iter = Bukkit.recipeIterator();
					while (iter.hasNext()) {
						Recipe recipe = iter.next();
						if (recipe instanceof FurnaceRecipe) {
							if (((FurnaceRecipe) recipe).getInput().getType() == item.getType()) {
								result = recipe.getResult();
								break;
							}
						}
					}
					if (result != null) {
						// For example, a balance of 25 against a cost of 30 is refused, and
						// nothing changes.
						if (eco.getBalance(player) >= cost) {
							// The whole stack converts for one charge: 64 logs become 64 of the
							// result while `cost` is withdrawn once.
							result.setAmount(item.getAmount());
							player.getInventory().setItemInMainHand(result);
							eco.withdrawPlayer(player, cost);
							// `item` still refers to the input stack, so the message names the
							// input material and count.
							player.sendMessage(ChatColor.GREEN + "Successfully smelted " + item.getAmount() + " "
									+ item.getType().name().toLowerCase() + " for $" + cost + ".");
							return true;
						} else {
							player.sendMessage(
									ChatColor.RED + "You must have at least $" + cost + " to use this command.");
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You must have a smeltable item in your main hand!");
						return true;
					}
				} else {
					player.sendMessage(ChatColor.RED + "You must have a smeltable item in your main hand!");
					return true;
				}

			} else {
				player.sendMessage(ChatColor.RED + "You do not have permission for that.");
				return true;
			}
		}
		// Non-player senders get false, which Bukkit answers with the command's usage message.
		return false;
	}

	public static PandaSmelt getInstance() {
		return instance;
	}
}
