/*
 * Removes one event from a chrono by sending two bytes, the chrono number then the event number,
 * each cut to its low eight bits. Outgoing only.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

//Suppression d'un événement sur un chrono
public class Trame0x3E extends Trame {
    private int numChrono;
    private int numEvent;

    public Trame0x3E() {
        super(EnumTrame.DEL_EVENEMENT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[2];
        ret[0] = (byte) numChrono;
        // Event numbers above 255 lose their high bits, so 256 is sent as 0.
        ret[1] = (byte) numEvent;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //not use
    }

    public void setNumChrono(int numChrono) {
        this.numChrono = numChrono;
    }

    public void setNumEvent(int numEvent) {
        this.numEvent = numEvent;
    }
    @Override
    public String toString() {
        return "Trame0x3E{" +
                "numChrono=" + numChrono +
                ", numEvent=" + numEvent +
                '}';
    }

}
