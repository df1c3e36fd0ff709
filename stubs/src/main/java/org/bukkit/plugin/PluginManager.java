package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: the enabled plug-ins and their event handlers.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    /**
     * Every public method marked @EventHandler with one parameter handles that parameter's event.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // getMethods sees only public methods, where Bukkit also registers non-public handlers;
        // the plugin argument is ignored here.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            // Any single parameter type is accepted; Bukkit requires an Event subclass.
            if (handler != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(handler.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(entry -> entry.priority));
    }

    /**
     * Runs the event's handlers by priority; one that throws is logged and the rest still run.
     */
    public void callEvent(Object event) {
        for (Handler entry : handlers) {
            Method method = entry.method;
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(entry.listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + method);
                    (e.getCause() == null ? e : e.getCause()).printStackTrace();
                }
            }
        }
    }

    private static final class Handler {
        private final EventPriority priority;
        private final Listener listener;
        private final Method method;

        Handler(EventPriority priority, Listener listener, Method method) {
            this.priority = priority;
            this.listener = listener;
            this.method = method;
        }
    }
}
