/*
 * Outgoing request of type GET_LUMINOSITE_PANNEAU with no payload; its decodeDatas does nothing
 * and toString shows no fields.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x8E extends Trame {
    public Trame0x8E() {
        super(EnumTrame.GET_LUMINOSITE_PANNEAU);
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
        return "Trame0x8E{}";
    }
}
