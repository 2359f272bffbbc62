/*
 * Outgoing request built from the GET_DATE_HEURE type alone; it carries no payload, its
 * decodeDatas does nothing, and toString prints no fields.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x86 extends Trame {
    /**
     * Constructeur pour les trames en émission
     */
    public Trame0x86() {
        super(EnumTrame.GET_DATE_HEURE);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Trame0x86{}";
    }
}
