/*
 * Carries the Wi-Fi settings: mode, IP address, mask, SSID, the ssidUseScorepadName flag, password
 * and a second mode value, lastWifiMode. All of them are filled through a single seven-argument
 * constructor and exposed through getters and setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.network;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

public class NetworkWifiInfoDTO extends DTO {

    private EnumWifiMode wifiMode;
    private String ipAddress;
    private int mask;
    private String ssid;
    /**
     * Stored independently of ssid. Nothing in this class changes ssid based on this flag.
     */
    private boolean ssidUseScorepadName;
    private String password;

    /**
     * Held apart from wifiMode. Only the constructor and its setter write it, so updating wifiMode
     * leaves it unchanged.
     */
    private EnumWifiMode lastWifiMode;

    /**
     * The arguments are assigned in declaration order and none of them is checked. The two mode
     * values and the two strings may be null.
     */
    public NetworkWifiInfoDTO(EnumWifiMode wifiMode, String ipAddress, int mask, String ssid, boolean ssidUseScorepadName, String password, EnumWifiMode lastWifiMode) {
        this.wifiMode = wifiMode;
        this.ipAddress = ipAddress;
        this.mask = mask;
        this.ssid = ssid;
        this.ssidUseScorepadName = ssidUseScorepadName;
        this.password = password;
        this.lastWifiMode = lastWifiMode;
    }

    public EnumWifiMode getWifiMode() {
        return wifiMode;
    }

    public void setWifiMode(EnumWifiMode wifiMode) {
        this.wifiMode = wifiMode;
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

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSsidUseScorepadName() {
        return ssidUseScorepadName;
    }

    public void setSsidUseScorepadName(boolean ssidUseScorepadName) {
        this.ssidUseScorepadName = ssidUseScorepadName;
    }

    public EnumWifiMode getLastWifiMode() {
        return lastWifiMode;
    }

    public void setLastWifiMode(EnumWifiMode lastWifiMode) {
        this.lastWifiMode = lastWifiMode;
    }

    @Override
    public String toString() {
        // Emits the six fields other than lastWifiMode, each as a quoted string, the boolean and
        // the mask included.
        return "{\"NetworkWifiInfoDTO\":{        \"wifiMode\":\"" + wifiMode +
                "\",         \"ipAddress\":\"" + ipAddress +
                "\",         \"mask\":\"" + mask +
                "\",         \"ssid\":\"" + ssid +
                "\",         \"ssidUseScorepadName\":\"" + ssidUseScorepadName +
                "\",         \"password\":\"" + password +
                "\"}}";
    }
}
