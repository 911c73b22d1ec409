/*
 * Drives the PandaSmelt plug-in through the in-memory server. Each test starts a fresh server over
 * a temporary plugins folder, sets the player's balance and main hand, dispatches "smelt", then
 * checks the messages sent, the held stack and the balance. The last test drives Config directly
 * on YAML files in the same folder. PandaSmelt.cost is static, so it holds whatever the most
 * recent start set.
 */
package panda.hell.tyler;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PandaSmeltTest {
	@TempDir
	File plugins;
	Economy economy = new Economy();
	List<String> said = new ArrayList<>();
	/**
	 * Every message sent to the player lands in said, because the player forwards sendMessage to
	 * this callback.
	 */
	Player player = new Player(said::add);
	Server server;

	/**
	 * The balance is set by withdrawing the difference: a new economy reports 0, so start(100)
	 * withdraws -100 and leaves 100. A second start in the same test withdraws 0.
	 */
	void start(double balance, String... leftOut) throws Exception {
		server = StandInServer.start(plugins, economy, Arrays.asList(leftOut));
		player.setOp(true);
		player.getInventory().setItemInMainHand(new ItemStack(Material.OAK_WOOD, 64));
		economy.withdrawPlayer(player, economy.getBalance(player) - balance);
	}

	/**
	 * Expects exactly one message, and the hand still holding 64 of held, so a successful smelt
	 * must change the material but keep the amount.
	 */
	void smelt(CommandSender sender, Material held, double balance, String expected) {
		said.clear();
		server.dispatchCommand(sender, "smelt");
		assertEquals(Arrays.asList(expected), said);
		assertEquals(held, player.getInventory().getItemInMainHand().getType());
		assertEquals(64, player.getInventory().getItemInMainHand().getAmount());
		assertEquals(balance, economy.getBalance(player));
	}

	@Test
	void enableWritesTheCostAndAddsACharcoalRecipeForEachWood() throws Exception {
		start(100);
		Path config = plugins.toPath().resolve("PandaSmelt/config.yml");
		assertEquals(Arrays.asList("Cost: '30'"), Files.readAllLines(config));
		Set<Material> inputs = EnumSet.noneOf(Material.class);
		server.recipeIterator().forEachRemaining(recipe -> {
			assertEquals(Material.CHARCOAL, recipe.getResult().getType());
			inputs.add(((FurnaceRecipe) recipe).getInput().getType());
		});
		// Each Material except AIR and CHARCOAL must appear as the input of a charcoal recipe.
		assertEquals(EnumSet.complementOf(EnumSet.of(Material.AIR, Material.CHARCOAL)), inputs);
		assertEquals(30, PandaSmelt.cost);

		// Rewriting the file and starting again shows that an existing Cost is read back rather
		// than reset to 30.
		Files.write(config, "Cost: 12\n".getBytes());
		start(100);
		assertEquals(12, PandaSmelt.cost);
	}

	@Test
	void withoutVaultOrAnEconomyThePluginEndsDisabled() throws Exception {
		for (String leftOut : new String[] { "no-vault", "no-economy" }) {
			start(100, leftOut);
			assertFalse(server.getPluginManager().getPlugin("PandaSmelt").isEnabled());
			assertFalse(server.recipeIterator().hasNext());
			// The plug-in stays registered but disabled, so the refusal comes from the server's
			// command handling, not from PandaSmelt.
			smelt(player, Material.OAK_WOOD, 100, "Cannot execute command 'smelt': PandaSmelt is disabled.");
		}
	}

	@Test
	void smeltTurnsTheHeldStackIntoCharcoalForTheCost() throws Exception {
		start(100);
		smelt(player, Material.CHARCOAL, 70, ChatColor.GREEN + "Successfully smelted 64 oak_wood for $30.");
	}

	@Test
	void smeltRefusesWithoutChangingAnything() throws Exception {
		start(29);
		smelt(player, Material.OAK_WOOD, 29, ChatColor.RED + "You must have at least $30 to use this command.");
		// A lambda sender is not a Player, so onCommand returns false and the usage line is sent,
		// with the label filled in as "/smelt".
		smelt(said::add, Material.OAK_WOOD, 29, "/smelt");
		player.setOp(false);
		smelt(player, Material.OAK_WOOD, 29, ChatColor.RED + "You do not have permission for that.");
		player.setOp(true);
		for (Material held : new Material[] { Material.AIR, Material.CHARCOAL }) {
			player.getInventory().setItemInMainHand(new ItemStack(held, 64));
			smelt(player, held, 29, ChatColor.RED + "You must have a smeltable item in your main hand!");
		}
	}

	@Test
	void configWritesADefaultOnceAndReadsValuesBack() throws Exception {
		Config config = new Config(plugins.getPath(), "config.yml");
		assertEquals("first", config.get("a.b", "first"));
		// The second default is ignored because the first call already wrote "first" under a.b.
		assertEquals("first", config.get("a.b", "second"));
		assertTrue(config.isNodeLive("a.b"));
		assertFalse(config.isNodeLive("a.c"));
		assertEquals(Arrays.asList("b"), config.getChildNodes("a"));
		config.set(config.compileNode("list"), Arrays.asList("x", 2));
		// Elements that are not strings give the default: ["x", 2] reads back as ["x", "?"].
		assertEquals(Arrays.asList("x", "?"), config.getStringList("list", null, "?"));
		// A new Config over the same file sees the list, so set has already written it to disk.
		assertEquals(Arrays.asList("x", 2), new Config(plugins.getPath(), "config.yml").get("list", null));
		Files.write(plugins.toPath().resolve("bad.yml"), "a: [".getBytes());
		assertEquals("Cannot read " + new File(plugins, "bad.yml"),
				assertThrows(IllegalStateException.class, () -> new Config(plugins.getPath(), "bad.yml")).getMessage());
	}
}
