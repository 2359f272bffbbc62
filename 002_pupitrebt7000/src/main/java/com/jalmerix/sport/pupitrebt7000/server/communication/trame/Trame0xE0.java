/*
 * E_PROTOC_SERVER_READY_EVENEMENT frame carrying no data; it has only a no-argument constructor, a
 * null encoder and an empty decoder.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xE0 extends Trame {

    public Trame0xE0() {
        super(EnumTrame.E_PROTOC_SERVER_READY_EVENEMENT);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {}

    @Override
    public String toString() {
        return "Trame0xE0{}";
    }
}
