// Stand-in for the Paper server API.
package org.bukkit;

import java.util.*;
import java.util.function.Predicate;
import io.papermc.paper.threadedregions.scheduler.*;
import net.kyori.adventure.text.Component;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static GlobalRegionScheduler getGlobalRegionScheduler() { return new GlobalRegionScheduler(); }
    public static AsyncScheduler getAsyncScheduler() { return new AsyncScheduler(); }
    public static boolean isPrimaryThread() { return Thread.currentThread() == server.mainThread; }
    public static Collection<? extends Player> getOnlinePlayers() { return server.players; }
    public static CommandSender getConsoleSender() { return server.console; }
    /**
     * Always false here, unlike Paper, which reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() { return false; }
    public static Inventory createInventory(InventoryHolder holder, int size, Component title) { return new Inventory(holder, title, new ItemStack[size]); }
    public static Player getPlayer(UUID uuid) { return find(p -> p.getUniqueId().equals(uuid)); }
    public static Player getPlayerExact(String name) { return find(p -> p.getName().equalsIgnoreCase(name)); }

    private static Player find(Predicate<Player> test) {
        return server.players.stream().filter(test).findFirst().orElse(null);
    }
}
