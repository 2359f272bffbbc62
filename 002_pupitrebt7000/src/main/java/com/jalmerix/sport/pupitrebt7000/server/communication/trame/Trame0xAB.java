/*
 * Encodes the settings for one network interface as a fixed 7-byte payload: interface id, mode id,
 * address bytes and mask. The address is resolved from a string by setIpAddress, and all four
 * setters should run before encoding, because the enum fields and ipAddress are dereferenced
 * directly.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumNetworkInterfaceMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class Trame0xAB extends Trame {


    private EnumNetworkInterface networkInterface;
    private EnumNetworkInterfaceMode networkInterfaceMode;
    private byte[] ipAddress;
    private int mask;

    public Trame0xAB() {
        super(EnumTrame.E_PROTOC_NETWORK_ETHERNET_SET_MODE);
    }


    @Override
    protected byte[] encodeDatas() {


        // Layout: [0] interface id, [1] mode id, [2..5] address, [6] mask.
        byte[] ret = new byte[7];

        ret[0] = networkInterface.getId();
        ret[1] = networkInterfaceMode.getId();
        // The copy length is ipAddress.length, so the payload assumes a 4-byte IPv4 address. A
        // 16-byte IPv6 result would go past the 7-byte array and make arraycopy throw.
        System.arraycopy(ipAddress,0,ret,2,ipAddress.length);
        // The mask is cast to one byte, so a prefix length such as 24 is sent as 24.
        ret[6] = (byte) mask;

        return ret;

    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }


    public void setNetworkInterface(EnumNetworkInterface networkInterface) {
        this.networkInterface = networkInterface;
    }

    public void setNetworkInterfaceMode(EnumNetworkInterfaceMode networkInterfaceMode) {
        this.networkInterfaceMode = networkInterfaceMode;
    }

    /**
     * A name that does not resolve throws IllegalArgumentException and leaves ipAddress unchanged. A
     * host name, rather than a literal address, triggers a lookup.
     */
    public void setIpAddress(String ipAddress) {

        // Gérer le fait qu'on puisse envoyer autre chose que des IP ?

        try {
            InetAddress inetAddress = InetAddress.getByName(ipAddress);
            this.ipAddress = inetAddress.getAddress();
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Unresolvable IP address: " + ipAddress, e);
        }

    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the address bytes as signed values, so an octet of 192 shows as
        // -64.
        return "{\"Trame0xAB\":{" +
                "        \"networkInterface\":\"" + networkInterface + "\"" +
                ",         \"networkInterfaceMode\":\"" + networkInterfaceMode + "\"" +
                ",         \"ipAddress\":" + Arrays.toString(ipAddress) +
                ",         \"mask\":\"" + mask + "\"" +
                "}}";
    }
}
