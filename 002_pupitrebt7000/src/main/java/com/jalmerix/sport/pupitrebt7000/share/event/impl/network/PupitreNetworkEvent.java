/*
 * Event carrying network setup: a hostname, the current EnumNetworkPreset and the current
 * NetworkConfigDTO, tagged PUPITRE_NETWORK_EVENT by the constructor. Unlike most events here it
 * has setters, so any of the three can change after construction. toString renders them as
 * JSON-shaped text.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.network;

import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class PupitreNetworkEvent extends Event {

    private String hostname;
    private EnumNetworkPreset currentNetworkPreset;
    private NetworkConfigDTO currentNetworkConfig;

    public PupitreNetworkEvent(String hostname, EnumNetworkPreset currentNetworkPreset, NetworkConfigDTO currentNetworkConfig) {
        this.hostname = hostname;
        this.currentNetworkPreset = currentNetworkPreset;
        this.currentNetworkConfig = currentNetworkConfig;
        this.enumEvent = EnumEvent.PUPITRE_NETWORK_EVENT;
    }

    public String getHostname() {
        return hostname;
    }

    /**
     * Setters replace fields on this instance only; the enumEvent tag set in the constructor is
     * untouched.
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public EnumNetworkPreset getCurrentNetworkPreset() {
        return currentNetworkPreset;
    }

    public void setCurrentNetworkPreset(EnumNetworkPreset currentNetworkPreset) {
        this.currentNetworkPreset = currentNetworkPreset;
    }

    public NetworkConfigDTO getCurrentNetworkConfig() {
        return currentNetworkConfig;
    }

    public void setCurrentNetworkConfig(NetworkConfigDTO currentNetworkConfig) {
        this.currentNetworkConfig = currentNetworkConfig;
    }

    @Override
    public String toString() {
        // Hostname and preset are wrapped in quotes, while currentNetworkConfig is inserted as its
        // own toString without quotes, so the result is valid JSON only if that text is. A null
        // hostname prints as "null" inside quotes.
        return
                "{" +
                        "\"PupitreNetworkEvent\":{" +
                        "        \"hostname\":" + "\"" + hostname + "\"," +
                        "         \"currentNetworkPreset\":" + "\"" + currentNetworkPreset + "\"," +
                        "         \"currentNetworkConfig\":" + currentNetworkConfig +
                        "}}";
    }
}
