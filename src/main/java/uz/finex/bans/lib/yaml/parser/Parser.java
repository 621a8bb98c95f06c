/*
 * Event source contract with methods to test the next event's ID, peek at an event, and get one.
 */
package uz.finex.bans.lib.yaml.parser;

import uz.finex.bans.lib.yaml.events.Event;

public interface Parser {
    boolean checkEvent(Event.ID choice);

    Event peekEvent();

    Event getEvent();
}
