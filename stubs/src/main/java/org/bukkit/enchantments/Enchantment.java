// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

public enum Enchantment {
	LOOT_BONUS_BLOCKS, SILK_TOUCH
}
