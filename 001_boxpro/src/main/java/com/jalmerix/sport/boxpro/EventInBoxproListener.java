package com.jalmerix.sport.boxpro;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Called on a new thread for each event, so two events may be handled at the same time.
 */
public interface EventInBoxproListener {
    /**
     * Action to do when an event is detect
     * There is possibility to filter event in function of its class
     */
    void eventReceived(Event event);
}
