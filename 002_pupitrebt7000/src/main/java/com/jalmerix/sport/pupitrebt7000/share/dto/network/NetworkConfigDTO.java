/*
 * Groups the settings of two Ethernet interfaces and one Wi-Fi interface into one object. All
 * three are supplied through the constructor and can be replaced one by one with the setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.network;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

public class NetworkConfigDTO extends DTO {

    private NetworkEthernetInfoDTO mediaEthernetInfoDTO;
    private NetworkEthernetInfoDTO secondaryEthernetInfoDTO;
    private NetworkWifiInfoDTO wifiInfoDTO;

    /**
     * Stores the three references as given, with no null check, so any of them may be null.
     */
    public NetworkConfigDTO(NetworkEthernetInfoDTO mediaEthernetInfoDTO,
                            NetworkEthernetInfoDTO secondaryEthernetInfoDTO,
                            NetworkWifiInfoDTO wifiInfoDTO) {
        this.mediaEthernetInfoDTO = mediaEthernetInfoDTO;
        this.secondaryEthernetInfoDTO = secondaryEthernetInfoDTO;
        this.wifiInfoDTO = wifiInfoDTO;
    }

    public NetworkEthernetInfoDTO getMediaEthernetInfoDTO() {
        return mediaEthernetInfoDTO;
    }

    public void setMediaEthernetInfoDTO(NetworkEthernetInfoDTO mediaEthernetInfoDTO) {
        this.mediaEthernetInfoDTO = mediaEthernetInfoDTO;
    }

    public NetworkEthernetInfoDTO getSecondaryEthernetInfoDTO() {
        return secondaryEthernetInfoDTO;
    }

    public void setSecondaryEthernetInfoDTO(NetworkEthernetInfoDTO secondaryEthernetInfoDTO) {
        this.secondaryEthernetInfoDTO = secondaryEthernetInfoDTO;
    }

    public NetworkWifiInfoDTO getWifiInfoDTO() {
        return wifiInfoDTO;
    }

    public void setWifiInfoDTO(NetworkWifiInfoDTO wifiInfoDTO) {
        this.wifiInfoDTO = wifiInfoDTO;
    }

    @Override
    public String toString() {
        // Each nested object is added through its own toString. A null member therefore appears as
        // a bare null in the output, with no quotes around it.
        return "{\"NetworkConfigDTO\":{        \"mediaEthernetInfoDTO\":" + mediaEthernetInfoDTO +
                ",         \"secondaryEthernetInfoDTO\":" + secondaryEthernetInfoDTO +
                ",         \"wifiInfoDTO\":" + wifiInfoDTO +
                "}}";
    }
}
