/*
 * Holds a snapshot of the Wi-Fi connection: SSID, state, frequency, signal strength and link
 * speed. When the state is DISCONNECTED, the constructor clears every other value, so such an
 * object carries no leftover link data.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.network;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiState;

public class WifiStatusDTO extends DTO {

    // ATTRIBUT
    /***
     * Nom de réseau WLAN
     */
    private String ssid;
    /***
     * État de la connexion Wifi
     */
    private EnumWifiState enumWifiState;
    /***
     * La frequency du réseau WLAN
     */
    private int wifiFrequency;
    /***
     * La puissance du réseau WLAN, 0 si pas de connexion
     */
    private int wifiRSSIRange;
    /***
     * Vitesse de connection réseau courante
     */
    private int linkSpeed;

    // CONTRUCTEUR
    public WifiStatusDTO(String ssid, EnumWifiState enumWifiState, int wifiFrequency, int wifiRSSIRange, int linkSpeed) {
        // The state is stored before the branch, so it is kept as passed in both cases.
        this.enumWifiState = enumWifiState;
        // si pas de connexion, remettre les informations à zéro
        if (enumWifiState == EnumWifiState.DISCONNECTED) {
            // When disconnected, the values passed in are thrown away. For example, ("net",
            // DISCONNECTED, 5, 7, 9) gives null and three zeros.
            this.ssid = null;
            this.wifiFrequency = 0;
            this.wifiRSSIRange = 0;
            this.linkSpeed = 0;
        }else{
            // In any other state, including a null state, the arguments are kept exactly as
            // passed.
            this.ssid = ssid;
            this.wifiFrequency = wifiFrequency;
            this.wifiRSSIRange = wifiRSSIRange;
            this.linkSpeed = linkSpeed;
        }
    }

    // GETTER / SETTER

    public String getSsid() {
        return ssid;
    }

    /**
     * The setters skip the reset done in the constructor. A DISCONNECTED object can later hold a
     * non-null SSID or non-zero values if they are set afterwards.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public EnumWifiState getEnumWifiState() {
        return enumWifiState;
    }

    public void setEnumWifiState(EnumWifiState enumWifiState) {
        this.enumWifiState = enumWifiState;
    }

    public int getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(int wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    public int getWifiRSSIRange() {
        return wifiRSSIRange;
    }

    public void setWifiRSSIRange(int wifiRSSIRange) {
        this.wifiRSSIRange = wifiRSSIRange;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    // ToSTRING

    @Override
    public String toString() {
        // All five values are quoted, so a null SSID prints as the quoted text null and the
        // numbers appear as strings.
        return "{\"WifiStatusDTO\":{" +
                "        \"ssid\":\"" + ssid +
                "\",         \"enumWifiState\":\"" + enumWifiState +
                "\",         \"wifiFrequency\":\"" + wifiFrequency +
                "\",         \"wifiRSSIRange\":\"" + wifiRSSIRange +
                "\",         \"linkSpeed\":\"" + linkSpeed +
                "\"}}";
    }
}
