/*
 * Abstract base for collection-end events that only passes its start and end marks to Event.
 */
package uz.finex.bans.lib.yaml.events;

import uz.finex.bans.lib.yaml.error.Mark;

public abstract class CollectionEndEvent extends Event {
    public CollectionEndEvent(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }
}
