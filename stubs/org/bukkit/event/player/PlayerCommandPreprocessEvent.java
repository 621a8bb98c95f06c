// Stand-in for the Paper server API.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
    public PlayerCommandPreprocessEvent(org.bukkit.entity.Player player, String message) { super(player, false, message); }
    public String getMessage() { return (String) data; }
}
