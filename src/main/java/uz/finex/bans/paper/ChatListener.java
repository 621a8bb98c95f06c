/*
 * Passes player chat, commands, signs, books and anvils to the core enforcer and cancels the event
 * when the enforcer reports a mute or a filter hit. Chat is checked twice: at LOWEST through the
 * enforcer's full chat check, and again at MONITOR against the mute alone, with a log warning when
 * a muted message got that far. Signs and books check for a mute first and send the mute message;
 * otherwise their text is joined and run through the filter. Anvils only clear the result for
 * muted players.
 */
package uz.finex.bans.paper;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;

import uz.finex.bans.core.BansCore;
import uz.finex.bans.core.OnlinePlayer;
import uz.finex.bans.model.Punishment;

public class ChatListener implements Listener {
    private final BansCore core;

    public ChatListener(BansCore core) {
        this.core = core;
    }

    /**
     * Strips all formatting, so checks and log lines see only the visible text.
     */
    private static String plain(Component c) {
        return PlainTextComponentSerializer.plainText().serialize(c);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncChatEvent event) {
        // Chat that is already cancelled is never passed to the enforcer.
        if (event.isCancelled())
            return;
        // The mute is re-checked at MONITOR below, in case a later listener un-cancels the event.
        if (core.enforcer().chat(BukkitSender.of(event.getPlayer()), plain(event.message())))
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onChatMonitor(AsyncChatEvent event) {
        if (event.isCancelled())
            return;
        // MONITOR runs last, so this catches a muted message that is still live; only the mute is
        // checked here, not the filter.
        if (core.enforcer().mute(event.getPlayer().getUniqueId()) != null) {
            event.setCancelled(true);
            core.log().warn("MUTE BYPASSED: message from {} reached MONITOR - '{}'",
                    event.getPlayer().getName(), plain(event.message()));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        // The enforcer gets the whole command line as Bukkit provides it, slash included, and a
        // true result blocks it.
        if (core.enforcer().command(BukkitSender.of(event.getPlayer()), event.getMessage()))
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSign(SignChangeEvent event) {
        OnlinePlayer player = BukkitSender.of(event.getPlayer());
        Punishment mute = core.enforcer().mute(player.uuid());
        if (mute != null) {
            event.setCancelled(true);
            player.send(core.enforcer().muteMessage(player, mute));
            return;
        }

        // Each line is followed by a space, so words on adjacent lines stay apart; the lines bad
        // and word become "bad word " before filtering.
        StringBuilder text = new StringBuilder();
        for (Component line : event.lines())
            text.append(plain(line)).append(' ');
        if (core.enforcer().filtered(player, text.toString()))
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBook(PlayerEditBookEvent event) {
        OnlinePlayer player = BukkitSender.of(event.getPlayer());
        Punishment mute = core.enforcer().mute(player.uuid());
        if (mute != null) {
            event.setCancelled(true);
            player.send(core.enforcer().muteMessage(player, mute));
            return;
        }

        StringBuilder text = new StringBuilder();
        // Pages come from the new book meta, which is the edited content, and are joined with
        // spaces the same way as sign lines.
        for (Component page : event.getNewBookMeta().pages())
            text.append(plain(page)).append(' ');
        if (core.enforcer().filtered(player, text.toString()))
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onAnvil(PrepareAnvilEvent event) {
        // A null result leaves nothing to take from the anvil for a muted player, and no message
        // is sent.
        if (event.getView().getPlayer() instanceof Player player
                && core.enforcer().mute(player.getUniqueId()) != null)
            event.setResult(null);
    }
}
