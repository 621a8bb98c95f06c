/*
 * Caches the counts of active bans, IP bans and mutes. PunishmentService refreshes them after each
 * punish or pardon, and BansCore every minute. warns reads the database on every call.
 */
package uz.finex.bans.core;

import java.util.UUID;

import uz.finex.bans.model.PunishmentType;

/** Counts cached between refreshes. */
public class Stats {
    private final PunishmentService service;
    /**
     * The fields are volatile, so a reader on another thread sees the latest refresh.
     */
    private volatile int bans, ipBans, mutes;

    public Stats(PunishmentService service) {
        this.service = service;
    }

    public void refresh() {
        bans = service.count(PunishmentType.BAN);
        ipBans = service.count(PunishmentType.IPBAN);
        mutes = service.count(PunishmentType.MUTE);
    }

    public int activeBans() { return bans; }
    public int activeIpBans() { return ipBans; }
    public int activeMutes() { return mutes; }
    public int warns(UUID uuid) { return service.warns(uuid); }
}
