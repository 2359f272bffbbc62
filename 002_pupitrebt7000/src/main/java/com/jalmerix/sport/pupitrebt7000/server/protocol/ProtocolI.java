package com.jalmerix.sport.pupitrebt7000.server.protocol;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Transport contract for sending to and receiving from the board. Per closeAllSocket, TCP and
 * serial links both implement it.
 */
public interface ProtocolI {

    /**
     * fin du du temps d'affichage du resultat pour demarrer un nouvelle rencontre
     */
    void endStartNewGame();

    /**
     * Envoyer les informations au serveur pour l’activation de la feuille timing
     *
     * @param configProtocol configProtocol
     */
    void initialisation(List<ConfigProtocolDTO> configProtocol);

    void stopTimerChrono();

    /**
     * Envoyer les informations au serveur pour l’activation de la feuille timing
     *
     * @param configProtocol configProtocol
     */
    void refreshInitialisation(List<ConfigProtocolDTO> configProtocol);

    /**
     * créer les sockets ClientSocketRead & ClientSocketWrite et lance leurs threads d'écoute/envoi
     *
     * @param configProtocol
     */
    public void connexion(ConfigProtocolDTO configProtocol, boolean afficherResultatSiLienConnue);

    /**
     * Test de la connection à l'ip et au port passé en parametre
     *
     * @param ip   ip
     * @param port port
     * @return Boolean
     */
    boolean testConnection(String ip, String port);

    /**
     * Fermer le socket en lecture et respond
     *
     * TCP:Fermer le socket en lecture et respond
     * SERIE:Fermer le Serial
     */
    public void closeAllSocket();

    void eventReceived(Event event);
}
