// Stand-in for the Minecraft server: loads the plug-in, runs its commands, calls its events.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server() {
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	// Reads plugin.yml from the loader, creates the main class and enables it with plugins/<name>/ as its data folder.
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
		declared.forEach((name, options) -> commands.put(name, new PluginCommand(name, options.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"), pluginsFolder, loader);
		pluginManager.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// The player breaks a block of this type where it stands; unless a listener cancels, the block drops itself.
	public BlockBreakEvent breakBlock(Player player, Material type) {
		Block block = new Block(type, player.getLocation());
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if(!event.isCancelled()) {
			block.setType(Material.AIR);
			block.getWorld().dropItem(block.getLocation(), new ItemStack(type, 1));
		}
		return event;
	}

	// The player enchants the held item at a table offering these enchantments for this level cost.
	public EnchantItemEvent enchantItem(Player player, int levelCost, Map<Enchantment, Integer> offered) {
		EnchantItemEvent event = new EnchantItemEvent(player, player.getItemInHand(), levelCost, offered);
		pluginManager.callEvent(event);
		event.getEnchantsToAdd().forEach(event.getItem()::addEnchantment);
		return event;
	}
}
