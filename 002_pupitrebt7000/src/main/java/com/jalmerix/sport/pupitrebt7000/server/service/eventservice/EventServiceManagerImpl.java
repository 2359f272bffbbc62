/*
 * Keeps a duplicate-free listener list and dispatches each event under one lock, skipping the
 * sender unless the event asks for self-delivery, and passing sport listeners the event only when
 * they are the sport service ServiceFacade currently returns.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class EventServiceManagerImpl implements EventServiceManager {

    /**
     * Un objet de synchronisation pour l'envoi des eventService.
     */
    private final Object lock = new Object();

    /**
     * Listes des listeners
     */
    private final List<EventServiceListener> listeners;

    /**
     * Constructeur
     */
    EventServiceManagerImpl() {
        listeners = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public void sendEventService(ServiceImpl serviceImpl, EventService eventService) {
        // Only sends take this lock, so concurrent sends deliver one after another.
        synchronized (lock) {
            SportService currentSportService = ServiceFacade.INSTANCE.getSportService();
            // Iterating a snapshot lets a listener register or remove listeners during delivery
            // without breaking the loop; such changes take effect from the next send.
            List<EventServiceListener> copy = new ArrayList<>(listeners);
            for (EventServiceListener c : copy) {
                if (c != serviceImpl || eventService.isSendToHimseft()) {
                    // Example: with football and basketball services both registered and football
                    // current, only football receives the event; non-sport listeners always do.
                    if (c instanceof SportService) {
                        if (c == currentSportService) {
                            c.eventServiceReceived(eventService);
                        }
                    } else {
                        c.eventServiceReceived(eventService);
                    }
                }
            }
        }
    }

    @Override
    public void addEventServiceListener(EventServiceListener changeSportListener) {
        if (!listeners.contains(changeSportListener)) {
            listeners.add(changeSportListener);
        }
    }

    @Override
    public void removeEventServiceListener(EventServiceListener changeSportListener) {
        listeners.remove(changeSportListener);
    }


}
