// Stand-in for the Paper server API.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;

public class AsyncChatEvent extends org.bukkit.event.player.PlayerEvent {
    public AsyncChatEvent(org.bukkit.entity.Player player, Component message) { super(player, true, message); }
    public Component message() { return (Component) data; }
}
