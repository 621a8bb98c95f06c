/*
 * A Bukkit event that carries a new punishment to other plugins. Passing true to Event marks it
 * asynchronous, so it is fired off the server's main thread.
 */
package uz.finex.bans.paper.event;

import org.bukkit.event.*;
import org.jetbrains.annotations.NotNull;

import uz.finex.bans.model.Punishment;

/** Asynchronous event carrying a new punishment. */
public class PunishmentEvent extends Event {
    /**
     * Bukkit finds handlers through the static getHandlerList, which returns the same list as
     * getHandlers.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private final Punishment punishment;

    public PunishmentEvent(Punishment punishment) {
        super(true);
        this.punishment = punishment;
    }

    public Punishment getPunishment() { return punishment; }

    @Override
    public @NotNull HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
