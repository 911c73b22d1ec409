// The stand-in server's start: loads the plug-in, then runs lines for one player and the console.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	// Vault and the economy are put on the server unless leftOut names them ("no-vault", "no-economy").
	public static Server start(File pluginsFolder, Economy economy, List<String> leftOut)
			throws ReflectiveOperationException {
		Server server = new Server();
		// Bukkit's setServer throws once a server is set. This stub replaces it on each start,
		// which the tests rely on when they call start twice.
		Bukkit.setServer(server);
		if (!leftOut.contains("no-vault")) {
			JavaPlugin vault = new JavaPlugin();
			vault.init("Vault", server, null);
			server.getPluginManager().enablePlugin(vault);
		}
		if (!leftOut.contains("no-economy")) {
			server.getServicesManager().register(Economy.class, economy);
		}
		server.loadPlugin(pluginsFolder);
		return server;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Economy economy = new Economy();
		Server server = start(new File("plugins"), economy, Arrays.asList(args));
		Player player = new Player(message -> System.out.println("[to player] " + message));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] words = line.split(" ");
			try {
				if (line.startsWith("/")) {
					server.dispatchCommand(player, line.substring(1));
				} else if (words[0].equals("give")) {
					player.getInventory().setItemInMainHand(
							new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
				} else if (words[0].equals("money")) {
					economy.withdrawPlayer(player, economy.getBalance(player) - Double.parseDouble(words[1]));
				} else if (words[0].equals("op") || words[0].equals("deop")) {
					player.setOp(words[0].equals("op"));
				} else {
					server.dispatchCommand(System.out::println, line);
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("Not understood: " + line);
			}
			ItemStack hand = player.getInventory().getItemInMainHand();
			System.out.println("Player holds " + hand.getAmount() + " " + hand.getType() + ", balance "
					+ economy.getBalance(player));
		}
	}
}
