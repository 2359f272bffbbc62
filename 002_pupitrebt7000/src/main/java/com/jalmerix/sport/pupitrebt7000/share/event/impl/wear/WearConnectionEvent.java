/*
 * Event that carries whether the wear connection is up. The constructor tags it with
 * EnumEvent.WEAR_CONNECTION_EVENT, so receivers can tell its kind from the inherited enumEvent
 * field.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.wear;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class WearConnectionEvent extends Event {

    private boolean isConnected;

    public WearConnectionEvent(boolean isConnected) {
        this.isConnected = isConnected;
        // Sets the inherited kind tag, which toString also prints.
        this.enumEvent = EnumEvent.WEAR_CONNECTION_EVENT;
    }

    @Override
    public String toString() {
        return "WearConnectionEvent{" +
                "\nenumEvent=" + enumEvent +
                "\nisConnected=" + isConnected +
                '}';
    }

    public boolean isConnected() {
        return isConnected;
    }
}
