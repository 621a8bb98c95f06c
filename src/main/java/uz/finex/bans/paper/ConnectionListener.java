/*
 * Applies bans at login, reminds muted players when they join, and tells the core service to
 * forget a player who quits. The pre-login check passes the UUID, name and IP to the enforcer and
 * refuses the connection with the enforcer's ban screen when it returns a punishment.
 */
package uz.finex.bans.paper;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import uz.finex.bans.core.BansCore;
import uz.finex.bans.model.Punishment;

public class ConnectionListener implements Listener {
    private final BansCore core;

    public ConnectionListener(BansCore core) {
        this.core = core;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        // The IP is null when the event has no address, and the enforcer is still called with it.
        String ip = event.getAddress() == null ? null : event.getAddress().getHostAddress();
        Punishment ban = core.enforcer().login(event.getUniqueId(), event.getName(), ip);
        if (ban != null) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, core.enforcer().screen(null, ban));
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Punishment mute = core.enforcer().mute(player.getUniqueId());
        if (mute != null) {
            player.sendMessage(core.enforcer().muteMessage(BukkitSender.of(player), mute));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        core.service().forget(event.getPlayer().getUniqueId());
    }
}
