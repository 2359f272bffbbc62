/*
 * Builds the request that sets the SSID for a Wi-Fi mode: one mode byte followed by the SSID as
 * ASCII bytes. setWifiMode must be called before encoding, because getId() is called on the mode.
 * The frame decodes nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class Trame0xB1 extends Trame {

    private EnumWifiMode wifiMode;
    private String ssid;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB1() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_SET_SSID);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        ret[0] = wifiMode.getId();

        byte[] ret2 = convertStringToAsciiBytes(ssid);
        // A 40-character SSID is cut to its first 32 bytes, which gives a 33-byte payload; shorter
        // SSIDs pass through unchanged.
        if (ret2.length > 32) {
            // we limit the size of the ssid to 32 characters
            byte[] truncatedRet = new byte[32];
            System.arraycopy(ret2, 0, truncatedRet, 0, 32);
            ret2 = truncatedRet;
        }


        // joinTab receives the mode byte first, then the SSID bytes.
        return joinTab(ret, ret2);
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {
    }

    public EnumWifiMode getWifiMode() {
        return wifiMode;
    }

    public void setWifiMode(EnumWifiMode wifiMode) {
        this.wifiMode = wifiMode;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB1\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                ",         \"ssid\":\"" + ssid + '\"' +
                "}" +
                '}';
    }
}
