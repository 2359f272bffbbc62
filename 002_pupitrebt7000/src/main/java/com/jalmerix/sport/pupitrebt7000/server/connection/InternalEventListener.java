package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Listener of internal events.
 */
public interface InternalEventListener {

    /**
     * Called when an event is received.
     */
    void eventReceived(final Event event);
}
