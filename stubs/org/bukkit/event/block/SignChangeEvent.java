// Stand-in for the Paper server API.
package org.bukkit.event.block;

import java.util.List;
import net.kyori.adventure.text.Component;

/**
 * Bukkit's SignChangeEvent is a BlockEvent instead.
 */
public class SignChangeEvent extends org.bukkit.event.player.PlayerEvent {
    public SignChangeEvent(org.bukkit.entity.Player player, List<Component> lines) { super(player, false, lines); }
    @SuppressWarnings("unchecked")
    public List<Component> lines() { return (List<Component>) data; }
}
