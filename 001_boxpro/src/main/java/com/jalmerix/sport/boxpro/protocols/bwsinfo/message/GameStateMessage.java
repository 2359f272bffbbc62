package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;

/**
 * Représente un message concernant l'état général du match dans le BWS.
 * Ce message encapsule les informations sur l'état actuel du match
 * pour les transmettre via le protocole BWS.
 */
public class GameStateMessage extends BwsInfoMessage {

    // État actuel du match
    private EnumMatchState matchState;

    /**
     * Constructeur du message d'état de match.
     *
     * @param stateOfGameEvent L'événement contenant les données relatives à l'état du match.
     */
    public GameStateMessage(StateOfGameEvent stateOfGameEvent) {
        // Appel au constructeur de la classe parent pour initialiser l'événement BwsInfo
        super(stateOfGameEvent);

        // Initialisation de l'état du match à partir de l'événement
        this.matchState = stateOfGameEvent.getMatchState();
    }
}
