/*
 * Reports whether a secondary interface is plugged, as an Event tagged SECONDARY_INTERFACE_EVENT
 * whose only state is one boolean fixed at construction.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class SecondaryInterfaceEvent extends Event {
    private boolean secondaryInterfacePlugged = false;

    public SecondaryInterfaceEvent(boolean secondaryInterfacePlugged) {
        this.enumEvent = EnumEvent.SECONDARY_INTERFACE_EVENT;
        this.secondaryInterfacePlugged = secondaryInterfacePlugged;
    }

    public boolean isSecondaryInterfacePlugged() {
        return secondaryInterfacePlugged;
    }

    /**
     * Builds JSON-like text with the boolean quoted as a string and eight spaces after the inner
     * brace, e.g. true gives {"SecondaryEvent":{        "secondaryInterfacePlugged":"true"}}.
     */
    @Override
    public String toString() {
        return  "{\"SecondaryEvent\":{" +
                "        \"secondaryInterfacePlugged\":\"" + secondaryInterfacePlugged + "\"" +
                "}}";
    }
}
