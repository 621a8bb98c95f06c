/*
 * Paper entry point that also acts as the core's Platform. onEnable builds and enables BansCore
 * first; if that throws, the plugin disables itself and registers nothing. On success it registers
 * the listeners, binds each core command to its plugin.yml entry, sets up the punish GUI,
 * re-raises core punish and pardon callbacks as Bukkit events, registers PlaceholderAPI
 * placeholders when that plugin is present, and schedules lateInit for the next global tick. The
 * Platform methods map core calls onto Bukkit: logging, the data folder, scheduling, player lookup
 * and the console.
 */
package uz.finex.bans.paper;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.java.JavaPlugin;

import uz.finex.bans.api.FinExBansAPI;
import uz.finex.bans.api.PunishmentListener;
import uz.finex.bans.cmd.CoreCommand;
import uz.finex.bans.core.BansCore;
import uz.finex.bans.core.Log;
import uz.finex.bans.core.OnlinePlayer;
import uz.finex.bans.core.Platform;
import uz.finex.bans.core.Sender;
import uz.finex.bans.model.Punishment;
import uz.finex.bans.model.PunishmentType;
import uz.finex.bans.paper.event.PardonEvent;
import uz.finex.bans.paper.event.PunishmentEvent;

public class FinExBansPlugin extends JavaPlugin implements Platform {
    /**
     * Assigned at the start of onEnable, before enable is attempted, so onDisable finds it
     * non-null after any enable attempt.
     */
    private BansCore core;
    /**
     * Log adapter that sends the core's info, warn and error levels to the plugin logger, with
     * error mapped to SEVERE.
     */
    private final Log log = new Log() {
        @Override
        protected void info(String m) {
            getLogger().info(m);
        }

        @Override
        protected void warn(String m) {
            getLogger().warning(m);
        }

        @Override
        protected void error(String m) {
            getLogger().log(Level.SEVERE, m);
        }
    };

    @Override
    public void onEnable() {
        core = new BansCore(this);
        try {
            core.enable();
        } catch (Exception e) {
            // A database problem must fail startup visibly: no enabled-but-broken plugin.
            log.error("Could not start - config or database error: {}", e.toString());
            // Returning here skips every listener, command and API registration below.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        getServer().getPluginManager().registerEvents(new ConnectionListener(core), this);
        getServer().getPluginManager().registerEvents(new ChatListener(core), this);

        // A command missing from plugin.yml only triggers a warning and is skipped, and the
        // remaining commands still bind.
        for (Map.Entry<String, CoreCommand> e : core.commands().entrySet()) {
            PluginCommand cmd = getCommand(e.getKey());
            if (cmd == null) {
                log.warn("Command '{}' is not declared in plugin.yml", e.getKey());
                continue;
            }
            CommandBridge bridge = new CommandBridge(e.getValue());
            // The same bridge serves as both executor and tab completer.
            cmd.setExecutor(bridge);
            cmd.setTabCompleter(bridge);
        }

        PunishGui gui = new PunishGui(this);
        // The GUI listener is registered even when punish is absent from plugin.yml; only the
        // command binding depends on it.
        getServer().getPluginManager().registerEvents(gui, this);
        PluginCommand punish = getCommand("punish");
        if (punish != null) {
            punish.setExecutor(gui);
            punish.setTabCompleter(gui);
        }

        // Turns each core punish or pardon callback into a PunishmentEvent or PardonEvent fired
        // through the plugin manager.
        FinExBansAPI.get().addListener(new PunishmentListener() {
            @Override
            public void onPunish(Punishment p) {
                Bukkit.getPluginManager().callEvent(new PunishmentEvent(p));
            }

            @Override
            public void onPardon(PunishmentType type, UUID uuid, String ip, long id,
                                 UUID operator, String operatorName, String reason) {
                Bukkit.getPluginManager().callEvent(new PardonEvent(type, uuid, ip, id,
                        operator, operatorName, reason));
            }
        });

        // PlaceholderAPI is optional - register only when it is present, so the
        // plugin keeps no hard dependency on it.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new Placeholders(this).register();
            log.info("PlaceholderAPI placeholders registered (%finexbans_...%).");
        }

        // Runs after onEnable returns, on the next global tick.
        Bukkit.getGlobalRegionScheduler().run(this, t -> core.lateInit());
    }

    @Override
    public void onDisable() {
        // The null check covers an onDisable that runs without any prior onEnable.
        if (core != null)
            core.shutdown();
    }

    public BansCore core() {
        return core;
    }

    @Override
    public Log log() {
        return log;
    }

    @Override
    public Path dataDir() {
        return getDataFolder().toPath();
    }

    @Override
    public InputStream resource(String name) {
        return getResource(name);
    }

    @Override
    public String version() {
        return getDescription().getVersion();
    }

    @Override
    public void sync(Runnable task) {
        // On the primary thread the task runs inline right away; otherwise it is queued on the
        // global region scheduler.
        if (Bukkit.isPrimaryThread()) {
            task.run();
            return;
        }
        try {
            Bukkit.getGlobalRegionScheduler().run(this, t -> task.run());
        } catch (IllegalStateException | IllegalPluginAccessException e) {
            // The server is stopping and will not run any more tasks.
            log.warn("Task skipped (server stopping): {}", e.toString());
        }
    }

    @Override
    public void repeatAsync(Runnable task, long periodMillis) {
        // The first run also waits a full period, so a period of 60000 runs the task at 60 s, 120
        // s, and so on.
        Bukkit.getAsyncScheduler().runAtFixedRate(this, t -> task.run(),
                periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public Collection<? extends OnlinePlayer> onlinePlayers() {
        // Builds a new list of wrappers on each call from the players online at that moment.
        List<OnlinePlayer> out = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            out.add(BukkitSender.of(p));
        }
        return out;
    }

    @Override
    public OnlinePlayer player(UUID uuid) {
        // A null UUID returns null without reaching the Bukkit lookup.
        Player p = uuid == null ? null : Bukkit.getPlayer(uuid);
        return p == null ? null : BukkitSender.of(p);
    }

    @Override
    public OnlinePlayer playerExact(String name) {
        // Bukkit's exact-name lookup ignores case and returns null when nobody by that name is
        // online.
        Player p = Bukkit.getPlayerExact(name);
        return p == null ? null : BukkitSender.of(p);
    }

    @Override
    public Sender console() {
        // The console is not a Player, so this returns the base wrapper, whose uuid and locale are
        // null.
        return BukkitSender.of(Bukkit.getConsoleSender());
    }

    @Override
    public boolean luckPermsInstalled() {
        // Checked by name at runtime, so LuckPerms stays an optional dependency.
        return Bukkit.getPluginManager().getPlugin("LuckPerms") != null;
    }

    @Override
    public boolean onlineMode() {
        return Bukkit.getOnlineMode();
    }
}
