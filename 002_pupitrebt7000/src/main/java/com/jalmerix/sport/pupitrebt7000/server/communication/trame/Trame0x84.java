/*
 * Describes a GET_NIVEAU_BATTERIE request with no payload: encodeDatas returns null and
 * decodeDatas reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x84 extends Trame {

    public Trame0x84() {
        super(EnumTrame.GET_NIVEAU_BATTERIE);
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
        return "Trame0x84{}";
    }
}
