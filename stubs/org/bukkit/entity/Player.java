// Stand-in for the Paper server API.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.*;
import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import net.kyori.adventure.text.Component;
import org.bukkit.*;
import org.bukkit.inventory.*;

public class Player extends HumanEntity implements OfflinePlayer {
    private final UUID uuid;
    private final InetSocketAddress address;
    private final Locale locale;
    public volatile Inventory open;

    public Player(String name, UUID uuid, InetSocketAddress address, Locale locale) {
        super(name);
        this.uuid = uuid;
        this.address = address;
        this.locale = locale;
    }

    public UUID getUniqueId() { return uuid; }
    public InetSocketAddress getAddress() { return address; }
    public Locale locale() { return locale; }
    public EntityScheduler getScheduler() { return new EntityScheduler(this); }
    /**
     * Clears the open menu without firing an InventoryCloseEvent, unlike Paper.
     */
    public void closeInventory() { open = null; }

    public void kick(Component screen) {
        Bukkit.getServer().say(getName() + " kicked: " + plain(screen));
        // No PlayerKickEvent fires first, unlike Paper; only the quit event runs.
        Bukkit.getServer().quit(this);
    }

    public void openInventory(Inventory menu) {
        open = menu;
        Bukkit.getServer().say(getName() + " opened " + plain(menu.title()));
        for (int i = 0; i < menu.items().length; i++) {
            ItemStack item = menu.items()[i];
            if (item != null) Bukkit.getServer().say(i + ": " + plain(item.getItemMeta().displayName()) + " "
                    + item.getItemMeta().lore().stream().map(HumanEntity::plain).toList());
        }
    }
}
