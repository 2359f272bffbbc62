/*
 * Keeps a TCP link to a daemon on port 54321 and exchanges length-prefixed frames with it.
 * sendTrame writes one request at a time under lock and waits on the manager's own monitor, up to
 * three times for one second each, for the reader thread to hand back a reply with the same id.
 * The reader thread parses incoming frames. Event-type frames go to the trame listeners on a
 * single-thread pool, and all other frames are treated as replies. Daemon and hard link state
 * changes only through setConnected, which notifies event listeners when a flag changes; a lost
 * socket, an unanswered request or a failed version probe leads to retryConnectionToDaemon, which
 * loops connection() on a new thread until it succeeds. initialisation must run first, since it
 * reads the address and blocks until the socket is open.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication;

import com.jalmerix.sport.pupitrebt7000.server.communication.eventhard.ConnectionEventComm;
import com.jalmerix.sport.pupitrebt7000.server.communication.eventhard.EventComm;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x0B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xFE;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreNetworkService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

/**
 * Manager de la communication via la socket avec le demon
 */
class CommunicationSocketManager implements CommunicationManager {

    /**
     * Longest wait per attempt for a reply in sendTrame; with ATTEMPT_MAX_TRAME at 3, an
     * unanswered request blocks its caller about 3 s before the Trame0xFE(true) fallback.
     */
    private static final long TRAME_TIMEOUT_MS = 1000L;

    /**
     * Nombre d'essaies en cas d'absence de reponse du Daemon
     */
    private static final long ATTEMPT_MAX_TRAME = 3L;

    /**
     * Numero de port par defaut
     */
    private static final int PORT_NUMBER = 54321;

    /**
     * temps d'attente avant d'essayer une nouvelle connection
     */
    private static final long WAITING_BEFORE_NEW_CONNECTION = 3000L;

    /**
     * le timeout de la socket (en ms)
     */
    private static final int SOCKET_TIMEOUT = 3000;

    /**
     * Element utilisé pour gerer la synchronisation
     */
    private final Object lock = new Object();
    /**
     * Guards listeners and trameReceivedBeforePupitreServiceListen, and is held for the whole of
     * addTrameListener, replay included.
     */
    private final Object addTrameListenerLock = new Object();
    /**
     * Recreated by each checkAddress and passed to the trace logs; when logStackTrace is on,
     * write() gives it the stack captured in sendTrame, so the log shows who sent the frame.
     */
    private static Throwable throwableTrame;
    /**
     * Resolved by checkAddress; a failed resolution leaves the previous value here.
     */
    private InetAddress inetAdress;
    private boolean logStackTrace = false;
    /**
     * Taken from the socket by the reader thread; closeCommunication closes it and sets it to
     * null, which also fails the reader loop condition.
     */
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Guarded by synchronizing on the list itself.
     */
    private List<CommunicationEventHardListener> listenersEvent = new ArrayList<CommunicationEventHardListener>();
    /**
     * Kept sorted so PupitreService instances are called first.
     */
    private List<CommunicationTrameListener> listeners = new ArrayList<CommunicationTrameListener>();
    /**
     * Event frames handled while PupitreService or PupitreNetworkService was not yet registered;
     * replayed when either one registers.
     */
    private List<Trame> trameReceivedBeforePupitreServiceListen = new ArrayList<Trame>();
    /**
     * One worker thread, so event frames are handled one at a time in arrival order, away from the
     * reader thread.
     */
    private ExecutorService poolFireHardTrame = Executors.newFixedThreadPool(1, new ThreadFactoryTrameHardEvent());
    /**
     * etat de la connxion au demon
     */
    private boolean connectedToDaemon = false;
    /**
     * etat de la connxion au hard
     */
    private boolean connectedToHard = false;
    /**
     * Replaced on each connection attempt, after closeCommunication has closed the previous one.
     */
    private Socket socket;
    /**
     * The request awaiting its reply: set by sendTrame, cleared by processTrame on a matching
     * reply and by sendTrame's finally block.
     */
    private TrameStack trameWrite;
    /**
     * Only used to name the frame in timeout messages.
     */
    private int idLastTrameWrite = -1;
    /**
     * Reply handed from the reader thread to the waiting sendTrame; non-null means the sender can
     * stop waiting.
     */
    private Trame trameRead;
    /**
     * Reference time of the last loss of the daemon link, 0 while connected; lost at 10000 and
     * recovered at 16500 gives a logged outage of 6500 ms.
     */
    private long timeLostConnection;
    /**
     * From the configuration; null or empty means the local host is used.
     */
    private String ipAd = "";
    /**
     * thread permettant la lecture des trames du demon
     */
    private Thread reader;
    /**
     * flag dans le cas ou l'on essaie de fermer la socket
     */
    private boolean tryToClose = false;

    /**
     * Accesseur du champs connectedToHard
     *
     * @return the connectedToHard
     */
    @Override
    public boolean isConnectedToHard() {
        return connectedToHard;
    }

    /**
     * Accesseur du champs connectedToDaemon
     *
     * @return the connectedToDaemon
     */
    @Override
    public boolean isConnectedToDaemon() {
        return connectedToDaemon;
    }

    /**
     * il est temps d'envoyer LA trame dans la socket.
     *
     * @throws WriteException exception en cas de probleme
     */
    private void write() throws WriteException {
        // Builds the frame content, logs it, records its id, then writes the whole content and
        // flushes; any failure, a null socket included, becomes a WriteException, on which
        // sendTrame marks the hard link down.
        try {
            if (socket == null) {
                throw new WriteException("la socket est Out !");
            }
            // A new buffered stream per call; the flush at the end pushes all bytes out, so
            // nothing stays buffered between calls.
            BufferedOutputStream os = new BufferedOutputStream(socket.getOutputStream());

            if (os == null) {
                throw new WriteException("le buffer est Out !");
            }
            // Done before the frame is logged and its bytes are read.
            trameWrite.trame.createContent();
            if (logStackTrace) {
                throwableTrame.setStackTrace(trameWrite.stackTraceElements);
            }
            String trameText = trameWrite.trame.toSendString();
            if (Log.service.ACTIVATE) {
                Log.service.trace("Q: " + trameText, throwableTrame);
            }
            if (Log.comHard.ACTIVATE) {
                Log.comHard.trace(">>>> " + trameText, throwableTrame);
            }
            idLastTrameWrite = trameWrite.trame.getId();
            os.write(trameWrite.trame.getContent());
            os.flush();
        } catch (Exception e) {
            throw new WriteException("Erreur d'écriture sur la socket ", e);
        }
    }

    @Override
    public void initialisation() {
        // Blocks the calling thread in connection() until the daemon accepts the socket.
        if (Log.comHard.ACTIVATE) {
            Log.comHard.info("Création du manager de communication avec le Daemon ! ");
        }
        getFromPropertiesFile();
        createConnection();
    }

    /**
     * Récupère les informations dans le properties pour créer la communication
     */
    private void getFromPropertiesFile() {
        ipAd = Config.INSTANCE.getValueString("server_setting_ipadress");
    }

    /**
     * Création de la communication.
     */
    private void createConnection() {
        // checkAddress also resets throwableTrame and logStackTrace, so it has to run before
        // connection.
        checkAddress();
        timeLostConnection = TimeServerManager.INSTANCE.getReferenceMillis();
        connection();
    }

    /**
     * Tentative de re connection au Daemon
     */
    private void retryConnectionToDaemon() {
        // Acts only while the daemon is marked connected; the first caller clears that flag, so a
        // later caller reporting the same loss starts no second reconnection thread.
        if (connectedToDaemon) {
            // si jamais le demon nous deconnecte alors qu'on etait connecté on fait les evenements
            setConnected(false, connectedToHard);
            // on demarre une reconnexion, qui tente jusqu'a reussir
            new Thread("Communication-retryConnection") {
                @Override
                public void run() {
                    // Resolves the name again on each reconnection, on its own thread so the
                    // caller is not held in the connection loop.
                    checkAddress();
                    connection();
                }
            }.start();
        }
    }

    /**
     * Verifie les properties de connection
     */
    private void checkAddress() {
        // A resolution failure is only logged; inetAdress keeps its previous value.
        try {
            throwableTrame = new Throwable();
            logStackTrace = Log.INSTANCE.isLogStackTrace();
            if ((ipAd != null) && (!ipAd.isEmpty())) {
                inetAdress = InetAddress.getByName(ipAd);
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.info("Daemon sur [" + ipAd + "] : " + inetAdress.toString());
                }
            } else {
                inetAdress = InetAddress.getLocalHost();
            }
        } catch (Exception e) {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.error("Impossible de récupérer l'adresse du daemon....", e);
            }
        }
    }

    /**
     * Connexion au Daemon
     */
    private void connection() {
        if (Log.comHard.ACTIVATE) {
            Log.comHard.info("Création de la communication avec le Daemon ! ");
        }
        // The first attempt starts at once and each later one after a 3 s pause; with connect
        // timeouts of up to 3 s, a third attempt starts about 6 to 12 s after the first.
        int attemptToDaemon = 1;
        while (!connectedToDaemon) { // tant qu'on a pas la socket on continue d'essayer
            if (attemptToDaemon != 1) {
                try {
                    // attente avant une nouvelle tentative
                    Thread.sleep(WAITING_BEFORE_NEW_CONNECTION);
                } catch (Exception e) {
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.error("Impossible de réaliser l'attente ", e);
                    }
                    setConnected(false, connectedToHard);
                }
            }
            // Closes the socket left by a previous attempt or a lost link before building a new
            // one.
            if (socket != null) { // on controle que la socket soit fermée
                closeCommunication();
            }
            try {
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.info("Connexion au Daemon (tentative n°:" + attemptToDaemon + ")..." + inetAdress + ":" + PORT_NUMBER);
                }
                socket = new Socket();
                // Waits up to SOCKET_TIMEOUT; a failure goes to the catch, which marks the daemon
                // down so the loop tries again.
                socket.connect(new InetSocketAddress(inetAdress, PORT_NUMBER), SOCKET_TIMEOUT);
                socket.setTcpNoDelay(false); // on regroupe les trames pour optimiser
                // on demamre le thread de lecture
                tryToClose = false;
                reader = new Thread(readerRunnable, "Communication Reader");
                reader.start();
                // Must be set before tryConnectionToHard, since sendTrame rejects frames with
                // Trame0xFE while the daemon is marked down.
                setConnected(true, connectedToHard);
                if (attemptToDaemon == 1) {
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.info("Connexion au Daemon OK");
                    }
                } else {
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.info("Récupération de la connexion au Daemon OK [Perdue depuis " + (TimeServerManager.INSTANCE.getReferenceMillis() - timeLostConnection) + " ms ]");
                    }
                }
                timeLostConnection = 0;
                // Runs asynchronously; its failure saves the daemon log and calls
                // retryConnectionToDaemon, which restarts this loop on another thread.
                tryConnectionToHard();
                ServiceFacade.INSTANCE.getPupitreService().notifyDaemonIfServerReady();
            } catch (Exception e) {
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.error("Impossible de se connecter au daemon [tentative " + attemptToDaemon + ": Perdue depuis " + (TimeServerManager.INSTANCE.getReferenceMillis() - timeLostConnection) + " ms ]", e);
                }
                setConnected(false, connectedToHard);
            }
            // An exception after setConnected(true), for example from notifyDaemonIfServerReady,
            // marks the daemon down, so the loop runs again and closes that socket first.
            if (!connectedToDaemon) {
                attemptToDaemon++;
            }
        }
    }

    @Override
    public boolean closeCommunication() {
        // tryToClose is set first so the SocketException this causes in the reader is neither
        // logged nor turned into a reconnection; interrupting a thread does not unblock a socket
        // read, but closing the stream and the socket does. Any failure marks the daemon down and
        // returns false.
        try {
            tryToClose = true;
            if (reader != null) {
                reader.interrupt();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            inputStream = null;
            outputStream = null;
            socket.close();
        } catch (Exception e) {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.warn("Impossible / Difficile de fermer proprement la socket", e);
            }
            setConnected(false, connectedToHard);
            return false;
        }
        return true;
    }

    /**
     * je tente le coup si je peux rentre en contact physicoelectrosocket/java en emetant la premiere des trames comms.
     */
    private void tryConnectionToHard() {
        // The probe runs on its own thread, so connection() does not wait up to 3 s for the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // Only a DEMANDE_VERSION_M0_ACK reply to the version request marks the hard
                    // link up; any other reply, the Trame0xFE fallback included, counts as a
                    // failure.
                    if (EnumTrame.DEMANDE_VERSION_M0_ACK == sendTrame(new Trame0x0B()).getTrameType()) {
                        ok = true;
                        setConnected(connectedToDaemon, true);
                    }
                } catch (Exception e) {
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.error("retry connexion to HARD IMPOSSIBLE", e);
                    }
                }
                if (!ok) {
                    saveDaemonLog();
                    retryConnectionToDaemon();
                }
            }
        }, "tryConnectionToHard").start();
    }

    /**
     * Sauvegarde le log du daemon dans l'une des trois copies tournantes
     */
    private void saveDaemonLog() {
        // Fills _1, _2 and _3 in that order; once all three exist, _2 moves to _1 and _3 to _2,
        // and _3 is overwritten, so at most three copies are kept, the oldest in _1. With only _1
        // and _2 present, the copy goes to _3.
        try {
            File destinationFolder1 = new File(ConstantId.DATA_TEMPS + "/bt_pupitred_1.log");
            File destinationFolder2 = new File(ConstantId.DATA_TEMPS + "/bt_pupitred_2.log");
            File destinationFolder3 = new File(ConstantId.DATA_TEMPS + "/bt_pupitred_3.log");
            File destinationFolder;
            if (destinationFolder1.exists()) {
                if (destinationFolder2.exists()) {
                    if (destinationFolder3.exists()) {
                        // si toutes ont exist alors reecriture pour ne pas garder d'info trop vieille
                        FileUtils.forceDelete(destinationFolder1);
                        FileUtils.copyFile(destinationFolder2, destinationFolder1);
                        FileUtils.copyFile(destinationFolder3, destinationFolder2);
                        destinationFolder = destinationFolder3;
                    } else {
                        destinationFolder = destinationFolder3;
                    }
                } else {
                    destinationFolder = destinationFolder2;
                }
            } else {
                destinationFolder = destinationFolder1;
            }
            if (!destinationFolder.exists()) {
                destinationFolder.createNewFile();
            }
            // Copies the daemon's own log; an IOException, such as a missing source, is only
            // logged.
            File fileToCopy = new File("/data/JALMERIX/jalmerix-utils/bt_pupitred.log");
            if (Log.comHard.ACTIVATE) {
                Log.comHard.warn("Sauvegarde des log du daemon. De " + fileToCopy.getAbsolutePath() + " ==> " + destinationFolder.getAbsolutePath());
            }
            FileUtils.copyFile(fileToCopy, destinationFolder);
        } catch (IOException e) {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.error("Impossible de faire une sauvegarde des log du daemon");
            }
        }
    }

    /**
     * Lecture des trames envoyées par le démon sur la socket
     */
    private Runnable readerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The stream is taken on the reader thread; read blocks until a byte arrives, the
                // stream ends or the socket is closed.
                inputStream = socket.getInputStream();
                int octet;
                // Bytes other than 0x02 between frames are skipped one at a time.
                while ((inputStream != null) && ((octet = inputStream.read()) > 0)) { // toujours ce coups 0x02 et ensuite la longeur de la trame
                    if (octet == 0x02) { // toutes les trames commencent par 02
                        // Any received frame marks the hard link up.
                        setConnected(connectedToDaemon, true);
                        int trameLength = inputStream.read();
                        // Frame layout is 0x02, a length L, then L bytes; with L = 5 the array
                        // holds 7 bytes, payload at indexes 2 to 6. L comes from read(), so it is
                        // in 0 to 255.
                        byte[] datas = new byte[trameLength + 2]; // la taille de la trame + le 0x02 + la longeur
                        datas[0] = 0x02;
                        datas[1] = (byte) trameLength;
                        for (int i = 0; i < trameLength; i++) { // on lit la suite
                            datas[i + 2] = (byte) inputStream.read();
                        }
                        // Frames for which Trame.getTrame returns null are dropped.
                        Trame trame = Trame.getTrame(datas); //on creer un object trame en fonction du type
                        if (trame != null) {
                            processTrame(trame);
                        }
                    }
                }
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.warn("Perte de la socket coté reader.");
                }
                // Reached only on end of stream or a 0 byte; a SocketException raised by
                // closeCommunication ends the reader without reconnecting.
                retryConnectionToDaemon(); // Tentative de reconnexion
            } catch (SocketException ex) {// si une erreur de lecture en gros
                if (!tryToClose && Log.comHard.ACTIVATE) {
                    Log.comHard.error("Erreur de lecture sur la socket ", ex);
                }
                if (!tryToClose) {
                    retryConnectionToDaemon(); // Tentative de reconnexion
                }
            } catch (Exception e) {
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.error("Exception sur le buffer de lecture", e);
                }
            }
        }
    };

    /**
     * Traite la trame recu
     *
     * @param trame la trame recu a traiter
     */
    private void processTrame(final Trame trame) {
        // Event types go to the pool; all other types are replies matched by id against
        // trameWrite. Also called by addTrameListener's replay, on the registering thread.
        try {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.trace("<<<< " + trame.toSendString());
            }
            switch (trame.getTrameType()) {
                case NOTIF_EVENEMENT_CHRONO:
                case APPUI_BOUTON:
                case UPDATE_DATE_HEURE:
                case PRESENCE_SECTEUR:
                case APPUI_BOUTON_POSSESSION:
                case APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE:
                case CONNECT_PUPITRE_EXT:
                case SET_PARAM_COM_PANNEAU_ACK:
                case SET_PARAM_COM_PANNEAU_NACK:
                case LOAD_BOOT_ANIM_ACK:
                case LOAD_BOOT_ANIM_NACK:
                case PROTOC_USB_STATUS_EVENEMENT:
                case E_PROTOC_NETWORK_STATUS_EVENEMENT:
                case E_PROTOC_UPDATE_STATUS:
                case E_PROTOC_NETWORK_WIFI_GET_STATUS_ACK:
                case E_PROTOC_NETWORK_WIFI_SCAN_RESULTS_EVT:
                case E_PROTOC_NETWORK_WIFI_SET_MODE_ACK:
                case E_PROTOC_NETWORK_WIFI_SET_MODE_NACK:
                case E_PROTOC_PM_STATUS_EVENEMENT:
                case E_PROTOC_PANNEAU_CONFIG_ENTER_DONE_EVENT:
                case E_PROTOC_PANNEAU_CONFIG_EXIT_DONE_EVENT:
                case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_RESULT_EVENT:
                case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_SPEED_EVENT:
                case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STATUS_EVENT:
                case E_PROTOC_CEM_CONNECTION_ERROR_EVENT:
                case E_PROTOC_PANNEAU_CONFIG_BOARD_EVENT:
                    // je recois un evenement du daemon, je soumet le traitement dans un threadPool
                    // car je veux pas bloquer le process du daemon
                    poolFireHardTrame.execute(new Runnable() {
                        @Override
                        public void run() {
                            // je renome le thread avec le bon ID
                            String oldname = Thread.currentThread().getName();
                            // The thread name gets the frame id so log lines show it; the old name
                            // is put back afterwards.
                            Thread.currentThread().setName(ThreadFactoryTrameHardEvent.THREAD_NAME + trame.getId());
                            if (Log.comHard.ACTIVATE) {
                                Log.comHard.trace("<<++ [TRAITEMENT] " + trame.toSendString());
                            }
                            // je creer une nouvelle liste (evite toutes erreurs ConccurentExeception sur un arrayList)
                            List<CommunicationTrameListener> copy;
                            // The list is copied under the lock so listeners can register or leave
                            // while this loop runs.
                            synchronized (addTrameListenerLock) {
                                copy = new ArrayList<CommunicationTrameListener>(listeners);
                            }
                            // tant que les services pupitre ne sont pas tous a l'ecoute, on garde la trame
                            if (!copy.contains(ServiceFacade.INSTANCE.getPupitreService()) || !copy.contains(ServiceFacade.INSTANCE.getPupitreNetworkService())) {
                                synchronized (addTrameListenerLock) {
                                    trameReceivedBeforePupitreServiceListen.add(trame);
                                }
                            }
                            // puis je fais mes listeners!
                            for (CommunicationTrameListener listener : copy) {
                                listener.trameReceived(trame);
                            }
                            // je rtablit l ancien nom du thread
                            Thread.currentThread().setName(oldname);
                        }
                    });
                    break;
                default:
                    // A reply with no pending request throws, and the catch below logs it.
                    if (trameWrite == null) {
                        throw new RuntimeException("Impossible de gérer une réponse à aucune question");
                    } else if (trameWrite.trame.getId() != trame.getId()) {
                        if (Log.comHard.ACTIVATE) {
                            Log.comHard.warn("On n'a pas la réponse à la bonne question !!! " + trameWrite.trame.getId() + " " + trame.getId());
                        }
                    } else {
                        // processTrame runs on the reader thread and this notify uses the
                        // manager's monitor, which wakes the sendTrame thread waiting on it.
                        trameWrite = null;
                        trameRead = trame;
                        synchronized (this) {
                            notify();
                        }
                    }
            }
        } catch (Exception e) {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.error("Impossible de gérer la réception de la trame " + trame.getProtocoleStr(), e);
            }
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Methode d'envoie de trame
     *
     * @param trame la trame a emettre
     * @return la trame de réponse
     */
    @Override
    public Trame sendTrame(Trame trame) {
        // Serialises senders, so only one trameWrite/trameRead pair is in flight, which the id
        // matching in processTrame relies on.
        synchronized (lock) { // une seule trame envoyée à la fois
            if (!connectedToDaemon) {
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.error("Non connecté au Daemon !! Trame " + trame.getTrameType() + " ignorée !");
                }
                // While the daemon is down, the plain Trame0xFE is returned at once and no
                // reconnection is started.
                return new Trame0xFE(); // la Trame0xFE par default
            }
            Trame ret = null;
            try {
                //envoie de la trame 1 sec max par essai.
                if (logStackTrace) {
                    // The caller's stack is captured only when stack logging is on.
                    trameWrite = new TrameStack(trame, Thread.currentThread().getStackTrace());
                } else {
                    trameWrite = new TrameStack(trame, null);
                }
                int nbRetry = 0;
                // Up to 3 attempts, each rewriting the same frame and waiting up to 1 s. A reply
                // after 1.4 s times out the first wait, marks the hard link down, and is then
                // picked up during the second wait.
                while (ret == null && nbRetry < ATTEMPT_MAX_TRAME) {
                    write();
                    synchronized (this) { // permet d'etre reveille ou alors si personne rien et ret == null au bout d'une seconde
                        // Checking under the monitor before waiting means a reply that arrived
                        // between write and wait is not missed, because processTrame sets
                        // trameRead before taking the monitor to notify.
                        if (trameRead == null) {
                            wait(TRAME_TIMEOUT_MS);
                        }
                    }
                    ret = trameRead;
                    nbRetry++;
                    if (ret == null) {
                        // A missed attempt marks the hard link down; only the reader's next 0x02
                        // frame marks it up again.
                        setConnected(connectedToDaemon, false);
                        if (Log.comHard.ACTIVATE) {
                            Log.comHard.error("Absence de réponse du Daemon/Hard au bout d'une seconde à la trame " + idLastTrameWrite + " , début de panique à bord; nombre d'essai : " + nbRetry + "/" + ATTEMPT_MAX_TRAME);
                        }
                    }
                }
                if (ret == null) {
                    setConnected(connectedToDaemon, false);
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.error("Absence de réponse du Daemon/Hard au bout de " + ATTEMPT_MAX_TRAME + " essai(s) à la trame " + idLastTrameWrite);
                    }
                }
            } catch (WriteException wr) { // m'a pas envoyé la trame
                setConnected(connectedToDaemon, false);
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.fatal("Impossible d'écrire la trame dans le buffer : " + trame.getProtocoleStr(), wr);
                }
            } catch (InterruptedException e) { // rien ou plus rien recu
                if (trame != null) {
                    setConnected(connectedToDaemon, false);
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.error("Impossible d'envoyer la trame " + trame.getProtocoleStr(), e);
                    }
                } else {
                    if (Log.comHard.ACTIVATE) {
                        Log.comHard.error("Impossible d'envoyer la trame 'null'", e);
                    }
                }
            } finally {
                // Clears both fields so a late reply to this request finds no pending request in
                // processTrame.
                trameWrite = null;
                trameRead = null;
            }
            // On any failure (timeouts, a write error, an interrupt) Trame0xFE(true) is returned;
            // those paths leave the daemon flag true, so retryConnectionToDaemon does start a
            // reconnection.
            if (ret == null) {
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.fatal("ca a merdé, il fait refaire la socket");
                }
                ret = new Trame0xFE(true);
                retryConnectionToDaemon(); //Tentative de reconnexion
            }
            if (Log.service.ACTIVATE) {
                Log.service.trace("R: " + ret.toSendString());
            }
            return ret;
        }
    }

    /**
     * Change l'etat de connection
     *
     * @param daemon l'etat de connexion au daemon
     * @param hard   l'etat de connexion au hard
     */
    private void setConnected(boolean daemon, boolean hard) {
        // The loss time is recorded only on a change from connected to disconnected.
        if ((!daemon) && connectedToDaemon) {
            // si jai perdu la connexion
            timeLostConnection = TimeServerManager.INSTANCE.getReferenceMillis();
        }
        // Listeners are told only when a flag changes; repeating the same state does not notify
        // them.
        if ((daemon != connectedToDaemon) || (hard != connectedToHard)) {
            // si l'un des deux etats MODIFIE
            connectedToDaemon = daemon;
            connectedToHard = hard;
            fireEvent(new ConnectionEventComm(connectedToDaemon, connectedToHard));
        }
        if (connectedToDaemon) {
            timeLostConnection = 0; // une fois connecté, le temps depuis la perte est nul
        }
    }

    /**********************************************************
     * Méthode propre aux listeners
     *********************************************************/
    @Override
    public void addTrameListener(CommunicationTrameListener listener) {
        synchronized (addTrameListenerLock) {
            // Drops trame listeners of other sports before adding; removeTrameListener takes the
            // same lock again, which Java monitors allow.
            checkTramListenerBySport();
            if (Log.comHard.ACTIVATE) {
                Log.comHard.debug("Nouveau Listener de TRAME : " + listener.getClass().getSimpleName());
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // PupitreService instances sort first; Collections.sort is stable, so the others keep
            // their insertion order.
            java.util.Collections.sort(listeners, new Comparator<CommunicationTrameListener>() {
                @Override
                public int compare(CommunicationTrameListener listener1, CommunicationTrameListener listener2) {
                    if ((listener1 instanceof PupitreService) && !(listener2 instanceof PupitreService)) {
                        return -1;
                    } else if ((listener2 instanceof PupitreService) && !(listener1 instanceof PupitreService)) {
                        return 1;
                    }
                    return 0;
                }

            });
            // Queued frames are copied and the queue is cleared before the replay, since replayed
            // event frames are queued again while the other pupitre service is still missing.
            if (listener instanceof PupitreService || listener instanceof PupitreNetworkService) {
                if (!trameReceivedBeforePupitreServiceListen.isEmpty()) {
                    List<Trame> replay = new ArrayList<Trame>(trameReceivedBeforePupitreServiceListen);
                    trameReceivedBeforePupitreServiceListen.clear();
                    for (Trame trame : replay) {
                        processTrame(trame);
                    }
                }
            }
        }
    }

    /**
     * A listener is removed when its class simple name lacks the current sport's service class
     * name but isTrameListenerSport finds another sport's name in it; listeners named after the
     * current sport, or after no sport, are kept.
     */
    private void checkTramListenerBySport() {
        String sportCurrent = ServiceFacade.INSTANCE.getSessionService().getCurrentSport().getServiceClass().getSimpleName();
        List<CommunicationTrameListener> listRemove = new ArrayList<CommunicationTrameListener>();
        for (CommunicationTrameListener communicationTrameListener : listeners) {
            if (!communicationTrameListener.getClass().getSimpleName().contains(sportCurrent)) {
                if (isTrameListenerSport(communicationTrameListener.getClass().getSimpleName())) {
                    listRemove.add(communicationTrameListener);
                }
            }
        }
        for (CommunicationTrameListener communicationTrameListener : listRemove) {
            removeTrameListener(communicationTrameListener);
        }
    }

    /**
     * The first sport in EnumSport order whose service class simple name appears in the name
     * decides; a PUPITRE match gives false, and so does no match at all.
     */
    private boolean isTrameListenerSport(String serviceImpName) {
        boolean ret = false;
        for (EnumSport spr : EnumSport.values()) {
            if (spr.getServiceClass() != null) {
                if (serviceImpName.contains(spr.getServiceClass().getSimpleName())) {
                    ret = !spr.equals(EnumSport.PUPITRE);
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public void removeTrameListener(CommunicationTrameListener listener) {
        synchronized (addTrameListenerLock) {
            for (Iterator<CommunicationTrameListener> it = listeners.iterator(); it.hasNext(); ) {
                // Compares by identity, whereas addTrameListener's contains uses equals.
                if (it.next() == listener) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void addEventHardListener(CommunicationEventHardListener listener) {
        if (Log.comHard.ACTIVATE) {
            Log.comHard.debug("Nouveau Listener d'EVENTCOM : " + listener.getClass().getSimpleName());
        }
        // A new listener gets the current state at once, on the calling thread, while the lock is
        // held.
        synchronized (listenersEvent) {
            if (!listenersEvent.contains(listener)) {
                listenersEvent.add(listener);
                // et hop on l'informe de la connection du daemon
                listener.eventHardReceived(new ConnectionEventComm(connectedToDaemon, connectedToHard));
            }
        }
    }

    @Override
    public void removeEventHardListener(CommunicationEventHardListener listener) {
        synchronized (listenersEvent) {
            for (Iterator<CommunicationEventHardListener> it = listenersEvent.iterator(); it.hasNext(); ) {
                if (it.next() == listener) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Each event is sent on a new thread; the list is copied under its lock so listeners can
     * register or leave during dispatch.
     */
    private void fireEvent(final EventComm event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Log.comHard.ACTIVATE) {
                    Log.comHard.debug("Envoie d'un EVENTCOM : " + event);
                }
                List<CommunicationEventHardListener> copy;
                synchronized (listenersEvent) {
                    copy = new ArrayList<CommunicationEventHardListener>(listenersEvent);
                }
                for (CommunicationEventHardListener listener : copy) {
                    listener.eventHardReceived(event);
                }
            }
        }, "Communication-Socket-firentEvent").start();
    }
}
