// Stand-in for the Paper server API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

public class GlobalRegionScheduler {
    public ScheduledTask run(org.bukkit.plugin.Plugin plugin, Consumer<ScheduledTask> task) {
        ScheduledTask handle = new ScheduledTask() {};
        org.bukkit.Bukkit.getServer().tasks.add(() -> task.accept(handle));
        return handle;
    }
}
