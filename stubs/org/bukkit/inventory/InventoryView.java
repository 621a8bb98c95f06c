// Stand-in for the Paper server API.
package org.bukkit.inventory;

public record InventoryView(org.bukkit.entity.HumanEntity getPlayer, Inventory top) {
}
