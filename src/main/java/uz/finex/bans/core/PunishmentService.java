/*
 * Keeps punishments and known players in a SQLite file over one JDBC connection, and every
 * statement passes through the synchronized query helper. punish inserts a row and reads back its
 * id, while pardon deactivates the target's active rows; both then refresh Stats and queue API
 * listener calls. It also keeps an in-memory map of mutes for online players. The map is filled at
 * login, on reload, or when an online player is muted, and Enforcer reads it on every chat.
 * Entries leave it on pardon, on expiry, or through forget.
 */
package uz.finex.bans.core;

import static uz.finex.bans.model.PunishmentType.*;

import java.nio.file.Path;
import java.sql.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import uz.finex.bans.api.*;
import uz.finex.bans.model.*;

/** Punishments and known players in bans.db, and the mutes of online players. */
public class PunishmentService {
    /**
     * A row is active when it is not pardoned, has the given type, and is either permanent (until
     * < 0) or not yet expired; it binds the type, then the current time. Expired rows keep active
     * = 1 but stop matching.
     */
    private static final String ACTIVE = "active = 1 AND type = ? AND (until < 0 OR until > ?)";
    private final BansCore core;
    private final Connection db;
    /**
     * Mutes are keyed by player uuid; being concurrent lets cachedMute read and remove entries
     * without taking the query lock.
     */
    private final Map<UUID, Punishment> mutes = new ConcurrentHashMap<>();

    private interface Rows<T> {
        T read(ResultSet rs) throws SQLException;
    }

    public PunishmentService(BansCore core, Path file) throws SQLException {
        this.core = core;
        db = DriverManager.getConnection("jdbc:sqlite:" + file);
        query("CREATE TABLE IF NOT EXISTS punishments (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, uuid TEXT,"
                + " name TEXT, ip TEXT, operator TEXT, operator_name TEXT, reason TEXT, created INTEGER, until INTEGER,"
                + " active INTEGER)", null);
        query("CREATE TABLE IF NOT EXISTS players (uuid TEXT PRIMARY KEY, name TEXT, ip TEXT)", null);
    }

    /** An update when rows is null. */
    private synchronized <T> T query(String sql, Rows<T> rows, Object... args) {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i] instanceof UUID || args[i] instanceof PunishmentType ? args[i].toString() : args[i]);
            if (rows == null) {
                ps.executeUpdate();
                return null;
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rows.read(rs);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null column, such as the uuid of an IP ban on a typed address or the console as operator,
     * comes back as null.
     */
    private static UUID uuid(String s) { return s == null ? null : UUID.fromString(s); }

    private static List<Punishment> list(ResultSet rs) throws SQLException {
        List<Punishment> out = new ArrayList<>();
        while (rs.next())
            out.add(new Punishment(rs.getLong("id"), PunishmentType.valueOf(rs.getString("type")),
                    uuid(rs.getString("uuid")), rs.getString("name"), rs.getString("ip"), uuid(rs.getString("operator")),
                    rs.getString("operator_name"), rs.getString("reason"), rs.getLong("created"), rs.getLong("until")));
        return out;
    }

    /**
     * punish holds the same lock as query, so no other insert can come between the INSERT and
     * last_insert_rowid.
     */
    public synchronized Punishment punish(PunishmentType type, UUID uuid, String name, String ip,
                                          UUID operator, String operatorName, String reason, long until) {
        long now = System.currentTimeMillis();
        query("INSERT INTO punishments (type, uuid, name, ip, operator, operator_name, reason, created, until, active)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null, type, uuid, name, ip, operator, operatorName, reason,
                now, until, type.isPersistent() ? 1 : 0);
        // last_insert_rowid on the same connection gives the id of the new row, so the first
        // punishment is #1.
        Punishment p = new Punishment(query("SELECT last_insert_rowid()", rs -> rs.getLong(1)), type, uuid, name, ip,
                operator, operatorName, reason, now, until);
        // A mute is cached only when its target is online now; otherwise it is loaded at the next
        // login.
        if (type == MUTE && core.platform().player(uuid) != null) mutes.put(uuid, p);
        changed(l -> l.onPunish(p));
        return p;
    }

    /** Null when none is active. */
    public synchronized Punishment pardon(PunishmentType type, UUID uuid, String ip,
                                          UUID operator, String operatorName, String reason) {
        // The newest active record is returned and reported, but the update deactivates every
        // active row of that type for the target, so stacked bans are all lifted.
        Punishment p = active(type, uuid, ip);
        if (p == null) return null;
        query("UPDATE punishments SET active = 0 WHERE " + ACTIVE + " AND " + (type == IPBAN ? "ip" : "uuid")
                + " = ?", null, type, System.currentTimeMillis(), type == IPBAN ? ip : uuid);
        // Removing the cached mute lets the player chat again at once.
        if (type == MUTE) mutes.remove(uuid);
        changed(l -> l.onPardon(type, uuid, ip, p.getId(), operator, operatorName, reason));
        return p;
    }

    private void changed(Consumer<PunishmentListener> call) {
        // Stats refresh in the caller's thread, while the listeners run later on the API's event
        // thread.
        core.stats().refresh();
        FinExBansAPI.get().fire(call);
    }

    /** By ip for IPBAN, else by uuid. */
    public Punishment active(PunishmentType type, UUID uuid, String ip) {
        List<Punishment> found = query("SELECT * FROM punishments WHERE " + ACTIVE + " AND "
                + (type == IPBAN ? "ip" : "uuid") + " = ? ORDER BY id DESC LIMIT 1",
                PunishmentService::list, type, System.currentTimeMillis(), type == IPBAN ? ip : uuid);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<Punishment> history(UUID uuid) {
        // History covers all types, including pardoned and expired rows, newest first. Rows whose
        // uuid is null, such as an IP ban on a typed address, never appear.
        return query("SELECT * FROM punishments WHERE uuid = ? ORDER BY id DESC", PunishmentService::list, uuid);
    }

    public void recordLogin(UUID uuid, String name, String ip) {
        // The uuid is the primary key, so each player keeps one row holding the latest name and
        // address.
        query("INSERT OR REPLACE INTO players (uuid, name, ip) VALUES (?, ?, ?)", null, uuid, name, ip);
    }

    public UUID uuidByName(String name) {
        // The name match ignores case, and if two uuids once used the same name, the first row
        // returned wins.
        return query("SELECT uuid FROM players WHERE name = ? COLLATE NOCASE", rs -> rs.next() ? uuid(rs.getString(1)) : null, name);
    }

    public String lastIp(UUID uuid) {
        return query("SELECT ip FROM players WHERE uuid = ?", rs -> rs.next() ? rs.getString(1) : null, uuid);
    }

    /** Dropped once expired. */
    public Punishment cachedMute(UUID uuid) {
        Punishment p = uuid == null ? null : mutes.get(uuid);
        // remaining is 0 only for a timed mute past its end and -1 for a permanent one, so both
        // running and permanent mutes are returned.
        if (p == null || p.remaining(System.currentTimeMillis()) != 0) return p;
        // The two-argument remove deletes only this same mute, so a newer one put meanwhile
        // survives.
        mutes.remove(uuid, p);
        return null;
    }

    public void loadMute(UUID uuid) {
        Punishment p = active(MUTE, uuid, null);
        // When no mute is active, any stale cached entry is dropped.
        if (p == null) mutes.remove(uuid);
        else mutes.put(uuid, p);
    }

    public void forget(UUID uuid) { mutes.remove(uuid); }

    public int count(PunishmentType type) {
        // This counts the active rows of one type and feeds Stats.
        return query("SELECT COUNT(*) FROM punishments WHERE " + ACTIVE, rs -> rs.getInt(1), type, System.currentTimeMillis());
    }

    public int warns(UUID uuid) {
        // This counts every warning ever given, since warnings are stored with active = 0 and the
        // active filter would find none.
        return query("SELECT COUNT(*) FROM punishments WHERE type = ? AND uuid = ?", rs -> rs.getInt(1), WARN, uuid);
    }

    public void close() throws SQLException { db.close(); }
}
