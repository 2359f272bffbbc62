package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Classe de manager pour le protocol
 *
 */
public class ManageProtocolImpl implements ManageProtocol {

    /**
     * Maps a configuration id to its connected state. Every id in the session list needs an entry
     * before the refresh timer runs, because getListProtocolsDisconnected unboxes the value;
     * reInitConfigProtocol seeds them with false.
     */
    private Map<Integer, Boolean> protocolConnected = new ConcurrentHashMap<>();
    // map des protocol activés
    private Map<EnumTypeProtocol, Boolean> mapProtocolActivated = new HashMap<>();
    private TimerTask timerTaskReconnection;
    private Timer timerReconnection;
    /**
     * setActivated does nothing while this is false.
     */
    private boolean enabled = false;
    private boolean fromReload = false;

    /**
     * Initialisation du manager pour le protocol à partir de la BDD
     */
    @Override
    public void initialisationOfManager() {

    }

    /**
     * Demarre le protocol
     */
    @Override
    public void start() {
        // JALMERIX is the only type switched on. The connection flags are seeded before
        // setProtocolEnabled starts the timer, since its first run happens at once and reads them.
        this.mapProtocolActivated.put(EnumTypeProtocol.JALMERIX, true);
        reInitConfigProtocol();
        setProtocolEnabled(true);
        checkIfGameEverStart();
    }

    private void checkIfGameEverStart() {
        // Any match state other than QUIT_MATCH and NO_MATCH means a match is in progress, so the
        // protocol's endStartNewGame is replayed.
        if (!EnumMatchState.QUIT_MATCH.equals(SessionBoxPro.getInstance().getMatchState()) && !EnumMatchState.NO_MATCH.equals(SessionBoxPro.getInstance().getMatchState())) {
            fromReload = true;
            System.out.println("PROTOCOLTV : le protocol devrait déjà être lancé !");
            ProtocolJalmerixSocketServiceImpl.INSTANCE.endStartNewGame();
        }
    }

    /**
     * Met à jour l'état du protocol
     *
     * @param enabled Nouvel état d'activation
     * @return true
     */
    @Override
    public boolean setProtocolEnabled(boolean enabled) {
        // Stored before the branch, so setActivated sees the new value as soon as it is set.
        this.enabled = enabled;
        if (enabled) {
            initialisation();
        } else {
            // The sockets are closed and the refresh timer is stopped; the connected flags are
            // left as they are.
            stopReconnection();
            closeAllSocket();
        }
        return true;
    }

    /**
     * Indique si le protocole est activé
     *
     * @return true si un sport est en cours
     */
    private boolean isProtocolActivated() {
        // The refresh task skips its run while no sport is selected.
        return SessionBoxPro.getInstance().getCurrentSport() != null;
    }

    /**
     * Initialisation du manager
     */
    private void initialisation() {
        launchRefreshConnexion();

    }

    /**
     * Mise à jour de l'activation d'une configuration
     */
    private void setConnexion(int idConf, boolean activated) {

        // Every type switched on in mapProtocolActivated is searched; a missing entry counts as
        // off.
        for (EnumTypeProtocol protocol : EnumTypeProtocol.values()) {
            if (this.mapProtocolActivated.get(protocol) != null && this.mapProtocolActivated.get(protocol)) {

                List<ConfigProtocolDTO> listProtocols;
                //Récupération de la liste synchronized
                ConfigProtocolDTO configProtocolDTO = null;
                // Only the lookup holds SessionBoxPro.lock. The connection, which can block
                // several seconds, runs after the lock is released.
                synchronized (SessionBoxPro.lock) {
                    listProtocols = SessionBoxPro.getInstance().getListConfigProtocol();
                    //Recherche de la configuration correspondant à l'identifiant et au protocole
                    if (listProtocols != null && listProtocols.size() > 0) {
                        for (ConfigProtocolDTO protocolCurrent : listProtocols) {
                            if (protocolCurrent.getId() == idConf && protocol.equals(protocolCurrent.getEnumTypeProtocol())) {
                                configProtocolDTO = protocolCurrent;
                                break;
                            }
                        }
                    }
                }
                // If no configuration has this id and type, nothing happens.
                if (configProtocolDTO != null)
                    launchConnexion(configProtocolDTO, protocol, activated);
            }
        }
    }

    /**
     * Mise à jour de l'état de la connexion
     * Relance de la connexion si la socket est perdu
     */
    @Override
    public synchronized void refreshDisconnectedConnection() {
        // Only JALMERIX is handled; other types are skipped. Synchronized with setActivated, so an
        // entry that an activation thread is connecting is not connected a second time here.
        List<ConfigProtocolDTO> listRefreshProtocols;
        for (EnumTypeProtocol protocol : EnumTypeProtocol.values()) {
            //Récupération de la liste des connexions a refresh
            if (EnumTypeProtocol.JALMERIX == protocol) {
                listRefreshProtocols = getListProtocolsDisconnected(EnumTypeProtocol.JALMERIX);
                //Mise à jour de la connexion pour refresh la connexion des sockets
                if (listRefreshProtocols != null && !listRefreshProtocols.isEmpty()) {
                    // The disconnected list goes to refreshInitialisation, which reconnects each
                    // entry according to its own activation flag.
                    ProtocolJalmerixSocketServiceImpl.INSTANCE.refreshInitialisation(listRefreshProtocols);
                }
            }
        }
    }

    /**
     * Récupération de la liste de protocole activé
     *
     * @return Liste des configurations activées du protocole
     */
    private List<ConfigProtocolDTO> getListProtocolsActivated(EnumTypeProtocol protocol) {
        List<ConfigProtocolDTO> listProtocolsActivated;
        List<ConfigProtocolDTO> listProtocols;
        //Récupération de la liste synchronized
        synchronized (SessionBoxPro.lock) {
            listProtocolsActivated = new ArrayList<>();
            listProtocols = SessionBoxPro.getInstance().getListConfigProtocol();
            //Création d'une copie et récupération que des CONFIG ACTIVES
            if (listProtocols != null && listProtocols.size() > 0) {
                for (ConfigProtocolDTO protocolCurrent : listProtocols) {
                    if (protocol.equals(protocolCurrent.getEnumTypeProtocol()) && protocolCurrent.isActivated()) {
                        listProtocolsActivated.add(protocolCurrent);
                    }
                }
            }
        }
        return listProtocolsActivated;
    }

    /**
     * Récupération d'une liste de protocol Disconnected
     *
     * @param protocol Type de protocole
     * @return Liste des configurations activées et non connectées
     */
    private List<ConfigProtocolDTO> getListProtocolsDisconnected(EnumTypeProtocol protocol) {
        List<ConfigProtocolDTO> listProtocolsDisconnected;
        List<ConfigProtocolDTO> listProtocols;
        //Récupération de la liste synchronized
        synchronized (SessionBoxPro.lock) {
            // A new list is built under the lock so callers can use it, and connect, without
            // holding SessionBoxPro.lock.
            listProtocolsDisconnected = new ArrayList<>();
            listProtocols = SessionBoxPro.getInstance().getListConfigProtocol();
            //Création d'une copie et récupération que des CONFIG ACTIVES non connectées
            if (listProtocols != null && listProtocols.size() > 0) {
                for (ConfigProtocolDTO protocolCurrent : listProtocols) {
                    //Vérifie si le protocol est activé et si il n'est pas déjà connecté
                    if ( protocolCurrent != null && protocolConnected != null ) {
                        if (protocol.equals(protocolCurrent.getEnumTypeProtocol()) && protocolCurrent.isActivated() && !protocolConnected.get(protocolCurrent.getId())) {
                            listProtocolsDisconnected.add(protocolCurrent);
                        }
                    }
                }
            }
        }
        return listProtocolsDisconnected;
    }

    /**
     * Lancement de la connexion aux sockets
     *
     * @param configProtocolDTO Configuration du protocole
     */
    private void launchConnexion(ConfigProtocolDTO configProtocolDTO, EnumTypeProtocol enumTypeProtocol, boolean activated) {
        if (EnumTypeProtocol.JALMERIX.equals(enumTypeProtocol)) {
            ProtocolJalmerixSocketServiceImpl.INSTANCE.connexion(configProtocolDTO, activated);
        }
    }

    /**
     * Fermeture de toutes les socket TV
     */
    private void closeAllSocket() {
        //Fermeture de toutes les connexions
        ProtocolJalmerixSocketServiceImpl.INSTANCE.closeAllSocket();
    }

    @Override
    public boolean testConnection(String ip, String port, EnumTypeProtocol enumTypeProtocol) {
        boolean ret = false;
        // Types other than JALMERIX return false without any test.
        if (EnumTypeProtocol.JALMERIX.equals(enumTypeProtocol)) {
            ret = ProtocolJalmerixSocketServiceImpl.INSTANCE.testConnection(ip, port);
        }
        return ret;
    }

    @Override
    public synchronized boolean setActivated(int idConf, boolean activated) {
        if (this.enabled)
            setConnexion(idConf, activated);
        // The return value is always false. The connection is changed only while the protocol is
        // enabled.
        return false;
    }

    /**
     * Rafraichissement de la connexion des sockets
     */
    private void launchRefreshConnexion() {
        //Vérification que la connexion est toujours active si pas rafraichi la connexion
        // (toutes les 5 SECONDES)
        if (timerTaskReconnection == null) {
            timerReconnection = new Timer("Protocol-launchRefreshConnexion");
            timerTaskReconnection = new TimerTask() {
                @Override
                public void run() {
                    //Vérification que le protocol est actif ou pas en cours d'utilisation
                    if (ManageProtocolImpl.this.isProtocolActivated())
                        refreshDisconnectedConnection();
                }
            };
            // First run is immediate, then with a period of 5 × EnumTime.SECOND.getTime(). Runs on
            // the timer thread, so a slow reconnect delays later runs, and fixed-rate scheduling
            // then runs the missed ones back to back.
            timerReconnection.scheduleAtFixedRate(timerTaskReconnection, 0L, 5L * EnumTime.SECOND.getTime());
        }
    }

    /**
     * Stop la reconnexion des sockets
     */
    private void stopReconnection() {
        // Clearing timerTaskReconnection lets launchRefreshConnexion schedule a new task
        // afterwards.
        if (timerTaskReconnection != null) {
            timerTaskReconnection.cancel();
            timerTaskReconnection = null;
        }
        if (timerReconnection != null) {
            timerReconnection.cancel();
            timerReconnection = null;
        }
    }

    /**
     * Set l'état de connexion
     */
    @Override
    public void setConnectedConfigProtocol(int idConfigSelected, boolean hasChange) {
        // hasChange carries the connected state itself: true after a connect, false after a
        // failure or close.
        protocolConnected.put(idConfigSelected, hasChange);
    }

    /**
     * Réinitialise la liste des configuration => l'état de connexions (Map)
     */
    @Override
    public void reInitConfigProtocol() {
        // Every configuration is marked disconnected, so the next refresh attempts each activated
        // one.
        synchronized (SessionBoxPro.lock) {
            for (ConfigProtocolDTO model : SessionBoxPro.getInstance().getListConfigProtocol()) {
                protocolConnected.put(model.getId(), false);
            }
        }
    }

    @Override
    public void getStatesProtocols() {

    }
}
