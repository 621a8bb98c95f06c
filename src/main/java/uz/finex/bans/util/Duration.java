/*
 * Turns duration words into milliseconds for the punish commands.
 */
package uz.finex.bans.util;

import java.util.Locale;
import java.util.regex.*;

public final class Duration {
    /**
     * Numbers are capped at nine digits, so even 999,999,999 weeks stays within a long.
     */
    private static final Pattern PART = Pattern.compile("(\\d{1,9})([smhdw])");

    private Duration() {}

    /** perm or permanent: -1; number and unit pairs such as 1d12h: millis; else null. */
    public static Long parse(String text) {
        String t = text.toLowerCase(Locale.ROOT);
        if (t.equals("perm") || t.equals("permanent")) return -1L;
        // The whole text must be number and unit pairs after lower-casing, so "1D" works, while
        // "", "10", "1h2" and "-1h" give null.
        if (!t.matches("(\\d{1,9}[smhdw])+")) return null;
        long total = 0;
        for (Matcher m = PART.matcher(t); m.find(); )
            total += Long.parseLong(m.group(1)) * new long[] {1000, 60_000, 3_600_000, 86_400_000, 604_800_000}["smhdw".indexOf(m.group(2))];
        return total;
    }
}
