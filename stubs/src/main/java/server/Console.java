// Stand-in for the Minecraft server's console: its lines are in the README.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class Console {

	private final Server server = new Server();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		console.server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				console.act(line.trim().split(" +"), line);
			}catch(RuntimeException e) {
				System.out.println(e.getMessage() != null ? e.getMessage() : e.toString());
			}
		}
		console.server.getPluginManager().disablePlugins();
	}

	private void act(String[] words, String line) {
		switch(words[0]) {
		case "":
			break;
		case "join":
			players.put(words[1], new Player(words[1], GameMode.valueOf(words[2]), new Location(world), Arrays.asList(words).subList(3, words.length)));
			System.out.println(words[1] + " joined in " + words[2]);
			break;
		case "hold":
			ItemStack item = new ItemStack(Material.valueOf(words[2]), 1);
			enchantments(words).forEach(item::addEnchantment);
			player(words[1]).setItemInHand(item);
			System.out.println(words[1] + " holds " + item);
			break;
		case "chat":
			// Runs the text as a command even without a slash; the server treats only
			// slash-prefixed chat as a command.
			server.dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2].replaceFirst("^/", ""));
			break;
		case "break":
			BlockBreakEvent event = server.breakBlock(player(words[1]), Material.valueOf(words[2]));
			world.takeDrops().forEach(drop -> System.out.println("drop: " + drop));
			System.out.println("block: " + event.getBlock().getType());
			break;
		case "enchant":
			System.out.println("item: " + server.enchantItem(player(words[1]), Integer.parseInt(words[2]), enchantments(words)).getItem());
			break;
		default:
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	// The enchantments named from the fourth word on, at level 1.
	private static Map<Enchantment, Integer> enchantments(String[] words) {
		Map<Enchantment, Integer> enchantments = new HashMap<>();
		for(int i = 3; i < words.length; i++) {
			enchantments.put(Enchantment.valueOf(words[i]), 1);
		}
		return enchantments;
	}

	private Player player(String name) {
		Player player = players.get(name);
		if(player == null) {
			throw new IllegalArgumentException("Unknown player: " + name);
		}
		return player;
	}
}
