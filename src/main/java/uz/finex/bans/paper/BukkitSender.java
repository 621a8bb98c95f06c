/*
 * Adapts Bukkit command senders to the core Sender and OnlinePlayer types. The static of factories
 * choose the wrapper: a Player becomes a BukkitPlayer, and any other sender gets the plain
 * wrapper, whose uuid and locale return null. The player wrapper adds the UUID, a language code,
 * the IP address, and a kick that runs through the player's own scheduler.
 */
package uz.finex.bans.paper;

import java.util.Locale;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import uz.finex.bans.core.OnlinePlayer;
import uz.finex.bans.core.Sender;

public class BukkitSender implements Sender {
    protected final CommandSender sender;

    /**
     * Private so that callers must go through of, which never wraps a Player in the base class.
     */
    private BukkitSender(CommandSender sender) {
        this.sender = sender;
    }

    public static Sender of(CommandSender sender) {
        return sender instanceof Player p ? new BukkitPlayer(p) : new BukkitSender(sender);
    }

    public static OnlinePlayer of(Player player) {
        return new BukkitPlayer(player);
    }

    @Override
    public UUID uuid() {
        return null;
    }

    @Override
    public String name() {
        return sender.getName();
    }

    @Override
    public boolean hasPermission(String node) {
        return sender.hasPermission(node);
    }

    @Override
    public void send(Component message) {
        sender.sendMessage(message);
    }

    @Override
    public String locale() {
        return null;
    }

    public static class BukkitPlayer extends BukkitSender implements OnlinePlayer {
        private final Player player;

        BukkitPlayer(Player player) {
            super(player);
            this.player = player;
        }

        @Override
        public UUID uuid() {
            return player.getUniqueId();
        }

        @Override
        public String locale() {
            Locale l = player.locale();
            // Keeps only the lower-cased language part, so a locale such as en_US yields en.
            return l == null ? null : l.getLanguage().toLowerCase(Locale.ROOT);
        }

        @Override
        public String ip() {
            // Returns null when the player has no socket address; otherwise returns the textual
            // host address.
            return player.getAddress() == null ? null : player.getAddress().getAddress().getHostAddress();
        }

        @Override
        public void kick(Component screen) {
            FinExBansPlugin plugin = JavaPlugin.getPlugin(FinExBansPlugin.class);
            // The kick is handed to the player's scheduler instead of being called directly, and
            // the null retired callback means nothing runs if the player is retired first.
            player.getScheduler().run(plugin, t -> player.kick(screen), null);
        }
    }
}
