/*
 * Event pairing a ConfigProtocolDTO with a success flag, a connection flag and an
 * EnumErrorConnexion value. All four are fixed in the constructor, which also tags the event
 * CONNEXION_CONFIGURATION_PROTOCOL_EVENT. The nested enum supplies the error value, with NO_ERROR
 * among its choices.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ConnexionConfigurationProtocolEvent extends Event {

    private boolean finishInSuccess;
    private boolean connexion;
    private ConfigProtocolDTO protocolDTO;
    private EnumErrorConnexion enumError;


    /**
     * finishInSuccess comes before connexion, and both are boolean, so swapping them at a call
     * site compiles silently. The errorConnexion argument is stored in enumError.
     */
    public ConnexionConfigurationProtocolEvent(ConfigProtocolDTO protocolDTO, boolean finishInSuccess,boolean connexion ,EnumErrorConnexion errorConnexion) {
        this.finishInSuccess = finishInSuccess;
        this.protocolDTO = protocolDTO;
        this.enumError=errorConnexion;
        this.connexion =connexion;
        this.enumEvent = EnumEvent.CONNEXION_CONFIGURATION_PROTOCOL_EVENT;
    }

    public boolean isFinishInSuccess() {
        return finishInSuccess;
    }

    public ConfigProtocolDTO getProtocolDTO() {
        return protocolDTO;
    }

    public EnumErrorConnexion getEnumError() {
        return enumError;
    }

    public boolean isConnexion() {
        return connexion;
    }

    @Override
    public String toString() {
        return "ConnexionConfigurationProtocolEvent{" +
                "finishInSuccess=" + finishInSuccess +
                ", protocolDTO=" + protocolDTO +
                ", connexion=" + connexion +
                ", enumError=" + enumError +
                '}';
    }


    /**
     * Four error kinds the event can carry; getEnumError returns whichever value the constructor
     * received, null included.
     */
    public enum EnumErrorConnexion{
        NO_ERROR,
        CONFIGURATION,
        NUMBER_TENTATIVE,
        LOOSE
    }
}
