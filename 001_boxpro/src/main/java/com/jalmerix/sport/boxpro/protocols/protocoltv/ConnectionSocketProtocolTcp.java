package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.ConnexionConfigurationProtocolEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.NetworkScorepadUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one TCP socket per protocol config, each drained by its own TVProtocolSocketWriter thread.
 * A watchdog thread closes any socket whose current write has been blocked too long.
 */
public class ConnectionSocketProtocolTcp {

    private static final String TAG = "ConnectionSocketProtocolTcp";

    /**
     * Capacité de la file de messages par socket.
     *
     */
    private static final int QUEUE_CAPACITY = 50;

    /**
     * Intervalle entre deux vérifications de watchdog.
     *
     */
    private static final int WATCHDOG_INTERVAL_MS = 1000;

    /**
     * Délai maximal autorisé pour qu'une écriture soit considérée comme bloquée.
     * Au-delà, la socket est fermée de force.
     *
     */
    private static final int WRITE_STUCK_TIMEOUT_MS = 3000;

    /**
     * Timeout socket
     */
    private static final int SOCKET_TIMEOUT = 3000;
    /**
     * Used only by connectionTestProtocol, which waits 1 s per connect attempt instead of 3 s.
     */
    private static final int SOCKET_TEST_TIMEOUT = 1000;
    /**
     * With SOCKET_TIMEOUT this bounds a failing connexionProtocol call to about 3 × 3 s of connect
     * wait on the caller's thread.
     */
    private static final int NB_TRY = 3;// nb de tentative avant abandon de la connexion au protocole.

    /**
     * Guards socketWriters, mapSocketProtocol and mapSocketByIdConfigTv. Writer threads, the
     * watchdog and callers all touch them.
     */
    private final Object lock = new Object();

    /**
     * Writers associés à chaque socket, protégés par {@link #lock}.
     *
     */
    private final Map<Socket, TVProtocolSocketWriter> socketWriters;
    private final Map<String, ConfigProtocolDTO> mapSocketProtocol;
    /**
     * Holds a socket only while it is registered. closeSocketAndCleanup removes the entry.
     */
    private final Map<Integer, Socket> mapSocketByIdConfigTv;

    /**
     * A daemon thread, so the watchdog never keeps the JVM alive by itself.
     */
    private final ScheduledExecutorService watchdogExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "SocketWatchdog");
        t.setDaemon(true);
        return t;
    });

    public ConnectionSocketProtocolTcp() {
        super();
        // Insertion order is kept, so sendMessage queues a frame to sockets in the order they were
        // registered.
        socketWriters = new LinkedHashMap<>();
        mapSocketProtocol = new HashMap<>();
        mapSocketByIdConfigTv = new HashMap<>();// permet de retrouver facilement la socket CONNECTE d'une carte protocole depuis son id config
        // Every instance starts its own watchdog thread. Calling startWatchdog again schedules a
        // second periodic tick.
        startWatchdog();
    }

    /**
     * Connecte tous les protocoles de la liste.
     *
     * @param listProtocolsActivated
     */
    public void initialisation(List<ConfigProtocolDTO> listProtocolsActivated) {
        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création du manager de communication avec le serveur TCP pour \n" + listProtocolsActivated);
        }
        connectionAllProtocol(listProtocolsActivated);
    }

    /**
     * Connecte ou déconnecte un seul protocole.
     *
     * @param configProtocolDTO
     * @param activated
     */
    void connexionConfig(ConfigProtocolDTO configProtocolDTO, boolean activated) {
        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création du manager de communication avec le serveur TCP uniquement pour \n" + configProtocolDTO);
        }
        connexionProtocol(configProtocolDTO, activated);
    }

    /**
     * Lance le watchdog qui surveille l'écriture asynchrone sur les sockets.
     */
    public void startWatchdog() {
        // First tick 1 s after start, then every 1 s. An exception escaping watchdogTick would
        // cancel all later ticks.
        watchdogExecutor.scheduleAtFixedRate(this::watchdogTick, WATCHDOG_INTERVAL_MS, WATCHDOG_INTERVAL_MS, TimeUnit.MILLISECONDS);
        System.out.println("[ConnectionSocketProtocolTcp] Watchdog démarré. Intervalle : " + WATCHDOG_INTERVAL_MS + "ms | Timeout write : " + WRITE_STUCK_TIMEOUT_MS + "ms | Queue capacity : " + QUEUE_CAPACITY);
    }

    /**
     * Arrête le watchdog et toutes les écritures en cours.
     */
    public void shutdown() {
        // The watchdog is stopped first, so no tick runs while the writers are being stopped
        // below.
        watchdogExecutor.shutdownNow();
        synchronized (lock) {
            for (Map.Entry<Socket, TVProtocolSocketWriter> entry : socketWriters.entrySet()) {
                entry.getValue().stop();
                closeSocket(entry.getKey());
            }
            socketWriters.clear();
            mapSocketProtocol.clear();
            mapSocketByIdConfigTv.clear();
        }
        System.out.println("[ConnectionSocketProtocolTcp] Shutdown effectué. Toutes les sockets fermées.");
    }

    /**
     * Envoi une trame vers toutes les sockets utiliser pour la trame
     *
     * @param message
     */
    void sendMessage(Message message) {
        // The whole fan-out runs under the lock so no writer is removed mid-loop. offer() never
        // blocks, so the lock is held only briefly.
        synchronized (lock) {
            if (socketWriters.isEmpty()) {
                return;
            }
            // The frame is built only when at least one socket is registered.
            message.createContent();

            String trameProtocolStr = message.getProtocoleStr();
            byte[] content = message.getContent();
            List<Socket> socketToClose = new ArrayList<>();

            for (Map.Entry<Socket, TVProtocolSocketWriter> entry : socketWriters.entrySet()) {
                Socket socket = entry.getKey();
                TVProtocolSocketWriter writer = entry.getValue();

                if (socket == null || socket.isClosed()) {
                    System.err.println("Impossible d'écrire la message dans la socket : " + trameProtocolStr + " :  La socket est Out ! : " + socket);
                    // Closed sockets are only collected here. Removing them from socketWriters
                    // while iterating its entrySet would throw ConcurrentModificationException.
                    socketToClose.add(socket);
                    continue;
                }

                // A null frame is skipped for every socket, and no socket is closed because of it.
                if (content == null) {
                    continue;
                }

                // A refusal means the writer is stopped, its socket is closed, or 50 frames are
                // already pending. Each case drops the socket, treating the peer as too slow.
                boolean accepted = writer.offer(content);
                if (!accepted) {
                    System.err.println("Impossible d'écrire la message dans le buffer : la queue est pleine. Socket : " + socket);
                    socketToClose.add(socket);
                }
            }

            // Cleanup runs after the loop for the same iteration reason.
            for (Socket badSocket : socketToClose) {
                closeSocketAndCleanup(badSocket);
            }
        }
    }


    /**
     * Ferme toutes les sockets TCP actives.
     *
     */
    public void closeAllSocket() {
        synchronized (lock) {
            if (socketWriters.isEmpty()) {
                System.out.println("[ConnectionSocketProtocolTcp] closeAllSocket : aucune socket active.");
                return;
            }
            int count = socketWriters.size();
            // Copied because closeSocketAndCleanup removes entries from socketWriters.
            List<Socket> allSockets = new ArrayList<>(socketWriters.keySet());
            for (Socket socket : allSockets) {
                closeSocketAndCleanup(socket);
            }
            System.out.println("[ConnectionSocketProtocolTcp] closeAllSocket : " + count + " socket(s) fermée(s).");
        }
    }

    /**
     * Indique si une socket est actuellement connectée pour la config protocole donnée.
     *
     * @param idConfig id de la config protocole à vérifier
     * @return true si une socket TCP est enregistrée et connectée, false sinon
     */
    public boolean isSocketConnectedForConfig(int idConfig) {
        synchronized (lock) {
            Socket socket = mapSocketByIdConfigTv.get(idConfig);
            if (socket != null) {
                // A socket that connected and was later closed still reports isConnected() as
                // true, hence the second test.
                return socket.isConnected() && !socket.isClosed();
            }
            return false;
        }
    }

    /**
     * Connexion all protocole activé.
     *
     * @param listProtocolsActivated
     */
    private void connectionAllProtocol(List<ConfigProtocolDTO> listProtocolsActivated) {
        for (ConfigProtocolDTO configProtocolDTO : listProtocolsActivated) {
            connexionProtocol(configProtocolDTO, configProtocolDTO.isActivated());
        }
    }

    /**
     * Ouvre une socket TCP vers un protocole.
     * Tente la connexion jusqu'à {@link #NB_TRY} fois. Si réussie, enregistre la socket
     * et démarre le {@link TVProtocolSocketWriter} associé.
     * Si le protocole est désactivé, ferme sa socket.
     *
     * @param configProtocolDTO
     * @param activated
     */
    private void connexionProtocol(ConfigProtocolDTO configProtocolDTO, boolean activated) {
        // On (re)activation any socket already open for the same config id is closed first. This
        // way a reconnect replaces the old socket rather than adding a second one.
        if (activated) {
            removeSocket(configProtocolDTO);
        }

        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création de la communication avec le protocol : \n" + configProtocolDTO);
        }
        Socket socketConnexion;
        boolean connectedCurrent = false;
        int nbTentative = 0;

        String host = configProtocolDTO.getIpAddress();
        // The address is built only when the ip and port pass the same checks as the loop below.
        InetSocketAddress inetSocketAddress = null;
        if (NetworkScorepadUtils.isIpAddressValid(host) && NetworkScorepadUtils.isPort(configProtocolDTO.getPort())) {
            int port = Integer.parseInt(configProtocolDTO.getPort());
            inetSocketAddress = new InetSocketAddress(host, port);
        }

        if (activated) {
            // Abord de la connexion à un protocole Moxa
            while (!connectedCurrent && (nbTentative < NB_TRY)) {
                // An invalid address or port ends the loop on the first pass with no retry.
                if (NetworkScorepadUtils.isIpAddressValid(configProtocolDTO.getIpAddress()) && NetworkScorepadUtils.isPort(configProtocolDTO.getPort())) {
                    try {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.info("Connexion " + configProtocolDTO.getName() + "(tentative n°:" + (nbTentative + 1) + ")..." + inetSocketAddress);
                        }
                        socketConnexion = new Socket();
                        // No pause between attempts. A failed attempt costs up to 3 s, then the
                        // next one starts at once.
                        socketConnexion.connect(inetSocketAddress, SOCKET_TIMEOUT);//timeout de 3 secondes
                        // Disables Nagle's algorithm so each small frame leaves immediately
                        // instead of waiting to be coalesced.
                        socketConnexion.setTcpNoDelay(true);
                        connectedCurrent = true;
                        ManageProtocol.INSTANCE.setConnectedConfigProtocol(configProtocolDTO.getId(), true);
                        // Both maps are filled in one locked block so other threads never see the
                        // writer without the id mapping. addSocket takes the same lock again,
                        // which is allowed because Java monitors are reentrant.
                        synchronized (lock) {
                            // Socket enregistrée → TVProtocolSocketWriter créé automatiquement
                            addSocket(socketConnexion, configProtocolDTO);
                            mapSocketByIdConfigTv.put(configProtocolDTO.getId(), socketConnexion);
                        }
                        System.out.println("Connexion protocole TV réussi à " + inetSocketAddress);
                        // The loop ends anyway because connectedCurrent is true.
                        nbTentative = 0;
                    } catch (Exception e) {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.warn("Impossible de se connecter au " + configProtocolDTO.getName() + " " + inetSocketAddress + " [tentative " + (nbTentative + 1) + " / " + NB_TRY + "  ]", e);
                        }
                        ManageProtocol.INSTANCE.setConnectedConfigProtocol(configProtocolDTO.getId(), connectedCurrent);
                        // Forced to false so this pass counts as a failed attempt below.
                        connectedCurrent = false;
                    }
                    if (!connectedCurrent) {
                        nbTentative++;
                    }
                } else {
                    connectedCurrent = false;
                    ManageProtocol.INSTANCE.setConnectedConfigProtocol(configProtocolDTO.getId(), false);
                    // adresse invalide : inutile de réessayer
                    break;
                }
            }

        } else {
            removeSocket(configProtocolDTO);
            if (Log.protocol.ACTIVATE) {
                Log.protocol.warn("Désactivation du protocole " + configProtocolDTO.getName());
            }
            ManageProtocol.INSTANCE.setConnectedConfigProtocol(configProtocolDTO.getId(), false);
            // The event object is created and not kept. Whatever it does happens in its
            // constructor.
            new ConnexionConfigurationProtocolEvent(configProtocolDTO, true, false, ConnexionConfigurationProtocolEvent.EnumErrorConnexion.NO_ERROR);
        }
    }

    /**
     * Supprime et ferme la socket associée à une configuration protocole donnée.
     * Recherche dans {@link #socketWriters} les sockets dont la config a le même id.
     * Appelé avant toute reconnexion depuis {@link #connexionProtocol}.
     *
     *
     * @param configProtocolDTO
     */
    private void removeSocket(ConfigProtocolDTO configProtocolDTO) {
        synchronized (lock) {
            List<Socket> socketsToRemove = new ArrayList<>();
            for (Map.Entry<Socket, TVProtocolSocketWriter> entry : socketWriters.entrySet()) {
                Socket socket = entry.getKey();
                if (socket == null) {
                    continue;
                }
                // Must match the key format used in addSocket. getInetAddress still returns the
                // peer address after the socket is closed.
                String key = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
                ConfigProtocolDTO configProtocolCurrent = mapSocketProtocol.get(key);
                // Matched by config id, not by reference, because the DTO passed in may be a
                // different instance from the registered one.
                if (configProtocolCurrent != null && configProtocolCurrent.getId() == configProtocolDTO.getId()) {
                    socketsToRemove.add(socket);
                }
            }
            for (Socket socket : socketsToRemove) {
                closeSocketAndCleanup(socket);
            }
        }
    }

    /**
     * Opens a throwaway socket and closes it on success; nothing is registered. Returns true if
     * one of up to 3 attempts connects. With an invalid ip or port, the 3 passes still run without
     * connecting and false is returned.
     */
    boolean connectionTestProtocol(String ip, String port) {
        int attemptToConnect = 1;
        int nbTentative = 0;
        Socket socketTest = null;
        boolean connected = false;
        if (Log.protocol.ACTIVATE) {
            Log.protocol.info("Création d'un test de communication avec le protocol ! ");
        }
        while (!connected && (nbTentative < NB_TRY)) {
            nbTentative++;//+1 pour le test.
            if (NetworkScorepadUtils.isIpAddressValid(ip) && NetworkScorepadUtils.isPort(port)) {
                try {
                    if (Log.protocol.ACTIVATE) {
                        Log.protocol.info("Connexion " + "(tentative n°:" + (attemptToConnect) + ")..." + ip + ":" + port);
                    }
                    socketTest = new Socket();
                    socketTest.connect(new InetSocketAddress(ip, Integer.parseInt(port)), SOCKET_TEST_TIMEOUT);//timeout de 1 seconde
                    socketTest.setTcpNoDelay(true);
                    connected = true;

                    // attemptToConnect grows only on failure, so a value above 1 means an earlier
                    // attempt failed and the log reports a recovery.
                    if (attemptToConnect == 1) {//première tentative
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.info("Connexion " + ip + ":" + port);
                        }
                        System.out.println("Connexion " + ip + ":" + port);
                    } else {
                        if (Log.protocol.ACTIVATE) {
                            Log.protocol.info("Récupération de la connexion au " + ip + ":" + port + " OK");
                        }
                        System.out.println("Récupération de la connexion au " + ip + ":" + port + " OK");
                    }
                    nbTentative = 0;
                } catch (Exception e) {
                    if (Log.protocol.ACTIVATE) {
                        Log.protocol.warn("Impossible de se connecter au " + ip + ":" + port + " [tentative " + attemptToConnect + ": Perdue ", e);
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

    /**
     * Exécuté toutes les secondes par le watchdog.
     * Si l'écriture d'une socket dure depuis plus de {@link #WRITE_STUCK_TIMEOUT_MS} ms,
     * elle est considérée bloquée et sera fermée.
     *
     * @see TVProtocolSocketWriter#getWriteStartTime()
     */
    private void watchdogTick() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            List<Socket> stuckSockets = new ArrayList<>();

            for (Map.Entry<Socket, TVProtocolSocketWriter> entry : socketWriters.entrySet()) {
                long writeStart = entry.getValue().getWriteStartTime().get();
                // 0 means no write is in progress on that writer.
                if (writeStart == 0) {
                    continue;
                }

                // Example: write started at 10 000 ms, tick at 13 500 ms, elapsed 3 500 > 3 000,
                // so the socket is closed. With a 1 s tick, detection comes 3 to about 4 s after
                // the write began.
                long elapsed = now - writeStart;
                if (elapsed > WRITE_STUCK_TIMEOUT_MS) {
                    System.err.println("[WATCHDOG] Impossible d'écrire la message dans le buffer. Erreur d'écriture sur la socket ! : " + entry.getKey() + " (bloquée depuis " + elapsed + "ms)");
                    stuckSockets.add(entry.getKey());
                }
            }

            for (Socket socket : stuckSockets) {
                TVProtocolSocketWriter writer = socketWriters.get(socket);
                if (writer != null) {
                    // Closing the socket makes the blocked write fail in the writer thread. Its
                    // resulting onSocketDead waits for the lock, then finds no writer and returns.
                    writer.stop();
                }
                closeSocketAndCleanup(socket);
            }
        }
    }

    /**
     * Enregistre une socket en la liant à son {@link TVProtocolSocketWriter}.
     * Le writer appellera automatiquement {@link #onSocketDead} si la socket meurt.
     *
     *
     * @param socket
     * @param configProtocolDTO
     */
    public void addSocket(Socket socket, ConfigProtocolDTO configProtocolDTO) {
        synchronized (lock) {
            String key = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
            // The writer thread starts inside this constructor, so it is already running before it
            // is stored in socketWriters.
            TVProtocolSocketWriter writer = new TVProtocolSocketWriter(socket, QUEUE_CAPACITY, () -> onSocketDead(socket));

            socketWriters.put(socket, writer);
            // A second socket with the same host and port overwrites the config stored under that
            // key.
            mapSocketProtocol.put(key, configProtocolDTO);
            System.out.println("[ConnectionSocketProtocolTcp] Socket enregistrée : " + socket + " | Queue capacity : " + QUEUE_CAPACITY);
        }
    }

    /**
     * Callback appelé automatiquement par le {@link TVProtocolSocketWriter} quand sa socket meurt
     * (erreur d'écriture ou fermeture). Doit être synchronisé car le writer tourne
     * dans son propre thread et peut appeler ceci à tout moment.
     *
     *
     * @param socket
     */
    private void onSocketDead(Socket socket) {
        // Called from the writer thread, so the lock is taken here. closeSocketAndCleanup expects
        // the caller to hold it.
        synchronized (lock) {
            closeSocketAndCleanup(socket);
        }
    }

    /**
     * Nettoie une socket morte : arrête son {@link TVProtocolSocketWriter},
     * retire la socket de {@link #socketWriters}, et notifie {@link ManageProtocol}
     * de la déconnexion.
     * Doit être appelé dans un bloc {@code synchronized(lock)}.
     *
     *
     * @param socket
     */
    private void closeSocketAndCleanup(Socket socket) {
        // Removing first makes cleanup idempotent. A second call for the same socket, from the
        // watchdog, the writer callback or sendMessage, finds no writer and does nothing.
        TVProtocolSocketWriter writer = socketWriters.remove(socket);
        if (writer == null) {
            return;
        }

        // Stopping an already stopped writer only repeats the flag, the interrupt and the clear.
        writer.stop();
        closeSocket(socket);

        String key = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
        ConfigProtocolDTO configProtocolDTO = mapSocketProtocol.get(key);

        if (configProtocolDTO != null) {
            ManageProtocol.INSTANCE.setConnectedConfigProtocol(configProtocolDTO.getId(), false);
            mapSocketByIdConfigTv.remove(configProtocolDTO.getId());
        }

        System.out.println("[ConnectionSocketProtocolTcp] Socket fermée et nettoyée : " + socket);
    }

    /**
     * Ferme une socket TCP si elle est encore ouverte.
     * Une erreur de fermeture est seulement affichée sur {@link System#err}.
     *
     *
     * @param socket
     */
    private void closeSocket(Socket socket) {
        // Null or already closed sockets are ignored, so double closing is harmless.
        if (socket == null || socket.isClosed()) {
            return;
        }
        try {
            socket.close();
        } catch (Exception e) {
            System.err.println("[ConnectionSocketProtocolTcp] Erreur lors de la fermeture de la socket : " + socket);
            e.printStackTrace();
        }
    }

}
