package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import java.io.Serializable;

/**
 * Toutes les events déclenchées par les services
 */
public abstract class EventService implements Serializable {

    /**
     * Si les actions périodiques doivent continuer
     */
    protected boolean periodicActionsAuthorized = true;

    /**
     * vrai si cette event va être recue par l'objet ayant envoyé l'event
     */
    boolean sendToHimseft = false;

    /**
     * Listeners read this to decide whether periodic actions go on. Subclasses set it in their
     * constructors. It is true unless they change it.
     */
    public boolean isPeriodicActionsAuthorized() {
        return periodicActionsAuthorized;
    }

    /**
     * vrai si cette event va être recue par l'objet ayant envoyé l'event
     *
     * @return si cette event doit etre aussi reçu par celui l'ayant envoyé
     */
    boolean isSendToHimseft() {
        // Package-private, so only the manager in this package checks self-delivery.
        return sendToHimseft;
    }

    @Override
    public String toString() {
        return "EventService{" +
                "periodicActionsAuthorized=" + periodicActionsAuthorized +
                ", sendToHimseft=" + sendToHimseft +
                '}';
    }

}
