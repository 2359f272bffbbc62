/*
 * Requests the current Wi-Fi mode; the frame has no payload to encode, so encodeDatas returns
 * null, and it has nothing to decode.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xAF extends Trame {

    public Trame0xAF() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_MODE);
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
}
