// Stand-in for the Paper server API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class AsyncScheduler {
    public ScheduledTask runAtFixedRate(org.bukkit.plugin.Plugin plugin, Consumer<ScheduledTask> task, long delay, long period, TimeUnit unit) {
        // Unlike Paper, the returned handle offers no cancel.
        ScheduledTask handle = new ScheduledTask() {};
        org.bukkit.Bukkit.getServer().pool.scheduleAtFixedRate(() -> task.accept(handle), delay, period, unit);
        return handle;
    }
}
