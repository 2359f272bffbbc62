/*
 * Declares the desk's network operations: named presets mapped to NetworkConfigDTO values, the
 * active configuration and hostname, and Wi-Fi client, access-point and scan control.
 */
package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;

import java.util.Map;

/**
 * Service de gestion réseau du pupitre.
 * Couvre la configuration réseau, la connectivité Wi-Fi et le point d'accès.
 */
public interface PupitreNetworkService {

    /**
     * Returns the whole preset table at once, keyed by EnumNetworkPreset.
     */
    Map<EnumNetworkPreset, NetworkConfigDTO> getPresetMapConfig();

    void pupitreNameChanged(String name);

    boolean updateActiveNetworkConfig(NetworkConfigDTO config);

    boolean setPresetConfig(EnumNetworkPreset preset);

    NetworkConfigDTO getActiveNetworkConfig();

    void updateIpConfigFromMediaInterface();

    void updateIpConfigFromWifiInterface();

    String getHostName();

    boolean isHostnameUseScorepadName();

    EnumNetworkPreset getActivePreset();

    /**
     * The automatic flag and a hostname are passed in one call, so both are supplied even when the
     * flag is set.
     */
    boolean setHostname(boolean automaticHostname, String hostname);

    String getWebServerUrl();

    boolean setWifiPasswordForAccessPoint(String wifiPassword);

    boolean enableScanWifi(boolean enable);

    boolean switchInMasterMode();

    boolean switchInSecondaryMode();

    boolean connectToWifiFromClient(String ssid, String password);

    void enableWifi();

    boolean disableWifi();

    boolean disconnectFromWifi();

    /**
     * Neither this call nor stopGettingWifiStatus takes or returns a value, so any Wi-Fi status
     * must reach callers by another path.
     */
    void startGettingWifiStatus();

    void stopGettingWifiStatus();
}
