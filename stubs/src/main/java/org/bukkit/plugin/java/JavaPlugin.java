// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private String name;
	private File configFile;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;

	public final void init(Server server, String name, File pluginsFolder, ClassLoader loader) {
		this.server = server;
		this.name = name;
		this.configFile = new File(pluginsFolder, name + "/config.yml");
		this.loader = loader;
		// Prints the raw message only, ignoring level and parameters; Bukkit's logger writes to
		// the server log.
		this.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				System.out.println("[" + name + "] " + record.getMessage());
			}
		};
	}

	@Override
	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	/**
	 * Any declared command, not only this plug-in's.
	 */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	// Copies config.yml out of the plug-in unless the data folder has one.
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			try(InputStream in = loader.getResourceAsStream("config.yml")) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			}catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	// Reads the data folder's config.yml again, the plug-in's own giving the defaults.
	@Override
	public void reloadConfig() {
		try(InputStream defaults = loader.getResourceAsStream("config.yml")) {
			// Bad YAML throws; Bukkit logs it and loads an empty config.
			config = new FileConfiguration(configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null, new FileConfiguration(new Yaml().load(defaults), null));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
