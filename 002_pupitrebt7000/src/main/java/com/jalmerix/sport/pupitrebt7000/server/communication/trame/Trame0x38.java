/*
 * Sets a chrono's value with a five-byte payload: the chrono number, then the value as four
 * big-endian bytes. Outgoing only.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x38 extends Trame {
    private int numChrono;
    private long valueChrono; // 8 octer enfait

    public Trame0x38() {
        super(EnumTrame.SET_VALEUR_CHRONO);
    }
    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[5];
        ret[0] = (byte) numChrono;

        // Only the low 32 bits of the long are sent, most significant first: 90000 becomes 00 01
        // 5F 90.
        ret[1] = (byte) ((valueChrono / 256 / 256 / 256) % 256);
        ret[2] = (byte) ((valueChrono / 256 / 256) % 256);
        ret[3] = (byte) ((valueChrono / 256) % 256);
        ret[4] = (byte) (valueChrono % 256);


        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //not used
    }

    public void setNumChrono(int numChrono) {
        this.numChrono = numChrono;
    }


    public void setValueChrono(long valueChrono) {
        this.valueChrono = valueChrono;
    }

    @Override
    public String toString() {
        return "Trame0x38{" +
                "numChrono=" + numChrono +
                ", valueChrono=" + valueChrono +
                '}';
    }
}
