/*
 * Reads the acknowledgement of an added chrono event: the first payload byte, taken as unsigned,
 * is the remaining event count. It is received only, so encodeDatas returns null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

//Evénement sur un chrono acquité(nombre d'événement restant)
public class Trame0x3D extends Trame {

    private int numEvent;

    public Trame0x3D(){
        super(EnumTrame.ADD_EVENEMENT_CHRONO_ACK);
    }

    public Trame0x3D(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Masking keeps the range 0 to 255, so 0xC8 reads as 200 rather than -56.
        numEvent = (int) rawData[0] & 0xFF;

    }

    public int getNumEvent() {
        return numEvent;
    }

    @Override
    public String toString() {
        return "Trame0x3D{" +
                "numEvent=" + numEvent +
                '}';
    }
}
