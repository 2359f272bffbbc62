/*
 * Decodes an Ethernet mode acknowledgement: the payload names a network interface and its
 * addressing mode, and for the static, DHCP server and DHCP client modes it also carries an IPv4
 * address and a mask. decodeDatas fills the fields, and the getters and toString then read them.
 * The class has no setters and encodeDatas yields null, so nothing is encoded. For any other mode
 * the address and mask are left untouched, which on a new instance means null and 0.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumNetworkInterfaceMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Trame0xAD extends Trame {

    private EnumNetworkInterface networkInterface;
    private EnumNetworkInterfaceMode networkInterfaceMode;
    private String ipAddress;
    private int mask;

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xAD() { super(EnumTrame.E_PROTOC_NETWORK_ETHERNET_GET_MODE_ACK); }
    public Trame0xAD(final byte[] aDatas) { super(aDatas); }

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
        networkInterface = EnumNetworkInterface.getByCode(aDatas[0]);
        networkInterfaceMode = EnumNetworkInterfaceMode.getByCode(aDatas[1]);

        // Layout for these modes: byte 0 is the interface, byte 1 the mode, bytes 2 to 5 the
        // address and byte 6 the mask, so the payload needs at least 7 bytes.
        if (networkInterfaceMode == EnumNetworkInterfaceMode.STATIC ||
                networkInterfaceMode == EnumNetworkInterfaceMode.DHCP_SERVER ||
                networkInterfaceMode == EnumNetworkInterfaceMode.DHCP_CLIENT) {
            final byte[] subArray = new byte[4];
            System.arraycopy(aDatas, 2, subArray, 0, 4);
            try {
                InetAddress ipAddress = InetAddress.getByAddress(subArray);
                this.ipAddress = ipAddress.getHostAddress();
            } catch (UnknownHostException ex) {
                throw new RuntimeException(ex);
            }
            // The byte is widened with its sign, so a mask of 24 stays 24.
            mask = aDatas[6];
        }
    }

    public EnumNetworkInterface getNetworkInterface() {
        return networkInterface;
    }

    public EnumNetworkInterfaceMode getNetworkInterfaceMode() {
        return networkInterfaceMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getMask() { return mask; }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0xAD\":{" +
                "        \"networkInterface\":\"" + networkInterface + '\"' +
                ",         \"networkInterfaceMode\":\"" + networkInterfaceMode + '\"' +
                ",         \"ipAddress\":\"" + ipAddress + '\"' +
                ",         \"mask\":\"" + mask + '\"' +
                "}" +
                '}';
    }
}
