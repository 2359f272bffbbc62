package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Contract of one protocol. ProtocolJalmerixGenericAbs provides the connection methods and leaves
 * endStartNewGame and eventReceived to subclasses.
 */
public interface ProtocolI {


    /**
     * Called by ManageProtocolImpl.start when a match is already in progress.
     */
    public void endStartNewGame();

    /**
     * Initialisation du protocol pour les protocoles ACTIVES
     */
    public void refreshInitialisation(List<ConfigProtocolDTO> listProtocolsActivated);


    /**
     * Connexion au protocol
     *
     * @param configProtocolDTO Configuration du protocole
     * @param activated         Etat d'activation de la configuration
     */
    public void connexion(ConfigProtocolDTO configProtocolDTO, boolean activated);

    /**
     * Teste la connexion à la socket de la Tv
     *
     * @param ip   Adresse IP à tester
     * @param port Port à tester
     */
    public boolean testConnection(String ip, String port);

    /**
     * Fermeture de la socket TV
     */
    public void closeAllSocket();

    /**
     * Traitement de l'event
     *
     * @param event Event reçu
     */
    public void eventReceived(Event event);
}
