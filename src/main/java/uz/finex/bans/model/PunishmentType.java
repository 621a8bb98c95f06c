/*
 * The five kinds of punishment, with their lower-case keys and which ones last.
 */
package uz.finex.bans.model;

import java.util.Locale;

public enum PunishmentType {
    BAN, IPBAN, MUTE, WARN, KICK;

    /**
     * The name lookup ignores case and returns null for an unknown name.
     */
    public static PunishmentType parse(String name) {
        for (PunishmentType t : values())
            if (t.name().equalsIgnoreCase(name)) return t;
        return null;
    }

    /**
     * Persistent types take a duration and stay active until they expire or are pardoned.
     */
    public boolean isPersistent() {
        return this == BAN || this == IPBAN || this == MUTE;
    }

    /**
     * The key forms command names and message keys, such as "screen.ipban" or "broadcast.mute".
     */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }
}
