package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumClientMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumClientStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConnectionParam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.net.InetSocketAddress;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;

/**
 * Représente les données liées à chque client qui se connecte sur le serveur Websocket.
 */
public class ClientInfoDTO extends DTO implements Principal {

    /**
     * Shared by all instances. Each constructor takes the current value as deviceNumber and then
     * increments it, so the first client gets 0, the next 1, and so on for the life of the JVM.
     */
    private static int INCR_NUMBER_DEVICE_NUMBER = 0;

    // Nom connu par le client
    private String name;

    // Type du device
    private String deviceType = "";

    // userAgent information to compute device type
    private String userAgent = "";

    // Nom du device Display Port ou AirPlay
    private String deviceName = "";

    // device numero
    private int deviceNumber;

    // Adresse IP et port.
    private InetSocketAddress inetSocketAddress;

    // IP du client.
    private String ipClient;

    private String authorizedId = "";

    // Statut de connexion du client.
    private EnumClientStatus clientStatus = EnumClientStatus.CONNECTION_NOT_ACCEPTED;

    // Mode d'affichage du client.
    private EnumClientMode enumClientMode = EnumClientMode.EXTERNAL_DISPLAY;

    // Si true le client est en mode scorepad
    private boolean isScorepad;

    // Map liée à la notion de préférence d'affichage layout par sport
    private Map<EnumSport, Integer> mapDisplayLayoutIdPreferenceForSport = new HashMap<>();

    // Map sur le contrôle d'accès par sport
    private Map<EnumSport, ControllerAccessProfileDTO> mapControllerAccessForSport = new HashMap<>();

    // Map paramètre de connexion du device
    private Map<EnumConnectionParam, String> connectionParams;

    // mirror mode
    private boolean reversed = false;



    /**
     * A scorepad starts accepted and in controller mode. Any other client keeps the field
     * defaults: not accepted, external display.
     */
    public ClientInfoDTO(String name, boolean isScorepad) {
        this.name = name;
        this.isScorepad = isScorepad;
        if (isScorepad) {
            this.clientStatus = EnumClientStatus.CONNECTION_ACCEPTED;
            this.enumClientMode = EnumClientMode.CONTROLLER;
        }
        this.deviceNumber = INCR_NUMBER_DEVICE_NUMBER;
        INCR_NUMBER_DEVICE_NUMBER++;
    }

    /**
     * Principal name. Wherever this object serves as a Principal, the client is identified by this
     * name.
     */
    @Override
    public String getName() {
        return name;
    }

    public InetSocketAddress getInetSocketAddress() {
        return inetSocketAddress;
    }

    /**
     * Set the socket address associated to the client device.
     * @param inetSocketAddress
     */
    public void setInetSocketAddress(InetSocketAddress inetSocketAddress) {
        this.inetSocketAddress = inetSocketAddress;
        // A null address leaves ipClient at its previous value.
        if (inetSocketAddress != null) {
            ipClient = this.inetSocketAddress.getAddress().getHostAddress();
        }
    }

    public boolean isLocalHostClient() {
        // Needs a non-null socket address, set beforehand through setInetSocketAddress.
        return inetSocketAddress.getAddress().isAnyLocalAddress() || inetSocketAddress.getAddress().isLoopbackAddress();
    }

    /**
     * @return true si le client est en mode scorepad.
     */
    public boolean isScorepad() {
        return isScorepad;
    }

    /**
     * Only flips the flag. The status, mode and deviceName chosen by the constructor or earlier
     * calls stay as they are.
     */
    public void setScorepad(boolean scorepad) {
        isScorepad = scorepad;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    /**
     * Replaces the counter-assigned number. The shared counter is left unchanged, so two clients
     * can end up with the same number.
     */
    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public EnumClientStatus getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(EnumClientStatus clientStatus) {
        this.clientStatus = clientStatus;
    }

    public String getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(String authorizedId) {
        this.authorizedId = authorizedId;
    }

    public EnumClientMode getEnumClientMode() {
        return enumClientMode;
    }

    /**
     * Returns the live map, so changes made by the caller apply to this client.
     */
    public Map<EnumSport, Integer> getMapDisplayLayoutIdPreferenceForSport() {
        return mapDisplayLayoutIdPreferenceForSport;
    }

    public void setMapDisplayLayoutIdPreferenceForSport(Map<EnumSport, Integer> mapDisplayLayoutIdPreferenceForSport) {
        this.mapDisplayLayoutIdPreferenceForSport = mapDisplayLayoutIdPreferenceForSport;
    }

    /**
     * The result depends on isScorepad being set before this call. deviceName becomes HDMI only
     * for a scorepad in external display mode; otherwise it is kept.
     */
    public void setEnumClientMode(EnumClientMode enumClientMode) {
        this.enumClientMode = enumClientMode;
        // Pour les scorepads, l'affichage externe correspond aux écrans connectés par le HDMI
        if (enumClientMode == EnumClientMode.EXTERNAL_DISPLAY && isScorepad) {
            this.deviceName = "HDMI";
        }
    }

    /**
     * Stays null until setConnectionParams is called; there is no default map.
     */
    public Map<EnumConnectionParam, String> getConnectionParams() { return connectionParams; }

    public void setConnectionParams(Map<EnumConnectionParam, String> connectionParams) {this.connectionParams = connectionParams;}

    public Map<EnumSport, ControllerAccessProfileDTO> getMapControllerAccessForSport() {
        return mapControllerAccessForSport;
    }

    public void setMapControllerAccessForSport(Map<EnumSport, ControllerAccessProfileDTO> mapControllerAccessForSport) {
        this.mapControllerAccessForSport = mapControllerAccessForSport;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
