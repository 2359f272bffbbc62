/*
 * Snapshot of a TimeOutEvent. After passing the event to BwsInfoMessage, it copies the home and
 * guest time-out counts, the maximum count and the technical time-out flag, all fixed once built.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;

public class TimeOutMessage extends BwsInfoMessage {


    private int nbTimeOutHome;

    private int nbTimeOutGuest;

    private int nbTimeOutMax;

    private boolean technicalTimeOut;

    public TimeOutMessage(TimeOutEvent timeOutEvent) {
        super(timeOutEvent);

        this.nbTimeOutHome = timeOutEvent.getNbTimeOutHome();
        this.nbTimeOutGuest = timeOutEvent.getNbTimeOutGuest();
        this.nbTimeOutMax = timeOutEvent.getNbTimeOutMax();
        this.technicalTimeOut = timeOutEvent.isTechnicalTimeOut();
    }
}
