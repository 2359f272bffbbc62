package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

/**
 * Listener des eventService
 */
public interface EventServiceListener {

    /**
     * Méthode à implémenter pour recevoir les eventservice
     */
    void eventServiceReceived(EventService eventToSend);

}
