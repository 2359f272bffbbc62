/*
 * Decodes the SSID acknowledgement: a mode byte followed by the SSID text. decodeDatas fills both
 * fields, which the getters, setters and toString share; nothing is encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class Trame0xB3 extends Trame {

    private EnumWifiMode wifiMode;
    private String ssid;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB3() { super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_SSID_ACK); }
    public Trame0xB3(final byte[] aDatas) { super(aDatas); }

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
        wifiMode = EnumWifiMode.getByCode(aDatas[0]);
        // Everything after byte 0 is the SSID, so its length comes from the payload size, not from
        // a field. A 1-byte payload gives an empty SSID array, and an empty payload fails.
        byte[] ret = new byte[aDatas.length-1];
        System.arraycopy(aDatas, 1, ret, 0, ret.length);
        // The raw bytes pass through convertTabByteToString and then convertHexToString to become
        // the SSID text.
        ssid = convertHexToString(convertTabByteToString(ret));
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
                "\"Trame0xB3\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                ",         \"ssid\":\"" + ssid + '\"' +
                "}" +
                '}';
    }
}
