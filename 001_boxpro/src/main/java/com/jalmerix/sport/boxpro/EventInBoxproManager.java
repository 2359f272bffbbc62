/*
 * Broadcasts events inside the BoxPro process. fireEvent first records the event in the shared
 * SessionBoxPro session, then hands it to each registered listener on a new thread of its own. One
 * lock guards the listener list, so adding or removing an observer never overlaps with firing.
 */
package com.jalmerix.sport.boxpro;

import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.ArrayList;
import java.util.List;

public class EventInBoxproManager {
    //to keep one instance of this class per system for resource logical issues
    public static final EventInBoxproManager INSTANCE = new EventInBoxproManager();

    private List<EventInBoxproListener> listeners = new ArrayList<>();

    // Object for synchronization on eventLock
    private final Object eventInBoxproLock = new Object();

    public void addObserver(EventInBoxproListener listener) {
        synchronized (eventInBoxproLock) {
            listeners.add(listener);
        }
    }

    public void removeObserver(EventInBoxproListener listener) {
        synchronized (eventInBoxproLock) {
            listeners.remove(listener);
        }
    }

    public void fireEvent(final Event event) {
        synchronized (eventInBoxproLock) {
            // Because each listener runs on a separate thread, fireEvent returns without waiting
            // for them, and the listeners may run in any order.
            List<EventInBoxproListener> copie = new ArrayList<>(listeners);

            SessionBoxPro.getInstance().updateSession(event);
            for (final EventInBoxproListener listener : copie) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        listener.eventReceived(event);
                    }
                }).start();
            }
        }
    }
}
