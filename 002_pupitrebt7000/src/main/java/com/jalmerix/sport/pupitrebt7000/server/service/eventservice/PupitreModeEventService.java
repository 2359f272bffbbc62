/*
 * Event carrying a pupitre's state change from oldState to newState; it keeps the EventService
 * defaults, so the sender does not receive it and periodic actions stay authorized.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;

public class PupitreModeEventService extends EventService {

    private final EnumPupitreState oldState;

    private final EnumPupitreState newState;

    public PupitreModeEventService(EnumPupitreState oldState, EnumPupitreState newState) {
        this.oldState = oldState;
        this.newState = newState;
    }

    public EnumPupitreState getOldState() {
        return oldState;
    }

    public EnumPupitreState getNewState() {
        return newState;
    }

    @Override
    public String toString() {
        return "PupitreModeEventService{" +
                "oldState=" + oldState +
                ", newState=" + newState +
                '}';
    }
}
