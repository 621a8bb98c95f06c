package uz.finex.bans.model;

import java.util.UUID;

/** A stored punishment, its getters named as in PardonEvent; getUntil is -1 when permanent. */
public record Punishment(long getId, PunishmentType getType, UUID getTarget, String getTargetName, String getIp,
                         UUID getOperator, String getOperatorName, String getReason, long getCreated, long getUntil) {
    /** -1 when permanent, else the time left, never below 0. */
    public long remaining(long now) {
        // For example, until = now + 5000 gives 5000; a past until gives 0.
        return getUntil < 0 ? -1 : Math.max(0, getUntil - now);
    }
}
