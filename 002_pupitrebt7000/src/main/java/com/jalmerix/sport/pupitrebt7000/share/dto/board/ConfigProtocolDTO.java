/*
 * Holds one protocol output's settings as seven values that the constructor fixes and the getters
 * return.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;

/**
 * Configuration d'une sortie protocole (adresse et port du destinataire). Read-only: the services
 * build a new DTO from the stored model each time.
 */
public class ConfigProtocolDTO extends DTO {

    private int id;
    private String name;
    /**
     * The address is kept as text with no format check.
     */
    private String ipAddress;
    /**
     * Port du destinataire, en texte.
     */
    private String port;
    private boolean activated;
    private EnumTypeProtocol enumTypeProtocol;
    /**
     * Configuration protégée par un mot de passe.
     */
    private boolean blocked;

    /**
     * No argument is validated. Null name, address, port or protocol values are stored as given.
     */
    public ConfigProtocolDTO(int id, String name, String ipAddress, String port, boolean activated, EnumTypeProtocol enumTypeProtocol, boolean blocked) {
        this.id = id;
        this.name = name;
        this.ipAddress = ipAddress;
        this.port = port;
        this.activated = activated;
        this.enumTypeProtocol = enumTypeProtocol;
        this.blocked = blocked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPort() {
        return port;
    }

    public boolean isActivated() {
        return activated;
    }

    public EnumTypeProtocol getEnumTypeProtocol() {
        return enumTypeProtocol;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Text fields are single-quoted, so an empty address prints as '' while a null one prints as
     * bare null.
     */
    @Override
    public String toString() {
        return "ConfigProtocolDTO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", port='" + port + '\'' +
                ", activated=" + activated +
                ", enumTypeProtocol=" + enumTypeProtocol +
                ", blocked=" + blocked +
                '}';
    }
}
