// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

	private final List<ItemStack> drops = new ArrayList<>();

	/**
	 * Records only; Bukkit spawns an item entity.
	 */
	public void dropItem(Location location, ItemStack item) {
		drops.add(item);
	}

	public List<ItemStack> takeDrops() {
		List<ItemStack> taken = new ArrayList<>(drops);
		drops.clear();
		return taken;
	}
}
