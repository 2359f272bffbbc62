/*
 * Builds the Wi-Fi scan request, which carries one enable flag as its only payload byte. The flag
 * defaults to false, so without setEnable the payload is a single 0 byte. Nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xBB extends Trame {

    private boolean enable;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xBB() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_SCAN);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        // true encodes as 1 and false as 0.
        ret[0] = (byte) (enable ? 1 : 0);

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xBB\":{" +
                "        \"enable\":\"" + enable + '\"' +
                "}" +
                '}';
    }
}
