/*
 * Sends a chrono event trigger as two bytes: the event id, then a force flag encoded as 1 or 0.
 * Outgoing only.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x3F extends Trame {
    private int idEvent;
    /**
     * False by default, so unless setForceEvent is called the second byte is 0.
     */
    private boolean forceEvent = false;

    public Trame0x3F() {
        super(EnumTrame.SET_EVENEMENT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[2];
        ret[0] = (byte) idEvent;
        ret[1] = (byte) (forceEvent ? 1 : 0);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //not use
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public void setForceEvent(boolean forceEvent) {
        this.forceEvent = forceEvent;
    }

    @Override
    public String toString() {
        return "Trame0x3F{" +
                "idEvent=" + idEvent +
                ", forceEvent=" + forceEvent +
                '}';
    }
}
