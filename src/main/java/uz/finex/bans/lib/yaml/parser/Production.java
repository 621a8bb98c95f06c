/*
 * Package-private step whose single method produces an event on each call.
 */
package uz.finex.bans.lib.yaml.parser;

import uz.finex.bans.lib.yaml.events.Event;

interface Production {
    Event produce();
}
