package me.brarinor.autosmelt.listeners;

import java.util.Map;

import me.brarinor.autosmelt.Main;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ListenerDestroy implements Listener {
	
	@EventHandler
	public void onDestroy(BlockBreakEvent e) {
		// A break that another plug-in has cancelled, such as a region protection, is left alone.
		if(e.isCancelled()) {
			return;
		}
		
		if(e.getBlock().getType() == Material.GOLD_ORE) {
			
			Block b = e.getBlock();
			
			Player p = e.getPlayer();
			
			if(p.hasPermission("autosmelt.gold_ore")) {
				// Any mode other than survival returns here with the event untouched, so the block
				// breaks the normal way.
				if(p.getGameMode() != GameMode.SURVIVAL) {
					return;
				}
				
				ItemStack i = p.getItemInHand();
				
				if(Main.getPlugin().getConfig().getBoolean("enableEnchant") == true) {
					// The tag is matched as an exact string, colour code included, among whatever
					// lore lines the tool has.
					if(i.hasItemMeta() && i.getItemMeta().hasLore() && i.getItemMeta().getLore().contains(ChatColor.GRAY + "AutoSmelt I")) {
						
						World w = b.getWorld();
						
						// amount is a random count from 1 to 4.
						Integer amount = 1 + (int) (Math.random() * 4);
						
						Map<Enchantment, Integer> enchant = p.getItemInHand().getEnchantments();
						
						// Cancelling stops the vanilla break and its ore drop; the block is then
						// set to air by hand, so the ingot below is the only drop.
						e.setCancelled(true);
						
						b.setType(Material.AIR);
						
						if(enchant.isEmpty() == false && enchant.containsKey(Enchantment.LOOT_BONUS_BLOCKS) == true) {
							ItemStack item = new ItemStack(Material.GOLD_INGOT, amount);
							w.dropItem(b.getLocation(), item);
							
							if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
								// Volume 10 and pitch 1 at the player's own location; playSound on
								// a Player is heard by that player only.
								p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
							}
							
						}else {
							
							ItemStack item = new ItemStack(Material.GOLD_INGOT, 1);
							w.dropItem(b.getLocation(), item);
							
							if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
								p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
							}
							
						}
						
					}else {
						// Untagged tools break the ore normally.
						e.setCancelled(false);
					}
					
				}else {
					
					// With enableEnchant off, every permitted survival break smelts whatever the
					// tool, by the same steps as the tagged path.
					World w = b.getWorld();
					
					Integer amount = 1 + (int) (Math.random() * 4);
					
					Map<Enchantment, Integer> enchant = p.getItemInHand().getEnchantments();
					
					e.setCancelled(true);
					
					b.setType(Material.AIR);
					
					if(enchant.isEmpty() == false && enchant.containsKey(Enchantment.LOOT_BONUS_BLOCKS) == true) {
						ItemStack item = new ItemStack(Material.GOLD_INGOT, amount);
						w.dropItem(b.getLocation(), item);
						
						if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
						}
						
					}else {
						
						ItemStack item = new ItemStack(Material.GOLD_INGOT, 1);
						w.dropItem(b.getLocation(), item);
						
						if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
						}
						
					}
					
				}
				
			}
			
		}
		// After a handled gold break the block is already air, so this check and the cobblestone
		// one do not match the same event again.
		if(e.getBlock().getType() == Material.IRON_ORE) {
			
			Block b = e.getBlock();
			
			Player p = e.getPlayer();
			
			// Iron repeats the gold logic step for step with its own permission and IRON_INGOT, so
			// a change to one branch usually belongs in the other too.
			if(p.hasPermission("autosmelt.iron_ore")) {
				if(p.getGameMode() != GameMode.SURVIVAL) {
					return;
				}
				
				ItemStack i = p.getItemInHand();
				
				if(Main.getPlugin().getConfig().getBoolean("enableEnchant") == true) {
					if(i.hasItemMeta() && i.getItemMeta().hasLore() && i.getItemMeta().getLore().contains(ChatColor.GRAY + "AutoSmelt I")) {
						
						World w = b.getWorld();
						
						Integer amount = 1 + (int) (Math.random() * 4);
						
						Map<Enchantment, Integer> enchant = p.getItemInHand().getEnchantments();
						
						e.setCancelled(true);
						
						b.setType(Material.AIR);
						
						if(enchant.isEmpty() == false && enchant.containsKey(Enchantment.LOOT_BONUS_BLOCKS) == true) {
							ItemStack item = new ItemStack(Material.IRON_INGOT, amount);
							w.dropItem(b.getLocation(), item);
							
							if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
								p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
							}
							
						}else {
							
							ItemStack item = new ItemStack(Material.IRON_INGOT, 1);
							w.dropItem(b.getLocation(), item);
							
							if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
								p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
							}
							
						}
						
					}else {
						e.setCancelled(false);
					}
					
				}else {
					
					World w = b.getWorld();
					
					Integer amount = 1 + (int) (Math.random() * 4);
					
					Map<Enchantment, Integer> enchant = p.getItemInHand().getEnchantments();
					
					e.setCancelled(true);
					
					b.setType(Material.AIR);
					
					if(enchant.isEmpty() == false && enchant.containsKey(Enchantment.LOOT_BONUS_BLOCKS) == true) {
						ItemStack item = new ItemStack(Material.IRON_INGOT, amount);
						w.dropItem(b.getLocation(), item);
						
						if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
						}
						
					}else {
						
						ItemStack item = new ItemStack(Material.IRON_INGOT, 1);
						w.dropItem(b.getLocation(), item);
						
						if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
						}
						
					}
					
				}
				
			}
			
		}
		// Cobblestone always yields exactly one stone; Fortune is not consulted on this path.
		if(Main.getPlugin().getConfig().getBoolean("autoSmeltCobblestone")) {
			if(e.getBlock().getType() == Material.COBBLESTONE) {
				
				Block b = e.getBlock();
				
				Player p = e.getPlayer();
				
				if(p.hasPermission("autosmelt.cobblestone")) {
					if(p.getGameMode() != GameMode.SURVIVAL) {
						return;
					}
					
					ItemStack i = p.getItemInHand();
					
					if(Main.getPlugin().getConfig().getBoolean("enableEnchant") == true) {
						if(i.hasItemMeta() && i.getItemMeta().hasLore() && i.getItemMeta().getLore().contains(ChatColor.GRAY + "AutoSmelt I")) {
							
							World w = b.getWorld();
							
							e.setCancelled(true);
							
							b.setType(Material.AIR);
							
							ItemStack item = new ItemStack(Material.STONE, 1);
							
							if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
								p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
							}
							
							w.dropItem(b.getLocation(), item);
							
						}else {
							e.setCancelled(false);
						}
						
					}else {
						
						// While enableEnchant is off, mineCobbleOnlyWithEnchant makes cobblestone
						// break normally, as there is then no tagged tool to require.
						if(Main.getPlugin().getConfig().getBoolean("mineCobbleOnlyWithEnchant")) {
							return;
						}
						
						World w = b.getWorld();
						
						e.setCancelled(true);
						
						b.setType(Material.AIR);
						
						ItemStack item = new ItemStack(Material.STONE, 1);
						
						if(Main.getPlugin().getConfig().getBoolean("sound") == true) {
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 10, 1);
						}
						
						w.dropItem(b.getLocation(), item);
							
					}
					
				}
				
			}
		}
		
		
	}
}
