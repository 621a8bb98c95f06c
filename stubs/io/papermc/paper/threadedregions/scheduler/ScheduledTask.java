// Stand-in for the Paper server API.
package io.papermc.paper.threadedregions.scheduler;

/**
 * Unlike Paper's, this has no methods, so a task cannot be cancelled.
 */
public interface ScheduledTask {
}
