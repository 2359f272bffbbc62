package com.jalmerix.sport.pupitrebt7000.server.linkandroid;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationEventHardListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.eventhard.EventComm;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;

/**
 * Classe d'implementation du serveur
 *
 */
public class ServerImpl implements CommunicationEventHardListener {

    /**
     * Méthode d'initialisation du serveur
     *
     * @return vrai si l'initialisation a réussi, faux sinon.
     */
    public boolean initialisation() {
        // Steps run in a fixed order: datastore path, communication listener, communication,
        // session services, sockets, then match state. The first exception skips the remaining
        // steps and returns false.
        try {
            // Initialisation du serveur
            if (Log.server.ACTIVATE) {
                Log.server.info("Initialisation du server demandé");
            }

            /*
             * Ajout du datastore
             */
            System.setProperty(ConstantId.DATA_STORE_PATH, ConstantId.DATA_STORE_PATH);
            // Détecte si le datastore n'existe pas encore
            boolean clearDatastoreBefore = false;
            // The property was just set to the constant's own value, so this checks the folder at
            // the path ConstantId.DATA_STORE_PATH.
            File modelAdministrationFolder = new File(System.getProperty(ConstantId.DATA_STORE_PATH));
            if (!modelAdministrationFolder.exists()) {
                clearDatastoreBefore = true;
            }

            // Ajout de l'ecouteur sur la communication
            CommunicationManager.INSTANCE.addEventHardListener(this);

            // Initialisation de la communication
            CommunicationManager.INSTANCE.initialisation();

            if (Log.server.ACTIVATE) {
                Log.server.info("Initialisation du server en cours ...");
            }

            /*
             * Initialisation des services
             */
            if (Log.server.ACTIVATE) {
                Log.server.info("Initialisation des services...");
            }
            // Services are initialised before ConnectionOnServerManager opens its sockets.
            ServiceFacade.INSTANCE.getSessionGlobalService().init();
            // Statistiques et protocole écoutent les événements : ils démarrent sur les services initialisés
            ServiceFacade.INSTANCE.getStatService().init();
            ServiceFacade.INSTANCE.getProtocolService().startProtocol();
            if (Log.server.ACTIVATE) {
                Log.server.info("Initialisation des services OK");
            }

            /*
             * Initialisation des sockets
             */
            if (Log.server.ACTIVATE) {
                Log.server.info("Initialisation des sockets...");
            }
            ConnectionOnServerManager.INSTANCE.initialisation();
            if (Log.server.ACTIVATE) {
                Log.server.info("Initialisation des sockets OK");
            }

            // Si l'on n'a pas de sport GAME, il faut remettre le panneau d'affichage sur pret
            if (ServiceFacade.INSTANCE.getGlobalService().getSportInRescureGame() == null) {
                // With no sport in rescue game, the match state is forced back to NO_MATCH.
                ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.NO_MATCH);
            }
        } catch (final Exception ex) {
            // Log
            Log.server.error("Impossible d'initialiser le serveur", ex);

            return false;
        }
        // Reached only when every step succeeded; after a failure the scorepad is never marked as
        // started.
        ServiceFacade.INSTANCE.getPupitreService().setScorepadStarted(true);
        return true;
    }

    /**
     * Ferme les ressources utilisees par le serveur
     *
     * @return vrai si la fermeture a reussi sinon faux
     */
    public boolean close() {
        // & does not short-circuit: closeCommunication is called even when closing the
        // connections returns false.
        return ConnectionOnServerManager.INSTANCE.closeConnection() & CommunicationManager.INSTANCE.closeCommunication();

    }

    @Override
    public void eventHardReceived(EventComm eventCom) {
        // Hardware events are only printed to standard output.
        System.out.println(eventCom);
    }

}
