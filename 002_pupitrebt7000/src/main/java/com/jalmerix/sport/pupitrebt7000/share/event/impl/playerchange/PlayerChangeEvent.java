/*
 * Reports how many player changes the home and guest teams have, as an NB_PLAYER_CHANGE_EVENT
 * whose two counts are set once in the constructor and only read afterwards.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.playerchange;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Event class for Players change
 */
public class PlayerChangeEvent extends Event {

    private int nbOfChangeHome;
    private int nbOfChangeGuest;

    /**
     * Counts are taken as given, with no range check, so zero or negative values pass through
     * unchanged.
     */
    public PlayerChangeEvent(final int nbOfChangeHome, final int nbOfChangeGuest) {
        this.nbOfChangeHome = nbOfChangeHome;
        this.nbOfChangeGuest = nbOfChangeGuest;
        this.enumEvent = EnumEvent.NB_PLAYER_CHANGE_EVENT;
    }

    public int getNbOfChangeHome() {
        return nbOfChangeHome;
    }

    public int getNbOfChangeGuest() {
        return nbOfChangeGuest;
    }

    @Override
    public String toString() {
        return "PlayerChangeEvent{" +
                "\n" + "nbOfChangeHome=" + nbOfChangeHome + "\n" + "nbOfChangeGuest=" + nbOfChangeGuest +
                '}';
    }
}
