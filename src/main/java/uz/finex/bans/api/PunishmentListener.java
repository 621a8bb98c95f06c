package uz.finex.bans.api;

import java.util.UUID;

import uz.finex.bans.model.*;

/** Called off the server's main thread, in order. */
public interface PunishmentListener {
    void onPunish(Punishment punishment);
    /**
     * For IPBAN, uuid is null and ip holds the address; for other types, ip is null.
     */
    void onPardon(PunishmentType type, UUID uuid, String ip, long id, UUID operator, String operatorName, String reason);
}
