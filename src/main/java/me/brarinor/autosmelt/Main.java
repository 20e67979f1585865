/*
 * Plugin entry point: on enable it binds the autosmelt command to its executor, registers the
 * block-break and enchanting listeners, and writes the default config if none exists.
 */
package me.brarinor.autosmelt;

import me.brarinor.autosmelt.Commands.Commandautosmelt;
import me.brarinor.autosmelt.listeners.ListenerDestroy;
import me.brarinor.autosmelt.listeners.ListenerEnchant;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	//Get This Plugin
		public static Plugin getPlugin() {
			// The plugin is looked up by the name AutoSmelt, so the other classes reach the config
			// without a reference being passed in.
			return Bukkit.getPluginManager().getPlugin("AutoSmelt");
		}
		
	@Override
	public void onEnable() {
		this.getLogger().info("Plugin created by Fernwick!");
		this.getLogger().info("Plugin enabled!");
		
		//Commands
		getCommand("autosmelt").setExecutor(new Commandautosmelt());
		
		//Events
		getServer().getPluginManager().registerEvents(new ListenerDestroy(), this);
		getServer().getPluginManager().registerEvents(new ListenerEnchant(), this);
		
		//Config
		saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {
		this.getLogger().info("Plugin disabled!");
	}
	
}
