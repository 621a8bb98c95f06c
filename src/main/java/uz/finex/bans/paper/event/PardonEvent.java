/*
 * Carries the details of a revoked punishment to Bukkit listeners: its type, target UUID, IP, id,
 * operator and reason, all fixed at construction. Passing true to the superclass marks the event
 * as asynchronous, so Bukkit rejects firing it from the main server thread.
 */
package uz.finex.bans.paper.event;

import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

import uz.finex.bans.model.PunishmentType;

/** Asynchronous event carrying the details of a revoked punishment. */
public class PardonEvent extends Event {

    /**
     * Bukkit expects one shared handler list per event class, returned by both getHandlers and the
     * static getHandlerList.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final PunishmentType type;
    private final UUID target;
    private final String ip;
    private final long id;
    private final UUID operator;
    private final String operatorName;
    private final String reason;

    public PardonEvent(PunishmentType type, UUID target, String ip, long id,
                       UUID operator, String operatorName, String reason) {
        super(true);
        this.type = type;
        this.target = target;
        this.ip = ip;
        this.id = id;
        this.operator = operator;
        this.operatorName = operatorName;
        this.reason = reason;
    }

    public PunishmentType getType() { return type; }
    public UUID getTarget() { return target; }
    public String getIp() { return ip; }
    public long getId() { return id; }
    public UUID getOperator() { return operator; }
    public String getOperatorName() { return operatorName; }
    public String getReason() { return reason; }

    @Override
    public @NotNull HandlerList getHandlers() { return HANDLERS; }

    /**
     * Bukkit finds this static method by reflection when listeners register, so it must stay
     * public and static.
     */
    public static HandlerList getHandlerList() { return HANDLERS; }
}
