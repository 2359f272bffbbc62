/*
 * Requests the SSID configured for one Wi-Fi mode. The payload is a single byte, the mode id, so
 * setWifiMode must be called before encoding, or getId() fails with a NullPointerException. The
 * frame decodes nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class Trame0xB2 extends Trame {

    private EnumWifiMode wifiMode;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB2() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_SSID);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        // Exactly one byte, with no terminator or length field.
        byte[] ret = new byte[1];
        ret[0] = wifiMode.getId();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {
    }

    public void setWifiMode(EnumWifiMode wifiMode) {
        this.wifiMode = wifiMode;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB2\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                "}" +
                '}';
    }
}
