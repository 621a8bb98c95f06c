// Stand-in for the Paper server API.
package org.bukkit.event.inventory;

import org.bukkit.inventory.*;

public class PrepareAnvilEvent extends org.bukkit.event.Event {
    private final InventoryView view;
    public ItemStack result;

    public PrepareAnvilEvent(InventoryView view, ItemStack result) {
        super(false);
        this.view = view;
        this.result = result;
    }

    public InventoryView getView() { return view; }
    public void setResult(ItemStack result) { this.result = result; }
}
