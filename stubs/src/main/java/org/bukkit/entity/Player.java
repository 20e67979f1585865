// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final GameMode gameMode;
	private final Location location;
	private final Collection<String> permissions;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public Player(String name, GameMode gameMode, Location location, Collection<String> permissions) {
		this.name = name;
		this.gameMode = gameMode;
		this.location = location;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public Location getLocation() {
		return location;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only listed nodes count; Bukkit also grants ops and permission defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		// Printed with a name prefix instead of sent to a client.
		System.out.println("[" + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + name + "] hears " + sound);
	}
}
