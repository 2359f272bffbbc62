/*
 * Event wrapping one WifiStatusDTO, tagged WIFI_STATUS_EVENT by the constructor; the DTO can be
 * replaced later through the setter.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.network;

import com.jalmerix.sport.pupitrebt7000.share.dto.network.WifiStatusDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class WifiStatusEvent extends Event {

    private WifiStatusDTO wifiStatusDTO;

    public WifiStatusEvent(WifiStatusDTO wifiStatusDTO) {
        this.wifiStatusDTO = wifiStatusDTO;
        this.enumEvent=EnumEvent.WIFI_STATUS_EVENT;
    }

    public WifiStatusDTO getWifiStatusDTO() {
        return wifiStatusDTO;
    }

    public void setWifiStatusDTO(WifiStatusDTO wifiStatusDTO) {
        this.wifiStatusDTO = wifiStatusDTO;
    }

    @Override
    public String toString() {
        // Nests the DTO's own toString under "wifiStatusDTO". The two closing braces are char
        // literals, which join as characters because the left side is already a String.
        return
                "{" +
                        "\"WifiStatusEvent\":{" +
                        "        \"wifiStatusDTO\":" + wifiStatusDTO +
                         '}'+
                '}';
    }
}
