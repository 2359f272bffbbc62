/*
 * Reports two connection flags at once, connectedToDaemon and connectedToHard, tagged
 * CONNECTION_EVENT. Both are set only in the constructor, so an instance cannot be updated after
 * creation.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.main;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ConnectionEvent extends Event {

    private boolean connectedToDaemon;
    private boolean connectedToHard;

    public ConnectionEvent(boolean connectedToDaemon,boolean connectedToHard){
        this.connectedToDaemon = connectedToDaemon;
        this.connectedToHard = connectedToHard;
        enumEvent = EnumEvent.CONNECTION_EVENT;
    }

    public boolean isConnectedToDaemon() {
        return connectedToDaemon;
    }

    public boolean isConnectedToHard() {
        return connectedToHard;
    }

    @Override
    public String toString() {
        // Unlike the JSON-shaped events, this output puts each field on its own line and includes
        // the enumEvent tag.
        return "ConnectionEvent{" + "\n" +
                "enumEvent=" + enumEvent + "\n" +
                "connectedToDaemon=" + connectedToDaemon + "\n" +
                "connectedToHard=" + connectedToHard  +
                '}';
    }
}
