/*
 * Requests the stored Wi-Fi password for one mode. Its one-byte payload holds the mode id, so
 * setWifiMode must be called before encoding, or getId() fails with a NullPointerException.
 * Nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class Trame0xB5 extends Trame {

    private EnumWifiMode wifiMode;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB5() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_PASSWORD);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        // This is the same single-byte layout as the SSID query; only the frame type passed to the
        // base constructor differs.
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
                "\"Trame0xB5\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                "}" +
                '}';
    }
}
