// Stand-in for the Paper server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends org.bukkit.event.Event {
    private final InventoryView view;
    private final int slot;
    private final boolean shift;

    public InventoryClickEvent(InventoryView view, int slot, boolean shift) {
        super(false);
        this.view = view;
        this.slot = slot;
        this.shift = shift;
    }

    public Inventory getInventory() { return view.top(); }
    /**
     * Always the top here; Bukkit may return the bottom inventory or null.
     */
    public Inventory getClickedInventory() { return view.top(); }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public int getSlot() { return slot; }
    public boolean isShiftClick() { return shift; }
}
