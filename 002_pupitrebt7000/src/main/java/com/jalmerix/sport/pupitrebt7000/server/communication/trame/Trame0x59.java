/*
 * Describes a GET_DATA_MATCH frame that carries no payload: encodeDatas yields null rather than an
 * empty array, and decodeDatas ignores its input.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x59 extends Trame {

    public Trame0x59() {
        super(EnumTrame.GET_DATA_MATCH);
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
        return "Trame0x59{}";
    }
}
