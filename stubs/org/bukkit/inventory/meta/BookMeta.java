// Stand-in for the Paper server API.
package org.bukkit.inventory.meta;

import java.util.List;
import net.kyori.adventure.text.Component;

public class BookMeta extends ItemMeta {
    private final List<Component> pages;

    public BookMeta(List<Component> pages) { this.pages = pages; }
    public List<Component> pages() { return pages; }
}
