/*
 * Describes a timeout as an event tagged TIMEOUT_EVENT: the team it concerns, the current timeout
 * counts for home and guest, the allowed maximum, and whether it is a technical timeout. The
 * four-argument constructor delegates to the five-argument one, so both paths set the same fields
 * and the same tag.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class TimeOutEvent extends Event {

    private EnumTypeTeam typeTeam;
    private int nbTimeOutHome;
    private int nbTimeOutGuest;
    private int nbTimeOutMax;
    private boolean technicalTimeOut;


    /**
     * Delegates with technicalTimeOut false, so callers that leave it out get an ordinary timeout.
     */
    public TimeOutEvent(EnumTypeTeam typeTeam, int nbTimeOutHome, int nbTimeOutGuest, int nbTimeOutMax) {
        this(typeTeam, nbTimeOutHome, nbTimeOutGuest, nbTimeOutMax, false);
    }

    /**
     * The counts are stored as given with no check against nbTimeOutMax; for example, home 3 with
     * max 2 is kept as is.
     */
    public TimeOutEvent(EnumTypeTeam typeTeam, int nbTimeOutHome, int nbTimeOutGuest, int nbTimeOutMax, boolean technicalTimeOut) {
        this.typeTeam = typeTeam;
        this.nbTimeOutHome = nbTimeOutHome;
        this.nbTimeOutGuest = nbTimeOutGuest;
        this.nbTimeOutMax = nbTimeOutMax;
        this.technicalTimeOut = technicalTimeOut;
        this.enumEvent = EnumEvent.TIMEOUT_EVENT;
    }

    public EnumTypeTeam getTypeTeam() {
        return typeTeam;
    }

    public int getNbTimeOutGuest() {
        return nbTimeOutGuest;
    }

    public int getNbTimeOutHome() {
        return nbTimeOutHome;
    }

    public int getNbTimeOutMax() {
        return nbTimeOutMax;
    }

    public boolean isTechnicalTimeOut() {
        return technicalTimeOut;
    }

    @Override
    public String toString() {
        return "TimeOutEvent{" +
                ", typeTeam=" + typeTeam +
                "nbTimeOutGuest=" + nbTimeOutGuest +
                ", nbTimeOutHome=" + nbTimeOutHome +
                ", nbTimeOutMax=" + nbTimeOutMax +
                ", technicalTimeOut=" + technicalTimeOut +
                '}';
    }

}
