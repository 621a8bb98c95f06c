// Stand-in for the Paper server API.
package org.bukkit.event.player;

import org.bukkit.inventory.meta.BookMeta;

public class PlayerEditBookEvent extends PlayerEvent {
    public PlayerEditBookEvent(org.bukkit.entity.Player player, BookMeta book) { super(player, false, book); }
    public BookMeta getNewBookMeta() { return (BookMeta) data; }
}
