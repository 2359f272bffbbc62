/*
 * Describes one Ethernet interface: its mode, its IP address as text and its mask as an int. All
 * three are set by the constructor and can be changed through setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.network;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumNetworkInterfaceMode;

public class NetworkEthernetInfoDTO extends DTO {

    private EnumNetworkInterfaceMode interfaceMode;
    private String ipAddress;
    /**
     * Kept as a plain int, and no range is checked anywhere in this class.
     */
    private int mask;

    public NetworkEthernetInfoDTO(EnumNetworkInterfaceMode interfaceMode, String ipAddress, int mask) {
        this.interfaceMode = interfaceMode;
        this.ipAddress = ipAddress;
        this.mask = mask;
    }

    public EnumNetworkInterfaceMode getInterfaceMode() {
        return interfaceMode;
    }

    public void setInterfaceMode(EnumNetworkInterfaceMode interfaceMode) {
        this.interfaceMode = interfaceMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    @Override
    public String toString() {
        // Every value, the int mask included, is wrapped in quotes, so the mask appears as a
        // string. A null mode or address prints as the quoted text null.
        return "{\"NetworkEthernetInfoDTO\":{        \"interfaceMode\":\"" + interfaceMode +
                "\",         \"ipAddress\":\"" + ipAddress +
                "\",         \"mask\":\"" + mask +
                "\"}}";
    }
}
