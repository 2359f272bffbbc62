package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;

/**
 * Stored connection setup of an outside protocol (address and port of the peer). At most one
 * configuration is activated at a time; BoardServiceImpl deactivates the others.
 */
public class ConfigProtocolModel extends ObjectModel {

    private String name;
    private String ipAddress;
    /**
     * Kept as text, as in ConfigProtocolDTO; the connection parses it when it opens the socket.
     */
    private String port;
    private boolean activated;
    private EnumTypeProtocol enumTypeProtocol;
    /** Configuration protégée par mot de passe. **/
    private boolean blocked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public EnumTypeProtocol getEnumTypeProtocol() {
        return enumTypeProtocol;
    }

    public void setEnumTypeProtocol(EnumTypeProtocol enumTypeProtocol) {
        this.enumTypeProtocol = enumTypeProtocol;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
