// Stand-in for PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    private static final Map<String, PlaceholderExpansion> REGISTERED = new java.util.concurrent.ConcurrentHashMap<>();

    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public abstract String onRequest(OfflinePlayer player, String params);

    public boolean register() {
        REGISTERED.put(getIdentifier(), this);
        return true;
    }

    public static String resolve(OfflinePlayer player, String text) {
        return Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text).replaceAll(m -> {
            PlaceholderExpansion e = REGISTERED.get(m.group(1));
            String value = e == null ? null : e.onRequest(player, m.group(2));
            return Matcher.quoteReplacement(value == null ? m.group() : value);
        });
    }
}
