// Stand-in for the Paper server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    public PluginDescriptionFile description;
    public File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    public volatile boolean enabled;

    public void onEnable() {}
    public void onDisable() {}
    public String getName() { return description.getName(); }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getLogger(getName()); }
    public File getDataFolder() { return dataFolder; }
    public PluginDescriptionFile getDescription() { return description; }
    public InputStream getResource(String name) { return getClass().getResourceAsStream("/" + name); }
    public PluginCommand getCommand(String name) {
        return ((Map<?, ?>) description.yaml().get("commands")).containsKey(name) ? commands.computeIfAbsent(name, n -> new PluginCommand()) : null;
    }
    /**
     * Casts the single loaded plugin; any other class throws ClassCastException.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(Bukkit.getServer().plugin); }
}
