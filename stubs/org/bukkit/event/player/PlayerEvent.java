// Stand-in for the Paper server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent extends org.bukkit.event.Event {
    private final Player player;
    protected final Object data;

    public PlayerEvent(Player player, boolean async, Object data) {
        super(async);
        this.player = player;
        this.data = data;
    }

    public Player getPlayer() { return player; }
}
