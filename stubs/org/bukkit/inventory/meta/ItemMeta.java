// Stand-in for the Paper server API.
package org.bukkit.inventory.meta;

import java.util.List;
import net.kyori.adventure.text.Component;

public class ItemMeta {
    private Component name;
    /**
     * Starts empty, where Paper's lore() gives null for no lore.
     */
    private List<Component> lore = List.of();

    public Component displayName() { return name; }
    public void displayName(Component name) { this.name = name; }
    public List<Component> lore() { return lore; }
    public void lore(List<Component> lore) { this.lore = lore; }
}
