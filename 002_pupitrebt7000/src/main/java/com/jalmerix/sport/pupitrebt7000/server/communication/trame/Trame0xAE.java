/*
 * Builds the request that sets the Wi-Fi mode, optionally with an IPv4 address and mask. Callers
 * set the mode, and for an addressed mode also the address and mask, before encoding; the frame
 * decodes nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class Trame0xAE extends Trame {


    private EnumWifiMode wifiMode;
    private byte[] ipAddress;
    /**
     * -1 marks a mask that was never set; setMask clamps negative values to 0, so it never stores
     * -1 itself.
     */
    private int mask = -1;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xAE() {
        super(EnumTrame.E_PROTOC_NETWORK_WIFI_SET_MODE);
    }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        // The payload is a fixed 6 bytes: the mode id, four address bytes and the mask. wifiMode
        // must be set, or getId() fails with a NullPointerException. Unless both an address and a
        // mask were set, bytes 1 to 5 stay zero.
        byte[] ret = new byte[6];
        ret[0] = wifiMode.getId();
        if (ipAddress != null && mask != -1) {
            System.arraycopy(ipAddress, 0, ret, 1, ipAddress.length);
            ret[5] = (byte) mask;
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {}

    public void setWifiMode(EnumWifiMode wifiMode) {
        this.wifiMode = wifiMode;
    }

    public void setIpAddress(String ipAddress) {
        try {
            // If the lookup fails, an IllegalArgumentException is thrown and the previous address is kept.
            InetAddress inetAddress = InetAddress.getByName(ipAddress);
            this.ipAddress = inetAddress.getAddress();
        } catch( UnknownHostException ex) {
            throw new IllegalArgumentException("Unresolvable IP address: " + ipAddress, ex);
        }
    }

    public void setMask(int mask) {
        if (mask < 0) {
            mask = 0;
        }
        this.mask = mask;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xAE\":{" +
                "        \"wifiMode\":\"" + wifiMode + '\"' +
                ",         \"ipAddress\":" + Arrays.toString(ipAddress) +
                ",         \"mask\":\"" + mask + '\"' +
                "}" +
                '}';
    }
}
