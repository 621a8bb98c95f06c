// Stand-in for the Paper server API.
package org.bukkit.inventory;

public record Inventory(InventoryHolder getHolder, net.kyori.adventure.text.Component title, ItemStack[] items) {
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
