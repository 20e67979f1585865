// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new HashMap<>(enchantments);
	}

	/**
	 * No check that it fits this item or level; Bukkit throws then.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	// A copy: changes stick only through setItemMeta. AIR has no meta.
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : copy(meta);
	}

	/**
	 * Always true; null stores empty meta, where Bukkit clears it.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = copy(meta);
		return true;
	}

	private static ItemMeta copy(ItemMeta meta) {
		ItemMeta copy = new ItemMeta();
		if(meta != null) {
			copy.setLore(meta.getLore());
		}
		return copy;
	}

	@Override
	public String toString() {
		return amount + " " + type + (enchantments.isEmpty() ? "" : " " + enchantments) + (meta != null && meta.hasLore() ? " lore " + meta.getLore() : "");
	}
}
