package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

/**
 * Signals that a component is busy. While busy, periodic actions must be suspended.
 */
public class BusyEventService extends EventService {

    /**
     * Constructeur
     *
     * @param busy true si occupée et doit retirer actions périodique
     * @param sendServiceToHimself true si souhaite aussi que cette event soit reçue par celui l'ayant envoyé
     */
    public BusyEventService(boolean busy, boolean sendServiceToHimself) {
        this.sendToHimseft = sendServiceToHimself;
        // Being busy is the opposite of periodic actions being authorized.
        this.periodicActionsAuthorized = !busy;
    }

    /**
     * Constructeur
     *
     * @param busy true si occupée et doit retirer actions périodique
     */
    public BusyEventService(boolean busy) {
        // By default the sender does not receive its own busy event.
        this(busy, false);
    }

}
