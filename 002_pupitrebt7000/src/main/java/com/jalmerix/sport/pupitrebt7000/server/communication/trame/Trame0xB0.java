/*
 * Decodes the Wi-Fi mode acknowledgement: a mode byte, followed, for the station and access point
 * modes, by an IPv4 address and a mask. The getters and toString expose what decodeDatas stored.
 * For other modes the address and mask keep their previous values, which are null and 0 on a new
 * instance.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Trame0xB0 extends Trame {

    private EnumWifiMode wifiMode;
    private String ipAddress;
    private int mask;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xB0() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_MODE_ACK);
    }

    public Trame0xB0(byte[] aDatas) {
        super(aDatas);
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
        wifiMode = EnumWifiMode.getByCode(aDatas[0]);

        // Unlike the Ethernet acknowledgement, the mode sits at byte 0, so the address starts at
        // byte 1 and the mask is byte 5; at least 6 bytes are needed here.
        if (wifiMode == EnumWifiMode.STATION ||
                wifiMode == EnumWifiMode.ACCESS_POINT) {
            byte[] subArray = new byte[4];
            System.arraycopy(aDatas, 1, subArray, 0, 4);
            try {
                // Bytes 0A 00 00 01 give the text 10.0.0.1.
                InetAddress ipAddress = InetAddress.getByAddress(subArray);
                this.ipAddress = ipAddress.getHostAddress();
            } catch (UnknownHostException ex) {
                throw new RuntimeException(ex);
            }
            mask = aDatas[5];
        }
    }

    public EnumWifiMode getWifiMode() {
        return wifiMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getMask() { return mask; }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xB0\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                ",         \"ipAddress\":\"" + ipAddress + '\"' +
                ",         \"mask\":\"" + mask + '\"' +
                "}" +
                '}';
    }
}
