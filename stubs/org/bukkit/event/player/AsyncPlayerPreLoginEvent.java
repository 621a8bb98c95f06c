// Stand-in for the Paper server API.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;
import net.kyori.adventure.text.Component;

public class AsyncPlayerPreLoginEvent extends org.bukkit.event.Event {
    private final String name;
    private final InetAddress address;
    private final UUID uuid;
    public Component kickMessage;

    public enum Result { KICK_BANNED }

    public AsyncPlayerPreLoginEvent(String name, InetAddress address, UUID uuid) {
        super(true);
        this.name = name;
        this.address = address;
        this.uuid = uuid;
    }

    public String getName() { return name; }
    public InetAddress getAddress() { return address; }
    public UUID getUniqueId() { return uuid; }
    /**
     * The result is ignored; only a non-null message marks the login refused.
     */
    public void disallow(Result result, Component message) { kickMessage = message; }
}
