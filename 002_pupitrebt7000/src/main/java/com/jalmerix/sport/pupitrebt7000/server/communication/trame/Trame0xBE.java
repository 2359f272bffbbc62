/*
 * Frame of kind E_PROTOC_NETWORK_WIFI_SET_MODE_NACK that carries no payload: encodeDatas returns
 * null and decodeDatas reads nothing, so only the inherited header matters.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xBE extends Trame {

    public Trame0xBE() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_SET_MODE_NACK);
    }

    public Trame0xBE(byte[] rawData) {
        super(rawData);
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
        return "Trame0xBE{}";
    }
}
