/*
 * Answers PlaceholderAPI requests under the finexbans identifier. Keys are lower-cased and then
 * tried in three groups: server-wide counts that need no player, mute details from the core's
 * cached mute, and the player's warning count. Without a player only the global keys resolve, and
 * any other key gives an empty string; with a player, an unknown key gives null.
 */
package uz.finex.bans.paper;

import java.util.Locale;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

import uz.finex.bans.core.BansCore;
import uz.finex.bans.model.Punishment;

public class Placeholders extends PlaceholderExpansion {
    private final FinExBansPlugin plugin;

    public Placeholders(FinExBansPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "finexbans";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Survive /papi reload and stay registered for the lifetime of the plugin.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        BansCore core = plugin.core();
        // Lower-casing makes MUTE_REASON and mute_reason the same key.
        String key = params.toLowerCase(Locale.ROOT);

        // Global, no player needed.
        switch (key) {
            case "active_bans": return String.valueOf(core.stats().activeBans());
            case "active_ipbans": return String.valueOf(core.stats().activeIpBans());
            case "active_mutes": return String.valueOf(core.stats().activeMutes());
            default: break;
        }

        // With no player, any key that is not global returns an empty string, unknown keys
        // included.
        if (player == null)
            return "";

        // Mute placeholders are answered from the cached mute.
        Punishment mute = core.service().cachedMute(player.getUniqueId());
        switch (key) {
            case "muted": return String.valueOf(mute != null);
            case "mute_reason": return mute == null ? "" : mute.getReason();
            case "mute_by": return mute == null ? "" : mute.getOperatorName();
            case "mute_remaining":
                // The remaining time is measured from the current clock and formatted by the
                // language helper with no sender.
                return mute == null ? "" : core.lang().duration(null, mute.remaining(System.currentTimeMillis()));
            default: break;
        }

        switch (key) {
            case "warnings": return String.valueOf(core.stats().warns(player.getUniqueId()));
            // Returning null tells PlaceholderAPI that the key is not recognised.
            default: return null;
        }
    }
}
