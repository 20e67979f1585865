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
	private File dataFolder;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;

	public final void init(Server server, String name, File pluginsFolder, ClassLoader loader) {
		this.server = server;
		this.name = name;
		this.dataFolder = new File(pluginsFolder, name);
		this.loader = loader;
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
		File file = new File(dataFolder, "config.yml");
		if(!file.exists()) {
			try(InputStream in = loader.getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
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
		File file = new File(dataFolder, "config.yml");
		try(InputStream defaults = loader.getResourceAsStream("config.yml")) {
			config = new FileConfiguration(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null, new FileConfiguration(new Yaml().load(defaults), null));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
