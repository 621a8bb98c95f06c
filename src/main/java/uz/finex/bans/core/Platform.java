/*
 * What the core asks of the host server: logging, the data folder, bundled resources, scheduling,
 * player lookup, the console and two server flags.
 */
package uz.finex.bans.core;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.*;

public interface Platform {
    Log log();
    Path dataDir();
    InputStream resource(String name);
    String version();
    void sync(Runnable task);
    void repeatAsync(Runnable task, long periodMillis);
    Collection<? extends OnlinePlayer> onlinePlayers();
    OnlinePlayer player(UUID uuid);
    OnlinePlayer playerExact(String name);
    Sender console();
    boolean luckPermsInstalled();
    boolean onlineMode();
}
