/*
 * Loads every messages_*.yml in the data folder and keys it by the text between "messages_" and
 * ".yml". Each lookup tries the sender's locale, then the configured language, then returns the
 * key itself. msg fills in the {name} placeholders and turns &-codes into a Component, and
 * duration formats millisecond spans with unit suffixes taken from the files.
 */
package uz.finex.bans.core;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import uz.finex.bans.model.PunishmentType;

/** The messages_<lang>.yml files of the data folder. */
public class Lang {
    private final Map<String, Settings> files = new HashMap<>();
    private final String language;

    public Lang(Path dir, String language) throws IOException {
        this.language = language;
        try (DirectoryStream<Path> found = Files.newDirectoryStream(dir, "messages_*.yml")) {
            for (Path file : found) {
                String name = file.getFileName().toString();
                // The nine characters of "messages_" and the four of ".yml" are cut off, so
                // "messages_de.yml" becomes "de".
                files.put(name.substring(9, name.length() - 4), new Settings(file));
            }
        }
    }

    /** The text in the sender's language, else the configured one; a missing key gives the key. */
    public String raw(Sender s, String key) {
        // The console's null locale never matches a file, so it goes straight to the configured
        // language.
        Settings file = files.get(s == null ? null : s.locale());
        if (file == null) file = files.get(language);
        return file == null ? key : file.getString(key, key);
    }

    /** pairs are name, value, ...: each {name} is replaced by its value. */
    public Component msg(Sender s, String key, String... pairs) {
        String text = raw(s, key);
        for (int i = 0; i + 1 < pairs.length; i += 2)
            text = text.replace("{" + pairs[i] + "}", String.valueOf(pairs[i + 1]));
        return legacy(text);
    }

    public String typeName(Sender s, PunishmentType type) {
        return raw(s, "type." + type.key());
    }

    /** Negative: permanent; else such as 1d 2h 5m. */
    public String duration(Sender s, long millis) {
        if (millis < 0) return raw(s, "time.permanent");
        // This rounds up to whole seconds, so 1 ms left shows as 1s rather than 0s. For example,
        // 129,690,000 ms is 129,690 s, which gives the parts 1, 12, 1 and 30.
        long secs = (millis + 999) / 1000;
        long[] parts = {secs / 86400, secs / 3600 % 24, secs / 60 % 60, secs % 60};
        String[] units = {"d", "h", "m", "s"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 4; i++)
            if (parts[i] > 0 || i == 3 && out.length() == 0)
                out.append(out.length() == 0 ? "" : " ").append(parts[i]).append(raw(s, "time." + units[i]));
        return out.toString();
    }

    public static Component legacy(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
