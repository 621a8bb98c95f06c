package uz.finex.bans.core;

import java.util.UUID;

import net.kyori.adventure.text.Component;

/** The console has a null uuid and locale. */
public interface Sender {
    UUID uuid();
    String name();
    boolean hasPermission(String node);
    void send(Component message);
    /**
     * Selects messages_<locale>.yml; a null or unknown locale uses the configured language.
     */
    String locale();
}
