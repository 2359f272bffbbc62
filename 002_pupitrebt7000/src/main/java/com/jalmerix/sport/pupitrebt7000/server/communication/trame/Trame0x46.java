/*
 * Encodes match behaviour settings for a SET_COMPORTEMENT_MATCH frame as three bytes: the two
 * flags as 1 or 0, then the duration in whole seconds. Getters return the values the caller set,
 * and no incoming data is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Data of Trame Configuration of Match.
 */
public class Trame0x46 extends Trame {

    private boolean lastIndividualFault;
    private boolean lastIndividualCumulPoint;
    /**
     * Stored in units one thousand times finer than the unit sent, because encodeDatas divides it
     * by 1000.
     */
    private long duration;

    public Trame0x46() {
        super(EnumTrame.SET_COMPORTEMENT_MATCH);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[3];
        ret[0] = (byte) (this.lastIndividualFault ? 1 : 0);
        ret[1] = (byte) (this.lastIndividualCumulPoint ? 1 : 0);
        // Integer division drops the remainder, and the cast keeps only the low 8 bits: 90000
        // becomes 90, 1999 becomes 1, and 300000 (300 s) wraps to 44.
        ret[2] = (byte) (this.duration / 1000);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public boolean isLastIndividualFault() {
        return this.lastIndividualFault;
    }

    public void setLastIndividualFault(boolean lastIndividualFault) {
        this.lastIndividualFault = lastIndividualFault;
    }

    public boolean isLastIndividualCumulPoint() {
        return this.lastIndividualCumulPoint;
    }

    public void setLastIndividualCumulPoint(boolean lastIndividualCumulPoint) {
        this.lastIndividualCumulPoint = lastIndividualCumulPoint;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "Trame0x46{"
                + "lastIndividualFault=" + this.lastIndividualFault
                + ", lastIndividualCumulPoint=" + this.lastIndividualCumulPoint
                + ", duration=" + this.duration
                + '}';
    }
}
