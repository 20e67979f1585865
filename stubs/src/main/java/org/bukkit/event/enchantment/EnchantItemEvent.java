// Stand-in for the Bukkit API.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent {

	private final Player enchanter;
	private final ItemStack item;
	/**
	 * Cost is fixed; Bukkit's setExpLevelCost lets listeners change it.
	 */
	private final int expLevelCost;
	private final Map<Enchantment, Integer> enchantsToAdd;

	public EnchantItemEvent(Player enchanter, ItemStack item, int expLevelCost, Map<Enchantment, Integer> enchantsToAdd) {
		this.enchanter = enchanter;
		this.item = item;
		this.expLevelCost = expLevelCost;
		this.enchantsToAdd = enchantsToAdd;
	}

	public Player getEnchanter() {
		return enchanter;
	}

	public ItemStack getItem() {
		return item;
	}

	public int getExpLevelCost() {
		return expLevelCost;
	}

	public Map<Enchantment, Integer> getEnchantsToAdd() {
		return enchantsToAdd;
	}
}
