// Stand-in for the Paper server API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;
import org.bukkit.Bukkit;

/** The task if the player is still online, else the retired one. */
public record EntityScheduler(org.bukkit.entity.Player player) {
    /**
     * Always returns a handle; Paper returns null for a retired entity.
     */
    public ScheduledTask run(org.bukkit.plugin.Plugin plugin, Consumer<ScheduledTask> task, Runnable retired) {
        return Bukkit.getGlobalRegionScheduler().run(plugin, t -> {
            if (Bukkit.getOnlinePlayers().contains(player)) task.accept(t);
            else if (retired != null) retired.run();
        });
    }
}
