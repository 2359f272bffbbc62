/*
 * Builds the request that sets the Wi-Fi password for a mode: one mode byte followed by the
 * password as ASCII bytes, capped at 30 bytes. setWifiMode must be called before encoding, because
 * getId() is called on the mode. The frame decodes nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class Trame0xB4 extends Trame {

    private EnumWifiMode wifiMode;
    private String password;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB4() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_SET_PASSWORD);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        byte[] ret1 = new byte[1];
        ret1[0] = wifiMode.getId();

        byte[] ret2 = convertStringToAsciiBytes(password);
        // A 35-character password keeps its first 30 bytes, for a 31-byte payload; the cap here is
        // 30, not the 32 used for SSIDs.
        if (ret2.length > 30) {
            // we limit the size of the password to 30 characters
            byte[] truncatedRet = new byte[30];
            System.arraycopy(ret2, 0, truncatedRet, 0, 30);
            ret2 = truncatedRet;
        }

        // The mode byte comes first, then the password bytes.
        return joinTab(ret1, ret2);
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String mdp) {
        this.password = mdp;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB4\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                ",         \"password\":\"" + password + '\"' +
                "}" +
                '}';
    }
}
