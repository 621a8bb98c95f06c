/*
 * Owns the plugin's parts and starts them in order: data files, settings, language, API, database,
 * stats, enforcer and commands. Later parts read earlier ones through the accessors at the bottom.
 * lateInit runs after a successful enable, and shutdown may run at any time.
 */
package uz.finex.bans.core;

import java.io.InputStream;
import java.nio.file.*;
import java.util.*;

import uz.finex.bans.api.FinExBansAPI;
import uz.finex.bans.cmd.*;

public class BansCore {
    private final Platform platform;
    private Map<String, CoreCommand> commands;
    private Settings config;
    private Lang lang;
    private PunishmentService service;
    private Stats stats;
    private Enforcer enforcer;
    private FinExBansAPI api;

    public BansCore(Platform platform) {
        this.platform = platform;
    }

    /** Any failure throws. */
    public void enable() throws Exception {
        Path dir = platform.dataDir();
        Files.createDirectories(dir);
        // Bundled defaults are copied only when absent, so a server owner's edits survive
        // restarts.
        for (String name : List.of("config.yml", "messages_en.yml"))
            if (Files.notExists(dir.resolve(name)))
                try (InputStream in = platform.resource(name)) {
                    Files.copy(in, dir.resolve(name));
                }
        config = new Settings(dir.resolve("config.yml"));
        // Lang scans the folder after the copy, so messages_en.yml is always there to fall back
        // on.
        lang = new Lang(dir, config.getString("language", "en"));
        // The API starts before the service, because punish and pardon fire events through
        // FinExBansAPI.get().
        api = FinExBansAPI.start();
        service = new PunishmentService(this, dir.resolve("bans.db"));
        stats = new Stats(service);
        // A first refresh makes the counts correct before the repeating task first runs.
        stats.refresh();
        enforcer = new Enforcer(this);
        commands = Commands.of(this);
        platform.log().info("FinExBans {} enabled", platform.version());
    }

    /** Caches the mutes of players online (after a reload); refreshes the stats every minute. */
    public void lateInit() {
        // Players already online when a reload happens never pass login, so their mutes are loaded
        // here.
        for (OnlinePlayer p : platform.onlinePlayers())
            service.loadMute(p.uuid());
        platform.repeatAsync(stats::refresh, 60_000);
    }

    /** Safe after a failed enable. */
    public void shutdown() {
        // The null checks cover a failed enable that left fields unset; if api.stop throws,
        // service.close is skipped.
        try {
            if (api != null) api.stop();
            if (service != null) service.close();
        } catch (Exception e) {
            platform.log().error("Shutdown failed: {}", e.toString());
        }
    }

    public Map<String, CoreCommand> commands() { return commands; }
    public Enforcer enforcer() { return enforcer; }
    public PunishmentService service() { return service; }
    public Stats stats() { return stats; }
    public Lang lang() { return lang; }
    public Settings config() { return config; }
    public Log log() { return platform.log(); }
    public Platform platform() { return platform; }
}
