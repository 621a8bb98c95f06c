/*
 * End-to-end tests of the plugin. Each test loads it into a new Server inside a temporary folder
 * and drives it with script lines through Server.line, such as "join Steve", "/ban Steve 1h" and
 * "Alex: hi". The tests then compare what the console and the players were told. Log records and
 * events seen by another plugin are gathered so assertions can search them.
 */
package uz.finex.bans;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.logging.*;
import io.papermc.paper.event.player.AsyncChatEvent;
import org.bukkit.*;
import org.bukkit.event.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import uz.finex.bans.paper.event.*;
import uz.finex.bans.util.Duration;

/** The plugin on the stand-in host, used as a server owner would. */
class PluginTest {
    @TempDir
    Path dir;
    Server server;
    final Logger logger = Logger.getLogger("FinExBans");
    /**
     * The handler appends each record's message here, so tests can look for text such as "Could
     * not start".
     */
    final StringBuilder log = new StringBuilder();
    /**
     * This is a blocking queue, so a test can wait up to 5 seconds for events delivered off the
     * main thread.
     */
    final BlockingQueue<Event> events = new LinkedBlockingQueue<>();

    /**
     * It records punishment and pardon events and sets chat events back to not cancelled; the mute
     * test registers it and then expects "MUTE BYPASSED" in the log.
     */
    public class OtherPlugin implements Listener {
        @EventHandler
        public void on(PunishmentEvent e) { events.add(e); }
        @EventHandler
        public void on(PardonEvent e) { events.add(e); }
        @EventHandler
        public void on(AsyncChatEvent e) { e.setCancelled(false); }
    }

    @BeforeEach
    void start() throws Exception {
        logger.addHandler(new StreamHandler() {
            public void publish(LogRecord r) { log.append(r.getMessage()); }
        });
        server = new Server();
        server.load(dir);
    }

    @AfterEach
    void stop() {
        server.disable();
    }

    /** What the console is told while the host runs these lines. */
    String run(String... lines) {
        // The console's messages are cleared first, so the result holds only what these lines
        // produced.
        server.console.messages.clear();
        for (String line : lines) server.line(line);
        return server.console.said();
    }

    String told(String player) {
        return Bukkit.getPlayerExact(player).said();
    }

    @Test
    void enablesAndDisables() {
        // Enabling copies the default config, and history for an unknown name reports no
        // punishments.
        assertTrue(Files.exists(dir.resolve("FinExBans/config.yml")));
        assertEquals("Steve has no punishments.\n", run("/history Steve"));
        server.disable();
        assertFalse(server.plugin.enabled);
    }

    @Test
    void startWithoutDatabaseFails() throws Exception {
        // The server started by @BeforeEach is stopped first. bans.db is then replaced by a
        // folder, so the database cannot open and enabling must fail and log it.
        stop();
        Files.delete(dir.resolve("FinExBans/bans.db"));
        Files.createDirectory(dir.resolve("FinExBans/bans.db"));
        start();
        assertFalse(server.plugin.enabled);
        assertTrue(log.toString().contains("Could not start"));
    }

    @Test
    void playersReadTheirLanguage() throws Exception {
        stop();
        Files.writeString(dir.resolve("FinExBans/messages_de.yml"), "error: {no-permission: Keine}");
        start();
        // Hans, with locale "de", gets the German no-permission text, while Tom falls back to
        // English.
        run("join Hans 127.0.0.2 de", "join Tom", "Hans: /ban Tom", "Tom: /ban Hans");
        assertEquals("Keine\n", told("Hans"));
        assertEquals("No permission.\n", told("Tom"));
    }

    @Test
    void durationRules() {
        // Mixed case is accepted: 1 d + 12 h + 1 m + 30 s is 129,690,000 ms.
        assertEquals(129_690_000L, Duration.parse("1D12h1m30s"));
        assertEquals(-1L, Duration.parse("Permanent"));
        for (String bad : List.of("", "10", "h", "1x", "1h2", "-1h")) assertNull(Duration.parse(bad));
    }

    @Test
    void bansRefuseLoginUntilLifted() {
        String screen = "Banned: griefing | By CONSOLE, 1h left, #1\n";
        // A ban kicks an online player and then refuses each rejoin until it is lifted.
        assertEquals("CONSOLE banned Steve (1h): griefing\nSteve kicked: " + screen, run("join Steve", "/ban Steve 1h griefing"));
        assertEquals("Steve refused: " + screen, run("join Steve"));
        run("join Alex 127.0.0.7", "join Mod", "perm Mod finexbans.notify", "/unban Steve", "join Steve");
        // The silent IP ban kicks Alex and refuses Bob on the same address.
        assertTrue(run("/ipban 127.0.0.7 -s alt", "join Bob 127.0.0.7").contains("Alex kicked: IP banned: alt"));
        // Mod's lines that mention Steve are stripped, leaving only the silent IP ban Mod saw as a
        // notify holder.
        assertEquals("CONSOLE IP banned 127.0.0.7 (permanent): alt\n", told("Mod").replaceAll(".*Steve.*\n", ""));
        assertEquals("", told("Steve"));
        // Once Steve is offline, "/ipban Steve" uses his last recorded address and kicks Mod, who
        // is connected from that address.
        assertTrue(run("/unban 127.0.0.7", "quit Steve", "/ipban Steve").contains("Mod kicked"));
        // No arguments print the usage, and a name with no recorded login has no address to ban.
        assertEquals("/ban <player> [time] [reason] [-s]\nNo known IP for Nobody.\n", run("/ban", "/ipban Nobody"));
    }

    @Test
    void punishAndPardonReachOtherPlugins() throws Exception {
        server.getPluginManager().registerEvents(new OtherPlugin(), server.plugin);
        // Alex never joined, so the target is his offline-mode uuid; the mute is record #1, and
        // the pardon reports that id.
        run("/mute Alex 10m spam", "/unmute Alex sorry");
        PunishmentEvent muted = (PunishmentEvent) events.poll(5, TimeUnit.SECONDS);
        PardonEvent pardoned = (PardonEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals(List.of("spam", 1L, Server.offlineUuid("Alex"), "sorry"),
                List.of(muted.getPunishment().getReason(), pardoned.getId(), pardoned.getTarget(), pardoned.getReason()));
        assertEquals("Alex is not punished.\n", run("/unmute Alex"));
    }

    @Test
    void durationWordOnlyForLastingTypes() {
        // "spam" is not a duration, so the mute is permanent; a warning reads no duration, so "1h
        // late" is its reason; a kick needs an online target.
        run("join Alex 127.0.0.7", "/mute Alex spam a lot", "/warn Alex 1h late", "/fkick Alex");
        assertEquals("Nobody is not online.\n", run("/fkick Nobody"));
        assertEquals("History of Alex:\n#3 Kick by CONSOLE (permanent): No reason\n#2 Warning by CONSOLE (permanent): 1h late\n"
                + "#1 Mute by CONSOLE (permanent): spam a lot\n", run("/history Alex"));
    }

    @Test
    void muteBlocksEverywhereUntilItRunsOut() throws Exception {
        // A 1 s mute blocks chat, the listed tell command, signs, books and anvils, while /spawn
        // is not listed and passes.
        run("join Alex 127.0.0.7", "/mute Alex 1s spam");
        server.getPluginManager().registerEvents(new OtherPlugin(), server.plugin);
        assertEquals("Alex's sign cancelled\nAlex's book cancelled\nAlex's anvil result: none\n",
                run("Alex: hi", "Alex: /Minecraft:TELL Steve hi", "Alex: /spawn", "sign Alex hi", "book Alex hi", "anvil Alex"));
        assertTrue(log.toString().contains("MUTE BYPASSED"));
        String m = "Muted by CONSOLE (1s left): spam\n";
        assertEquals(m + "CONSOLE muted Alex (1s): spam\n" + m + m + "Unknown command: spawn\n" + m + m, told("Alex"));
        // Rejoining reloads the mute into the cache.
        run("quit Alex", "join Alex 127.0.0.7");
        assertEquals(m, told("Alex"));
        // After a second the mute has run out, so cachedMute drops it and chat goes through.
        Thread.sleep(1000);
        assertEquals("<Alex> hi\n", run("Alex: hi"));
    }

    @Test
    void filterBlocksWordsUnlessBypassed() {
        // The filter matches case-insensitively in chat, /msg and signs; the bypass permission
        // lets text through.
        assertEquals("Steve's sign cancelled\n", run("join Steve", "Steve: a BADWORD", "Steve: /msg Alex badword", "sign Steve badword"));
        assertEquals("Blocked word.\n".repeat(3), told("Steve"));
        assertEquals("<Steve> badword\n", run("perm Steve finexbans.filter.bypass", "Steve: badword"));
    }

    @Test
    void menuRunsTemplatesAndShowsHistory() {
        run("join Steve", "join Alex 127.0.0.7");
        // The console is refused the menu, and tab completion of "St" offers Steve.
        assertEquals("Only players can do that.\n[Steve]\n", run("/punish Alex", "op Steve", "tab Steve punish St"));
        // Three menu clicks leave Alex with a warning and a 1 h mute, which show in his messages
        // and in Steve's view of his history.
        run("Steve: /punish Alex", "click Steve 1", "Steve: /punish Alex", "click Steve 0 shift", "Steve: /punish Alex", "click Steve 8");
        assertEquals("Warned by Steve: Bad language\nSteve warned Alex: Bad language\nMuted by Steve (1h left): Spam\n", told("Alex"));
        assertTrue(told("Steve").endsWith("#2 Mute by Steve (1h): Spam\n#1 Warning by Steve (permanent): Bad language\n"));
    }

    @Test
    void placeholdersAnswerFromStoredPunishments() {
        // The values read are: muted true, the reason, the operator, 10m left, 1 warning, 1 active
        // ban (Bob), 0 IP bans and 1 mute; an unknown placeholder is left as written.
        run("join Alex 127.0.0.7", "/mute Alex 10m spam", "/warn Alex x", "/ban Bob");
        assertEquals("true spam CONSOLE 10m 1 1 0 1 %finexbans_x%\n", run("papi Alex %finexbans_muted% %finexbans_mute_reason% "
                + "%finexbans_mute_by% %finexbans_mute_remaining% %finexbans_warnings% %finexbans_active_bans% "
                + "%finexbans_active_ipbans% %finexbans_active_mutes% %finexbans_x%"));
    }
}
