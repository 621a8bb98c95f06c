/*
 * Single-method contract for emitting events, which may fail with an IOException.
 */
package uz.finex.bans.lib.yaml.emitter;

import java.io.IOException;

import uz.finex.bans.lib.yaml.events.Event;

public interface Emitable {
    void emit(Event event) throws IOException;
}
