/*
 * E_PROTOC_GET_SERIAL_NUMBER request with a null payload and an empty decoder; only the send-side
 * constructor exists, and toString returns a fixed label.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xE6 extends Trame {

    public Trame0xE6() {
        super(EnumTrame.E_PROTOC_GET_SERIAL_NUMBER);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {}

    @Override
    public String toString() {
        return "{Trame0xE6}";
    }
}
