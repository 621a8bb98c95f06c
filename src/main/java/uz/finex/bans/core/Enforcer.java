/*
 * Applies stored punishments when a player logs in, chats or runs a command. login records the
 * player, then checks for a ban and then an IP ban, and caches the mute only when the player is
 * let in. chat and command read that cached mute before the word filter. Screens and mute messages
 * show the time left, taken from the record at the moment they are built.
 */
package uz.finex.bans.core;

import java.util.*;

import net.kyori.adventure.text.Component;

import uz.finex.bans.model.*;

public class Enforcer {
    private final BansCore core;

    public Enforcer(BansCore core) {
        this.core = core;
    }

    /** The ban or IP ban that refuses the player, else null and their mute is cached. */
    public Punishment login(UUID uuid, String name, String ip) {
        PunishmentService service = core.service();
        // The login is recorded even when it is refused, so the name and address stay known for
        // resolve and lastIp.
        service.recordLogin(uuid, name, ip);
        Punishment ban = service.active(PunishmentType.BAN, uuid, null);
        // A uuid ban wins over an IP ban; the address is checked only when there is no ban and an
        // address is known.
        if (ban == null && ip != null) ban = service.active(PunishmentType.IPBAN, null, ip);
        if (ban == null) service.loadMute(uuid);
        return ban;
    }

    private Component text(Sender s, String key, Punishment p) {
        return core.lang().msg(s, key, "reason", p.getReason(), "operator", p.getOperatorName(), "id", String.valueOf(p.getId()),
                "time", core.lang().duration(s, p.remaining(System.currentTimeMillis())));
    }

    public Component screen(Sender s, Punishment p) {
        return text(s, "screen." + p.getType().key(), p);
    }

    public Punishment mute(UUID uuid) {
        return core.service().cachedMute(uuid);
    }

    public Component muteMessage(Sender s, Punishment mute) {
        return text(s, "mute.message", mute);
    }

    /**
     * Returns true when the text is blocked: a muted player gets the mute message, and anyone else
     * goes through the filter.
     */
    public boolean chat(OnlinePlayer player, String text) {
        Punishment m = mute(player.uuid());
        if (m == null) return filtered(player, text);
        player.send(muteMessage(player, m));
        return true;
    }

    /** Only the labels in chat-commands, namespace and case ignored; true when blocked. */
    public boolean command(OnlinePlayer player, String line) {
        // "/Minecraft:TELL Steve hi" gives the label "tell" and the text "Steve hi": the first
        // word is cut after its last colon, slashes are removed and it is lower-cased.
        String[] parts = line.split(" ", 2);
        String label = parts[0].substring(parts[0].lastIndexOf(':') + 1).replace("/", "").toLowerCase(Locale.ROOT);
        // A command not listed is never blocked, not even by the word filter.
        return core.config().getStringList("chat-commands").contains(label) && chat(player, parts.length > 1 ? parts[1] : "");
    }

    /** Without finexbans.filter.bypass, a word of filter.words blocks the text. */
    public boolean filtered(OnlinePlayer player, String text) {
        if (player.hasPermission("finexbans.filter.bypass")) return false;
        for (String word : core.config().getStringList("filter.words")) {
            // This is a substring match with case ignored, so "a BADWORD" matches "badword"; the
            // first match sends one notice.
            if (text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                player.send(core.lang().msg(player, "filter.blocked"));
                return true;
            }
        }
        return false;
    }
}
