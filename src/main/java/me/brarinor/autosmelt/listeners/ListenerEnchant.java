package me.brarinor.autosmelt.listeners;

import java.util.Arrays;
import java.util.Map;

import me.brarinor.autosmelt.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ListenerEnchant implements Listener {

	@EventHandler
	public void onEnchant(EnchantItemEvent e) {
		
		Material itemtype = e.getItem().getType();
		
		ItemStack item = e.getItem();
		
		// Wooden pickaxes and all other tools are left out of this list and never get the tag.
		if(e.getEnchanter().hasPermission("autosmelt.getautosmelt") && (itemtype == Material.STONE_PICKAXE || itemtype == Material.IRON_PICKAXE || itemtype == Material.GOLD_PICKAXE || itemtype == Material.DIAMOND_PICKAXE)) {
			Map<Enchantment, Integer> enchants = e.getEnchantsToAdd();
			
			if(Main.getPlugin().getConfig().getBoolean("enableEnchant") == true) {
				
				// The cost must be strictly greater: with autoSmeltNeededXPLvl 20, a level-20
				// enchant never gets the tag, while a level-21 one can.
				if(e.getExpLevelCost() > Main.getPlugin().getConfig().getInt("autoSmeltNeededXPLvl")) {
					
					// Silk Touch among the enchantments being added rules the tag out for this
					// item.
					if(!enchants.containsKey(Enchantment.SILK_TOUCH)) {
						Integer chance = Main.getPlugin().getConfig().getInt("chance");
						
						// roll lies in 1..chance+1, so the odds are 1 in chance+1; e.g. chance 4
						// gives 1..5, a 1-in-5 chance. A chance of 1 skips this roll and always
						// tags.
						Integer roll = 1 + (int)(Math.random()*(chance + 1));
						
						if(chance == 1) {
							
							ItemMeta meta = item.getItemMeta();
							// setLore replaces any existing lore with the single tag line; the
							// meta copy is then written back onto the event's item.
							meta.setLore(Arrays.asList(ChatColor.GRAY + "AutoSmelt I"));
							item.setItemMeta(meta);
							
							String str = "Player " + e.getEnchanter().getName() + " just enchanted item with AutoSmelt!";
							
							Main.getPlugin().getLogger().info(str);
							
						}else if(roll == 1) {
							
							ItemMeta meta = item.getItemMeta();
							meta.setLore(Arrays.asList(ChatColor.GRAY + "AutoSmelt I"));
							item.setItemMeta(meta);
							
							String str = "Player " + e.getEnchanter().getName() + " just enchanted item with AutoSmelt!";
							
							Main.getPlugin().getLogger().info(str);
						}
					}
					
				}
				
			}
			
		}
		
	}
}
