package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;

/**
 * Dispatches EventService objects between services that registered as listeners.
 */
public interface EventServiceManager {

    /**
     * Single shared manager, created when this interface is first initialized.
     */
    EventServiceManager INSTANCE = new EventServiceManagerImpl();

    /**
     * Propage un eventService aux listeners
     *
     * @param serviceImpl par qui a été envoyé
     * @param eventService event à propager
     */
    void sendEventService(ServiceImpl serviceImpl, EventService eventService);

    /**
     * ajoute un changeSportListener à la liste des listeners, l'implémentation doit gérer la non ajout de duplicates
     *
     * @param changeSportListener le sportServiceListener à ajouter
     */
    void addEventServiceListener(EventServiceListener changeSportListener);

    /**
     * Retire un changeSportListener de la liste des listeners
     *
     * @param changeSportListener le sportServiceListener à retirer
     */
    void removeEventServiceListener(EventServiceListener changeSportListener);


}
