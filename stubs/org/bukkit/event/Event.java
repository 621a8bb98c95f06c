// Stand-in for the Paper server API.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final boolean async;
    /**
     * Every event here can be cancelled, unlike Bukkit, where only Cancellable events can.
     */
    private volatile boolean cancelled;

    protected Event(boolean async) { this.async = async; }
    public boolean isAsynchronous() { return async; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public HandlerList getHandlers() { return HANDLERS; }
}
