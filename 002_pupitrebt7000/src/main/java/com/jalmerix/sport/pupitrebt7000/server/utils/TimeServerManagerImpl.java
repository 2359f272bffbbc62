/*
 * Gives the server a millisecond clock derived from System.nanoTime, whose origin is arbitrary and
 * which only makes sense for deltas. fireEvent logs an event and forwards it to every connection
 * through the server connection manager.
 */
package com.jalmerix.sport.pupitrebt7000.server.utils;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

public class TimeServerManagerImpl implements TimeServerManager {

    public long getReferenceMillis() {
        // Integer division drops sub-millisecond precision; for example, 2,500,700 ns gives 2 ms.
        return System.nanoTime() / 1000000L;
    }

    /**
     * The server reference is the local clock itself, because on the server there is no remote
     * offset to apply.
     */
    public long getServerReferenceMillis() {
        return getReferenceMillis();
    }


    protected void fireEvent(Event event) {
        if (Log.service.ACTIVATE) Log.service.debug("EVENT " + event);
        ConnectionOnServerManager.INSTANCE.sendEvent(event);
    }
}
