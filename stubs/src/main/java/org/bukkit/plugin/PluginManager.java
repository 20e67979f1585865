// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public void add(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				// Ignores priority and ignoreCancelled; handlers run in registration order.
				handlers.add(event -> {
					if(method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						}catch(ReflectiveOperationException e) {
							// Thrown to the caller; Bukkit logs it and goes on.
							throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName(), e);
						}
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		handlers.forEach(handler -> handler.accept(event));
	}

	public void disablePlugins() {
		plugins.values().forEach(Plugin::onDisable);
	}
}
