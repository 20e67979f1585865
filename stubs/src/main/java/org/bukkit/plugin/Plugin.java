// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Far fewer methods than Bukkit's Plugin.
 */
public interface Plugin {

	String getName();

	FileConfiguration getConfig();

	void reloadConfig();

	Logger getLogger();

	void onDisable();
}
