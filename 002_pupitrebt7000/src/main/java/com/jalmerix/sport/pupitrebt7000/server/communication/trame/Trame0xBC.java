/*
 * Requests the Wi-Fi status. It carries no payload, so encodeDatas returns null and decodeDatas
 * reads nothing, and toString prints the fixed text {Trame0xBC}.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xBC extends Trame {

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xBC() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_STATUS);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {
    }

    @Override
    public String toString() {
        return "{Trame0xBC}";
    }
}
