/*
 * Sends the match phase in a SET_PHASE_MATCH frame as a single byte; decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x56 extends Trame {

    private int phase;

    public Trame0x56() {
        super(EnumTrame.SET_PHASE_MATCH);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        // Only the low 8 bits of the phase are sent, so 257 goes out as 1.
        ret[0] = (byte) this.phase;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    @Override
    public String toString() {
        return "Trame0x56{"
                + "phase=" + phase
                + '}';
    }
}
