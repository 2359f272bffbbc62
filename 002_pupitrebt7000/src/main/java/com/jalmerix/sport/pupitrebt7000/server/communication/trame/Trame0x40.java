/*
 * Changes how a chrono is displayed using three bytes: chrono number, display value and blink
 * code. Outgoing only.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x40 extends Trame {
    private int numChrono;
    private int affichage;
    /**
     * DONT_CHANGE by default, so unless setBlink is called the frame carries the DONT_CHANGE code.
     */
    private EnumBlink blink = EnumBlink.DONT_CHANGE;

    public Trame0x40() {
        super(EnumTrame.SET_AFFICHAGE_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {

        byte[] ret = new byte[3];
        ret[0] = (byte) numChrono;
        ret[1] = (byte) affichage;
        // Encodes the blink through getByte, whereas Trame0x3B decodes it through getByCode.
        ret[2] = blink.getByte();

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // not used
    }

    public void setAffichage(int affichage) {
        this.affichage = affichage;
    }

    public void setNumChrono(int numChrono) {
        this.numChrono = numChrono;
    }

    /**
     * A null blink would make encodeDatas throw.
     */
    public void setBlink(EnumBlink blink) {
        this.blink = blink;
    }
    @Override
    public String toString() {
        return "Trame0x40{" +
                "numChrono=" + numChrono +
                ", affichage=" + affichage +
                ", blink=" + blink +
                '}';
    }
}
