// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

	private final Map<String, Object> values;
	private final FileConfiguration defaults;

	public FileConfiguration(Map<String, Object> values, FileConfiguration defaults) {
		this.values = values == null ? Map.of() : values;
		this.defaults = defaults;
	}

	/**
	 * Top-level keys only; Bukkit also follows dotted paths into sections.
	 */
	private Object get(String path) {
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}
}
