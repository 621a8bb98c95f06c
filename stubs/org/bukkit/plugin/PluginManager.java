// Stand-in for the Paper server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /** Kept in priority order, LOWEST to MONITOR. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, while Bukkit also picks up the listener class's own
        // non-public handlers.
        for (Method m : listener.getClass().getMethods())
            if (m.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {plugin, listener, m});
        handlers.sort(Comparator.comparing(h -> ((Method) h[2]).getAnnotation(EventHandler.class).priority()));
    }

    /** An ignoreCancelled handler skips a cancelled event. */
    public void callEvent(Event event) {
        if (event.isAsynchronous() == Bukkit.isPrimaryThread()) throw new IllegalStateException(event + " on the wrong thread");
        for (Object[] h : handlers) {
            Method m = (Method) h[2];
            if (m.getParameterTypes()[0].isInstance(event) && !(m.getAnnotation(EventHandler.class).ignoreCancelled() && event.isCancelled()))
                try {
                    m.invoke(h[1], event);
                } catch (ReflectiveOperationException e) {
                    Logger.getLogger(((Plugin) h[0]).getName()).log(Level.SEVERE, "Could not pass " + event, e.getCause());
                }
        }
    }

    /**
     * Its listeners stay registered and keep receiving events, unlike Bukkit's disablePlugin.
     */
    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin p && p.enabled) {
            p.enabled = false;
            p.onDisable();
        }
    }
}
