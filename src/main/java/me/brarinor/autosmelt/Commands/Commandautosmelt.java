package me.brarinor.autosmelt.Commands;

import java.util.Arrays;

import me.brarinor.autosmelt.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /autosmelt reload, help and enchant. A done action returns true; every other path returns
 * false, which Bukkit treats as a failed command and answers with the usage text too.
 */
public class Commandautosmelt implements CommandExecutor {

	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		
		
		// Only the autosmelt command is handled here; any other command name falls through to the
		// final false.
		if(cmd.getName().equalsIgnoreCase("autosmelt")) {
			if(args.length == 0) {
				String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noArgsMsg"));
				s.sendMessage(msg);
				return false;
			}
			if(args.length < 1) {
				String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noArgsMsg"));
				s.sendMessage(msg);
				return false;
			}
			
			// Subcommand names match case-insensitively, so RELOAD works too. Only enchant looks
			// past args[0]; extra arguments to reload and help are ignored.
			if(args[0].equalsIgnoreCase("reload")) {
				
				if(s.hasPermission("autosmelt.reload")) {
					// This message is read before reloadConfig, so it comes from the old config,
					// while the reloaded message after it comes from the new one.
					String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("reloadingWait"));
					s.sendMessage(msg);
					Main.getPlugin().reloadConfig();
					msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("reloaded"));
					s.sendMessage(msg);
					return true;
				}else {
					String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noPermission"));
					s.sendMessage(msg);
				}
				
				return false;
			}
			
			if(args[0].equalsIgnoreCase("help")) {
				String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("helpHead"));
				s.sendMessage(msg);
				msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("helpUse"));
				s.sendMessage(msg);
				msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("enchantUse"));
				s.sendMessage(msg);
				msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("reloadUse"));
				s.sendMessage(msg);
				return true;
			}
			
			if(args[0].equalsIgnoreCase("enchant")) {
				
				// Console and command blocks get noPlayer, since the item to tag is the one in a
				// player's hand.
				if(s instanceof Player) {
					if(s.hasPermission("autosmelt.enchantcommand")) {
						
						Player p = (Player) s;
						
						if(args.length < 2) {
							String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noArgsMsg"));
							s.sendMessage(msg);
							return false;
						}
						
						// autosmelt is the only enchantment name accepted; anything else gets
						// cannotFindEnchant.
						if(args[1].equalsIgnoreCase("autosmelt")) {
							// An empty hand reads as AIR, which has no item meta to hold lore, so
							// it is refused before the meta is touched.
							if(p.getItemInHand().getType() == Material.AIR) {
								String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("cannotEnchant"));
								s.sendMessage(msg);
								return false;
							}
							
							if(Main.getPlugin().getConfig().getBoolean("enableEnchant")) {
								
								ItemStack item = p.getItemInHand();
								ItemMeta meta = item.getItemMeta();
								// setLore replaces the whole lore with this one line, dropping any
								// lore the item had. The text must match exactly what
								// ListenerDestroy compares against, colour code included.
								meta.setLore(Arrays.asList(ChatColor.GRAY + "AutoSmelt I"));
								// getItemMeta hands out a copy, so the changed meta must be set
								// back for the held item to change.
								item.setItemMeta(meta);
								
								String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("successfullyEnchanted"));
								s.sendMessage(msg);
								
								msg = "Player " + p.getName() + " just enchanted item with AutoSmelt!";
								Main.getPlugin().getLogger().info(msg);
								return true;
								
							}else {
								String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noEnabledEnch"));
								s.sendMessage(msg);
							}
							
						}else {
							String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("cannotFindEnchant"));
							s.sendMessage(msg);
						}
						
					}else {
						String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noPermission"));
						s.sendMessage(msg);
					}
					
				}else {
					String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noPlayer"));
					s.sendMessage(msg);
				}
				
				return false;
			}
			
			// Any unknown subcommand lands here and is answered like a bare /autosmelt.
			String msg = ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("noArgsMsg"));
			s.sendMessage(msg);
			
			return false;
		}
		
		return false;
	}
}
