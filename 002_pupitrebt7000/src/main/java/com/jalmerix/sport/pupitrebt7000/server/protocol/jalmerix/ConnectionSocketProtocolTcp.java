package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message;
import com.jalmerix.sport.pupitrebt7000.server.protocol.time.TimeProtocolManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.ConnexionConfigurationProtocolEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.NetworkScorepadUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one TCP client socket per activated protocol config and writes every message to all of
 * them. A socket whose write fails is closed and moved to socketsAtClose, while its LOOSE event
 * follows the 5-second throttle; the next send then marks its config disconnected.
 */
public class ConnectionSocketProtocolTcp {
    // Timeout pour la connexion
    private static final int SOCKET_TIMEOUT = 3000;
    /**
     * Used only by connectionTestProtocol, so a test attempt gives up sooner than a real
     * connection (3000 ms). Three failed tests cost about 3 s and three failed connections about 9
     * s.
     */
    private static final int SOCKET_TEST_TIMEOUT = 1000;
    // Nombre d'essais de connexion max
    private static final int NB_TRY = 3;

    // Verrou pour l'envoi des messages
    private final Object lock = new Object();

    // Sockets ouvertes
    private List<Socket> allSocket = new ArrayList<>(); // cause : en TCP, le client ne voit pas tout de suite le lien est coupé, donc on maintient la socket et on verifie l'envoi de donnée régulierement
    // Sockets perdues
    private List<Socket> socketsAtClose = new ArrayList<>(); // cause : comme la socket n'appartient plus à la liste de socket valable,
    // il va verifier toute les trames si les socket ne sont plus utilisé et va mettre à jour l'état
    private Map<String, ConfigProtocolDTO> mapSocketProtocol = new HashMap<>();

    /**
     * 0 means no LOOSE event has been fired yet. It is never set back to 0, so after the first
     * error every later error goes through the 5-second window.
     */
    private long lastTimeFireEventSend = 0;

    //******************************************************************************************************************
    // Initialisation générale
    //******************************************************************************************************************
    public void initialisation(List<ConfigProtocolDTO> listProtocolsActivated, boolean reload) {
        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création du manager de communication avec le serveur TCP pour "
                    + "\n" + listProtocolsActivated);
        }

        connectionAllProtocol(listProtocolsActivated, reload);
    }

    void connexionConfig(ConfigProtocolDTO configProtocolDTO, boolean activated) {
        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création du manager de communication avec le serveur TCP uniquement pour "
                    + "\n" + configProtocolDTO);
        }

        connexionProtocol(configProtocolDTO, activated);
    }

    //******************************************************************************************************************
    // Ecriture de données en tant que client sur le serveur
    //******************************************************************************************************************
    void sendMessage(Message message) {
        // Building and writing the content under the lock keeps frames from two callers from
        // interleaving on a socket. With no open socket nothing is built or written, but the lost
        // sockets below are still processed.
        if (allSocket != null && allSocket.size() != 0) {
            synchronized (lock) {
                message.createContent();

                String str = message.toSendString();
                String trameProtocolStr = message.getProtocoleStr();

                List<Socket> socketClose = new ArrayList<>();

                for (Socket socketWrite : allSocket) {
                    try {
                        // Test pour la présence des Sockets et du Buffer !
                        if (socketWrite == null || socketWrite.isClosed()) {
                            Log.protocol.fatal("Impossible d'écrire la message dans le buffer : " + trameProtocolStr
                                    + " :  La socket est Out !");
                        } else {
                            OutputStream os = socketWrite.getOutputStream();
                            if (os != null) {
                                if (Log.protocol.ACTIVATE) {
                                    Log.protocol.debug(">>>> " + str);
                                }

                                // ecriture dans la Socket
                                if (message.getContent() != null) {
                                    os.write(message.getContent());
                                }

                                os.flush();
                            } else {
                                Log.protocol.fatal("Impossible d'écrire la message dans le buffer : " + trameProtocolStr
                                        + " :  Le buffer est Out !");
                            }
                        }
                    } catch (Exception e) {
                        closeSocket(socketWrite);
                        // comme on ne peut pas enlever un element en cours d'iteration on le met a la fin de traitement du for
                        socketClose.add(socketWrite);
                        Log.protocol.fatal("Impossible d'écrire la message dans le buffer : " + trameProtocolStr
                                + " :  Erreur d'écriture sur la socket !", e);
                    }
                }

                // launchError removes sockets from allSocket, so it has to run after the loop;
                // calling it inside would break the iteration over allSocket.
                for (Socket socketCurrent : socketClose) {
                    launchError(socketCurrent);
                }
            }
        }

        // on réinitialise les socket perdu pour l'envoi du prochain message
        // si même socket erreur, l'etat de la socket se mettra à jour
        // si la socket fonctionne, il renverra l'etat up de la dernière socket
        synchronized (lock) {
        if (socketsAtClose != null && socketsAtClose.size() > 0) {
            // Each lost socket marks its config disconnected once and then leaves socketsAtClose,
            // so the list is empty after every send. A socket whose key is not in the map is just
            // dropped.
            List<Socket> socketRemove = new ArrayList<>();
            for (Socket socketCurrent : socketsAtClose) {
                // verifie le type de protocole
                ConfigProtocolDTO configProtocolDTO = mapSocketProtocol.get(socketCurrent.getInetAddress()
                        .getHostAddress() + ":" + socketCurrent.getPort());
                if (configProtocolDTO != null) {
                    ServiceFacade.INSTANCE.getProtocolService().setConnectedConfigProtocol(
                            configProtocolDTO.getId(), false);
                }
                socketRemove.add(socketCurrent);
            }

            for (Socket socketCurrent : socketRemove) {
                socketsAtClose.remove(socketCurrent);
            }
        }
        }
    }

    /**
     * Moves the socket out of allSocket on every error, and fires a LOOSE event on the first error
     * and after that at most once per 5 seconds. An error within 5 s of the last event fires no
     * event. Example: with the last event at time t, an error at t + 4 s fires no event and one
     * past t + 5 s fires one.
     */
    private void launchError(Socket closeSocket) {
        ConfigProtocolDTO configProtocolDTO = mapSocketProtocol.get(closeSocket.getInetAddress()
                .getHostAddress() + ":" + closeSocket.getPort());
        // gestion pour fermer la socket coté serveur
        if (lastTimeFireEventSend == 0) {
            lastTimeFireEventSend = TimeProtocolManager.INSTANCE.getServerReferenceMillis();

            // déclenchement d'un evenement d'erreur de détection écriture sur la communication
            if (configProtocolDTO != null) {
                ConnexionConfigurationProtocolEvent event = new ConnexionConfigurationProtocolEvent(
                        configProtocolDTO, false, false,
                        ConnexionConfigurationProtocolEvent.EnumErrorConnexion.LOOSE);
                ServiceFacade.INSTANCE.getProtocolService().fireEvent(event);
            }

            if (allSocket.contains(closeSocket)) {
                socketsAtClose.add(closeSocket);
                allSocket.remove(closeSocket);
            }
        } else {
            long timeFireEventSend = TimeProtocolManager.INSTANCE.getServerReferenceMillis();

            // si la dernière erreur date de plus de 5 secondes, on peut renvoyer l'évenement
            if ((timeFireEventSend - lastTimeFireEventSend) > (5 * EnumTime.SECOND.getTime())) {
                if (configProtocolDTO != null) {
                    ConnexionConfigurationProtocolEvent event = new ConnexionConfigurationProtocolEvent(
                            configProtocolDTO, false, false,
                            ConnexionConfigurationProtocolEvent.EnumErrorConnexion.LOOSE);
                    ServiceFacade.INSTANCE.getProtocolService().fireEvent(event);
                }

                if (allSocket.contains(closeSocket)) {
                    socketsAtClose.add(closeSocket);
                    allSocket.remove(closeSocket);
                }

                lastTimeFireEventSend = TimeProtocolManager.INSTANCE.getServerReferenceMillis();
            } else if (allSocket.contains(closeSocket)) {
                socketsAtClose.add(closeSocket);
                allSocket.remove(closeSocket);
            }
        }
    }

    /**
     * A close failure is only logged, so callers carry on as if the socket were closed.
     */
    private void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                if (Log.protocol.ACTIVATE) {
                    Log.protocol.warn("Impossible / Difficile de fermer proprement la socket", e);
                }
            }
        }
    }

    /**
     * Only allSocket is closed and emptied; the config map and socketsAtClose keep their entries.
     */
    void closeAllSocket() {
        for (Socket socketWrite : allSocket) {
            closeSocket(socketWrite);
        }

        allSocket.clear();
    }

    //******************************************************************************************************************
    // Gestion Config
    //******************************************************************************************************************
    private void connectionAllProtocol(List<ConfigProtocolDTO> listProtocolsActivated, boolean reload) {
        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création de la communication avec les protocols " + " pour \n" + listProtocolsActivated);
        }

        // Each config's own isActivated flag decides whether it is connected or disconnected.
        for (ConfigProtocolDTO configProtocolDTO : listProtocolsActivated) {
            connexionProtocol(configProtocolDTO, configProtocolDTO.isActivated());
        }
    }

    /**
     * Tries up to NB_TRY connects. A success fires NO_ERROR, and each failed attempt before the
     * last fires a CONFIGURATION progress event. Three failures fire two progress events, then
     * NUMBER_TENTATIVE after the loop.
     */
    private void connexionProtocol(ConfigProtocolDTO configProtocolDTO, boolean activated) {
        if (activated) {
            // on enleve la socket existante et on la ferme proprement si elle existe coté client
            removeSocket(configProtocolDTO);
        }

        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création de la communication avec le protocol : " + "\n" + configProtocolDTO);
        }

        // se connecte au serveur et effectue un premier test de communcation
        int nbTentative = 0;
        boolean connectedCurrent = false;

        if (activated) {
            while (!connectedCurrent && nbTentative < NB_TRY) {
                if (NetworkScorepadUtils.isIpAddressValid(configProtocolDTO.getIpAddress())
                        && NetworkScorepadUtils.isPort(configProtocolDTO.getPort())) {
                    InetSocketAddress inetSocketAddress =
                            new InetSocketAddress(configProtocolDTO.getIpAddress(), Integer.parseInt(configProtocolDTO.getPort()));
                    try {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.info("Connexion " + configProtocolDTO.getName()
                                    + "(tentative n°:" + (nbTentative + 1) + ")..." + inetSocketAddress);
                        }

                        Socket socketConnexion = new Socket();
                        socketConnexion.connect(inetSocketAddress, SOCKET_TIMEOUT);

                        socketConnexion.setTcpNoDelay(true);
                        connectedCurrent = true;

                        ServiceFacade.INSTANCE.getProtocolService().setConnectedConfigProtocol(
                                configProtocolDTO.getId(), true);

                        allSocket.add(socketConnexion);
                        // déclare la map
                        mapSocketProtocol.put(configProtocolDTO.getIpAddress() + ":" + configProtocolDTO.getPort(), configProtocolDTO);

                        // Resetting to 0 makes the progress event below fire NO_ERROR for the
                        // success and skips the NUMBER_TENTATIVE event after the loop.
                        nbTentative = 0;
                    } catch (Exception e) {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.warn("Impossible de se connecter au " + configProtocolDTO.getName() + " "
                                    + inetSocketAddress + " [tentative " + (nbTentative + 1) + ""
                                    + " / " + NB_TRY
                                    + "  ]", e);
                        }
                        ServiceFacade.INSTANCE.getProtocolService().setConnectedConfigProtocol(
                                configProtocolDTO.getId(), connectedCurrent);
                        connectedCurrent = false;
                    }
                } else {
                    connectedCurrent = false;

                    ServiceFacade.INSTANCE.getProtocolService().setConnectedConfigProtocol(
                            configProtocolDTO.getId(), false);
                    // erreur de configuration de parametres
                    ServiceFacade.INSTANCE.getProtocolService().fireEvent(
                            new ConnexionConfigurationProtocolEvent(configProtocolDTO, false, false,
                                    ConnexionConfigurationProtocolEvent.EnumErrorConnexion.CONFIGURATION));
                    // Breaking here leaves nbTentative at 0, so a bad IP or port gives one
                    // CONFIGURATION event and never NUMBER_TENTATIVE.
                    break;
                }

                if (!connectedCurrent) {
                    nbTentative++;
                }

                // informe de l'état de la tentative tant que le max n'est pas atteint
                if (nbTentative < NB_TRY) {
                    ServiceFacade.INSTANCE.getProtocolService().fireEvent(
                            new ConnexionConfigurationProtocolEvent(configProtocolDTO, connectedCurrent,
                                    connectedCurrent,
                                    connectedCurrent ? ConnexionConfigurationProtocolEvent.EnumErrorConnexion.NO_ERROR
                                            : ConnexionConfigurationProtocolEvent.EnumErrorConnexion.CONFIGURATION));
                }
            }
        } else {
            // on le deconnecte
            removeSocket(configProtocolDTO);

            if (Log.protocol.ACTIVATE) {
                Log.protocol.warn("Impossible de se connecter au " + configProtocolDTO.getName()
                        + " [MAX tentative " + (nbTentative + 1) + "/" + NB_TRY
                        + ": Perdue ]");
            }

            ServiceFacade.INSTANCE.getProtocolService().setConnectedConfigProtocol(
                    configProtocolDTO.getId(), false);

            // pour la connection manuelle, on enleve le progressBar car on sait si on est ou pas connecter
            ConnexionConfigurationProtocolEvent event = new ConnexionConfigurationProtocolEvent(configProtocolDTO,
                    true, false,
                    ConnexionConfigurationProtocolEvent.EnumErrorConnexion.NO_ERROR);
            ServiceFacade.INSTANCE.getProtocolService().fireEvent(event);
        }

        if (!connectedCurrent && nbTentative == NB_TRY) {
            // si on a une erreur et qu'on est arrivé au max du nb tentative
            // on en conclus que l'on a perdu la communication
            ConnexionConfigurationProtocolEvent event = new ConnexionConfigurationProtocolEvent(configProtocolDTO,
                    false, false,
                    ConnexionConfigurationProtocolEvent.EnumErrorConnexion.NUMBER_TENTATIVE);
            ServiceFacade.INSTANCE.getProtocolService().fireEvent(event);
        }
    }

    /**
     * Closes every socket whose mapped config has the same id; sockets with no entry in the map
     * are left alone.
     */
    private void removeSocket(ConfigProtocolDTO configProtocolDTO) {
        Socket removeSocket = null;
        // remove tous les sockets qui fonctionne !
        for (Socket socket : allSocket) {
            if (socket != null) {
                // verifie le type de protocole
                ConfigProtocolDTO configProtocolCurrent = mapSocketProtocol.get(socket.getInetAddress()
                        .getHostAddress() + ":" + socket.getPort());
                if (configProtocolCurrent != null) {
                    if (configProtocolCurrent.getId() == configProtocolDTO.getId()) {
                        closeSocket(socket);
                        removeSocket = socket;
                    }
                }
            }
        }

        if (removeSocket != null) {
            allSocket.remove(removeSocket);
        }
    }

    /**
     * This is only a reachability check. A connected socket is closed at once and is never added
     * to allSocket or the map. With an invalid IP or port no connect is tried; the loop just
     * counts up to NB_TRY and returns false.
     */
    boolean connectionTestProtocol(String ip, String port) {
        Socket socketTest = null;

        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création d'un test de communication avec le protocol ! ");
        }
        // se connecte au serveur et effectue un premier test de communcation
        int attemptToConnect = 1;

        int nbTentative = 0;
        boolean connected = false;

        while (!connected && nbTentative < NB_TRY) {
            nbTentative++;

            if (NetworkScorepadUtils.isIpAddressValid(ip) && NetworkScorepadUtils.isPort(port)) {
                try {
                    if (Log.protocol.ACTIVATE) {
                        Log.protocol.info("Connexion "
                                + "(tentative n°:" + attemptToConnect + ")..." + ip + ":" + port);
                    }

                    socketTest = new Socket();
                    socketTest.connect(new InetSocketAddress(ip, Integer.parseInt(port)),
                            SOCKET_TEST_TIMEOUT);

                    socketTest.setTcpNoDelay(true);
                    connected = true;

                    if (attemptToConnect == 1) {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.info("Connexion " + ip + ":" + port);
                        }
                    } else {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.info("Récupération de la connexion au "
                                    + ip + ":" + port + " OK");
                        }
                    }

                    nbTentative = 0;
                } catch (Exception e) {
                    if (Log.protocol.ACTIVATE) {
                        Log.protocol.warn("Impossible de se connecter au "
                                + ip + ":" + port + " [tentative " + (attemptToConnect) + ""
                                + ": Perdue ", e);
                    }
                    connected = false;
                }

                if (!connected) {
                    attemptToConnect++;
                }
            }
        }

        if (connected) {
            closeSocket(socketTest);
        }

        return connected;
    }
}
