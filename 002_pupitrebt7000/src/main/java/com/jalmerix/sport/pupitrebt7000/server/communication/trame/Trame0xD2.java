/*
 * E_PROTOC_WAKE_UP_BOARD frame with no payload: encodeDatas returns null, decodeDatas is empty,
 * and only the send-side constructor is defined.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xD2 extends Trame {

    public Trame0xD2() {
        super(EnumTrame.E_PROTOC_WAKE_UP_BOARD);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {}

    @Override
    public String toString() {
        return "Trame0xD2{}";
    }
}
