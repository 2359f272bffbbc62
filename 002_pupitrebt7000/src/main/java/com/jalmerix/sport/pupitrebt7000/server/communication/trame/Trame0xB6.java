/*
 * Decodes the password acknowledgement: a mode byte followed by the password text. decodeDatas
 * fills both fields, the setters let callers overwrite them, and toString prints the password as
 * stored. Nothing is encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class Trame0xB6 extends Trame {

    private EnumWifiMode wifiMode;
    private String password;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB6() { super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_PASSWORD_ACK); }
    public Trame0xB6(final byte[] aDatas) { super(aDatas); }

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
        // All bytes after byte 0 form the password, so its length follows the payload size. An
        // empty payload fails, and a 1-byte payload gives an empty array.
        byte[] ret = new byte[aDatas.length-1];
        System.arraycopy(aDatas, 1, ret, 0, ret.length);
        // The bytes go through the same hex-then-text conversion as the SSID acknowledgement.
        password = convertHexToString(convertTabByteToString(ret));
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

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB6\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                ",         \"password\":\"" + password + '\"' +
                "}" +
                '}';
    }
}
