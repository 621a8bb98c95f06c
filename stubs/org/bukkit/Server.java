// Stand-in for the Paper server API.
package org.bukkit;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import io.papermc.paper.event.player.AsyncChatEvent;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.kyori.adventure.text.Component;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

/** Its maker is the main thread, whose tasks wait for tick(). Online mode is off. */
public class Server {
    final Thread mainThread = Thread.currentThread();
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final ScheduledExecutorService pool = Executors.newScheduledThreadPool(2);
    public final List<Player> players = new CopyOnWriteArrayList<>();
    public final CommandSender console = new CommandSender("CONSOLE", true);
    private final PluginManager pluginManager = new PluginManager();
    public JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
        pluginManager.plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void load(Path pluginsDir) throws Exception {
        var description = new PluginDescriptionFile(new uz.finex.bans.lib.yaml.Yaml().load(getClass().getResourceAsStream("/plugin.yml")));
        plugin = (JavaPlugin) Class.forName((String) description.yaml().get("main")).getConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = pluginsDir.resolve(description.getName()).toFile();
        pluginManager.plugins.put(plugin.getName(), plugin);
        plugin.enabled = true;
        // onEnable runs at once with no onLoad step before it, unlike Paper, which loads every
        // plugin before enabling any.
        plugin.onEnable();
        tick();
    }

    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    public void say(String text) {
        console.sendMessage(Component.text(text));
    }

    private <E extends Event> E call(E event) {
        if (event.isAsynchronous()) CompletableFuture.runAsync(() -> pluginManager.callEvent(event), pool).join();
        else pluginManager.callEvent(event);
        return event;
    }

    /** A command line; with tab, the completions of its last word. */
    private List<String> dispatch(CommandSender sender, String line, boolean tab) {
        String[] w = line.replaceFirst("^/", "").split(" ", -1);
        String label = w[0].toLowerCase(Locale.ROOT);
        // Any text before a colon is dropped, so any namespace reaches this plugin's command,
        // whereas Paper needs the matching prefix.
        PluginCommand c = plugin.getCommand(label.substring(label.indexOf(':') + 1));
        String[] args = Arrays.copyOfRange(w, 1, w.length);
        if (c == null) sender.sendMessage(Component.text("Unknown command: " + label));
        else if (tab) return c.completer.onTabComplete(sender, c, label, args);
        else c.executor.onCommand(sender, c, label, args);
        return List.of();
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public void quit(Player p) {
        if (players.remove(p)) call(new PlayerQuitEvent(p));
    }

    /** One host action (see the README), then a tick. */
    public void line(String line) {
        String[] w = line.split(" ", 3);
        String rest = w.length > 2 ? w[2] : "", said = line.substring(line.indexOf(": ") + 2);
        List<Component> text = Arrays.stream(rest.split(" ")).map(t -> (Component) Component.text(t)).toList();
        Player p = Bukkit.getPlayerExact(line.contains(": ") ? line.substring(0, line.indexOf(": ")) : w.length > 1 ? w[1] : "");
        // Console lines fire no ServerCommandEvent before dispatch, unlike Paper.
        if (line.startsWith("/")) dispatch(console, line, false);
        else if (w[0].equals("join")) {
            String[] where = (rest.isEmpty() ? "127.0.0.1" : rest).split(" ");
            InetSocketAddress address = new InetSocketAddress(where[0], 25565);
            var pre = call(new AsyncPlayerPreLoginEvent(w[1], address.getAddress(), offlineUuid(w[1])));
            if (pre.kickMessage != null) say(w[1] + " refused: " + CommandSender.plain(pre.kickMessage));
            else {
                players.add(p = new Player(w[1], pre.getUniqueId(), address, Locale.forLanguageTag(where.length > 1 ? where[1] : "en")));
                call(new PlayerJoinEvent(p));
            }
        } else if (w[0].equals("papi")) say(PlaceholderExpansion.resolve(p != null ? p : () -> offlineUuid(w[1]), rest));
        else if (p == null) say("Not online: " + line);
        else if (said.startsWith("/")) {
            if (!call(new PlayerCommandPreprocessEvent(p, said)).isCancelled()) dispatch(p, said, false);
        } else if (line.contains(": ")) {
            // Chat is printed only if no listener cancelled it; no renderer or viewer set is
            // applied, unlike Paper.
            if (!call(new AsyncChatEvent(p, Component.text(said))).isCancelled()) say("<" + p.getName() + "> " + said);
        } else switch (w[0]) {
            case "quit" -> quit(p);
            case "op" -> p.op = true;
            case "perm" -> p.permissions.add(rest);
            case "sign", "book" -> say(p.getName() + "'s " + w[0] + (call(w[0].equals("sign") ? new SignChangeEvent(p, text)
                    : new PlayerEditBookEvent(p, new BookMeta(text))).isCancelled() ? " cancelled" : " saved"));
            case "anvil" -> {
                ItemStack result = call(new PrepareAnvilEvent(new InventoryView(p, null), new ItemStack(Material.PAPER))).result;
                say(p.getName() + "'s anvil result: " + (result == null ? "none" : result.type));
            }
            case "click" -> {
                if (p.open != null) call(new InventoryClickEvent(new InventoryView(p, p.open), Integer.parseInt(rest.split(" ")[0]), rest.endsWith("shift")));
            }
            case "tab" -> say(dispatch(p, rest, true).toString());
            default -> say("Unknown action: " + line);
        }
        tick();
    }

    public void disable() {
        pluginManager.disablePlugin(plugin);
        pool.shutdownNow();
    }

    /** Runs each line of standard input, then disables the plugin. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Server s = new Server();
        s.load(Path.of("run", "plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                s.line(line);
            } catch (RuntimeException e) {
                s.say("Error: " + e);
            }
        }
        s.disable();
    }
}
