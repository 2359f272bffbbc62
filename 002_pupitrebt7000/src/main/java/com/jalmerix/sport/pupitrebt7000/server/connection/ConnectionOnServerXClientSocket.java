/*
 * Validates a newly accepted client socket on its own thread before the connection is used. The
 * thread opens the object output stream and asks WHO_IS. A Long answer is an id from an earlier
 * connection, which the observer looks up; a client-type answer leads to a capacity check and then
 * the questions in the matching list. The outcome goes to the observer through clientAuthorized or
 * clientRefused, and a refused client is also sent VALIDATION_NOK. Once the manager accepts the
 * client it calls connectionValidByManager, which sends VALIDATION_OK with the master state and
 * then runs the subclass hook connectionValid.
 */
package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * Server-side connection of a client socket, validated by a dedicated thread.
 */
abstract class ConnectionOnServerXClientSocket {
    /**
     * Timeout for the wear PIN validation, in millis.
     */
    private static final int WEAR_PIN_VALIDATION_TIMEOUT = 30 * 1000;
    /**
     * Constant names for threads.
     */
    private static final String DEFAULT_START_NAME_THREAD = "Client";
    /**
     * Classes a client may send: the shared messages and the JDK types they carry; the rest is refused.
     */
    static final ObjectInputFilter CLIENT_CLASSES_FILTER = ObjectInputFilter.Config.createFilter(
            "com.jalmerix.sport.pupitrebt7000.share.**;java.lang.Boolean;java.lang.Byte;java.lang.Character;"
            + "java.lang.Short;java.lang.Integer;java.lang.Long;java.lang.Float;java.lang.Double;java.lang.Number;"
            + "java.lang.Enum;java.lang.String;java.lang.Object;java.util.*;java.io.File;java.net.SocketAddress;"
            + "java.net.InetSocketAddress;java.net.InetAddress;java.net.Inet4Address;java.net.Inet6Address;!*");
    /**
     * Verifications asked to wear clients.
     */
    private static List<EnumVerificationComType> acceptanceListForWear = new ArrayList<EnumVerificationComType>();
    /**
     * Verifications asked to all clients.
     */
    private static List<EnumVerificationComType> acceptanceListForAll = new ArrayList<EnumVerificationComType>();

    /*
     * Add in List acceptance
     */
    static {
        // SOFT_VERSION is the only entry in the all-clients list, so every client type that passes
        // the capacity check is asked only this question after WHO_IS.
        acceptanceListForAll.add(EnumVerificationComType.SOFT_VERSION);
        acceptanceListForWear.add(EnumVerificationComType.WEAR_PIN_VALIDATION);
    }

    /**
     * Server observer.
     */
    protected final ConnectionOnServerObserver manager;
    /**
     * Client socket.
     */
    final Socket socket;
    /**
     * Access to the input-stream of the socket.
     */
    ObjectInputStream inputStream;
    /**
     * Access to the output-stream of the socket.
     */
    ObjectOutputStream outputStream;
    /**
     * Type of the connection.
     */
    final ConnectionOnServerSocketManager.EnumConnectionType enumConnectionType;

    /**
     * Stays null until the client answers WHO_IS, so the name built in the constructor shows
     * "null" in its type slot.
     */
    EnumVerificationComType.EnumClientType clientType;
    /**
     * Name of the connection.
     */
    String name;
    /**
     * Remote IP address of the client.
     */
    private String ipAdress;
    /**
     * Unique id of the connection.
     */
    private long idOfConnection = Long.MIN_VALUE;
    /**
     * Verifications to run for this client.
     */
    private List<EnumVerificationComType> list = new ArrayList<EnumVerificationComType>();
    /**
     * Boolean to indicate if it is a valid client
     */
    private boolean isValidClient = false;
    /**
     * Boolean to indicate if it is localhost
     */
    private boolean isLocalhost = false;

    /**
     * Constructor. Extracts the IP address of the client and starts the
     * thread validating the connection.
     *
     * @param socketClient client socket
     * @param manager      Server observer.
     */
    ConnectionOnServerXClientSocket(Socket socketClient,
                                    ConnectionOnServerSocketManager.EnumConnectionType enumConnectionType,
                                    ConnectionOnServerObserver manager) {
        socket = socketClient;
        this.manager = manager;
        this.enumConnectionType = enumConnectionType;
        ipAdress = getName(socketClient);
        // Built before the thread starts so the thread name has a value; it is rebuilt after
        // validation, once the type and id are known.
        setThreadName();
        isLocalhost = socket.getRemoteSocketAddress().toString().toLowerCase().contains("127.0.0.1");
        /**
         * Thread validating the connection.
         */
        new Thread(name + "-check-validation") {
            @Override
            public void run() {
                // Starts false, so an exception or an unanswered branch ends in refusal through
                // clientValid(false).
                boolean accept = false;
                try {
                    // The output stream is built first and its header flushed at once, because the
                    // client's ObjectInputStream constructor blocks until it reads that header;
                    // the input stream is only opened later, in askAQuestion.
                    outputStream = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                    outputStream.flush();
                    if (Log.server.ACTIVATE) {
                        Log.server.info("Connexion du client [" + name + "] : Controle...");
                    }
                    VerificationCom currentVerif;
                    // checkRespons accepts a WHO_IS answer only when it is a Long or a client
                    // type, so a null return here means the client is refused.
                    if ((currentVerif = askAQuestion(EnumVerificationComType.WHO_IS)) != null) {
                        if (currentVerif.getResponse() instanceof Long) {
                            // A known id skips every further question; if the observer returns
                            // null the client is refused, and the code does not fall back to the
                            // typed path.
                            EnumVerificationComType.EnumClientType type = checkIfClientEverExit(((Long) (currentVerif.getResponse())));
                            accept = type != null;
                            if (accept) {
                                // Keeping the earlier id means sendValidation will not replace it,
                                // because it is no longer Long.MIN_VALUE.
                                idOfConnection = (Long) currentVerif.getResponse();
                                clientType = type;
                                if (Log.server.ACTIVATE) {
                                    Log.server.info("Client [" + name + "] déjà existant en type " + clientType
                                            + " donc pas de contrôle en sus.");
                                }
                            }
                        } else if (currentVerif.getResponse() instanceof EnumVerificationComType.EnumClientType) {
                            clientType = (EnumVerificationComType.EnumClientType) currentVerif.getResponse();
                            // The observer decides whether there is room for another client of
                            // this type before any question is sent.
                            if (checkIfIsModeIsPossible()) {
                                // lancement de la liste correspondante
                                switch (clientType) {
                                    case CLIENT_WEAR:
                                        list.addAll(acceptanceListForAll);
                                        break;
                                    case CLIENT_BOXPRO:
                                        // When the Scorepad has not started, the break leaves the
                                        // list empty, so the verification block below is skipped
                                        // and accept stays false: the BoxPro is refused.
                                        if (!ServiceFacade.INSTANCE.getPupitreService().isScorepadStarted()) {
                                            Log.server.info("Le Scorepad n'est pas encore allumé, on n'accepte pas de Boxpro");
                                            break;
                                        } else {
                                            // ferme le client BoxPro précédent avant d'accepter le nouveau
                                            ConnectionOnServerManager.INSTANCE.closeBoxproClient();
                                            // Reached only after the previous BoxPro client has
                                            // been closed, so one BoxPro at most passes through
                                            // this branch at a time.
                                            list.addAll(acceptanceListForAll);
                                            break;
                                        }
                                    // Every other client type gets the same all-clients list.
                                    default:
                                        list.addAll(acceptanceListForAll);
                                        break;
                                }
                                // vérification
                                if (!list.isEmpty()) {
                                    VerificationCom res = null;
                                    // Questions are asked in list order and the loop stops at the
                                    // first null. For the list [SOFT_VERSION], a reply of "4.1A07"
                                    // leaves res non-null and the client is accepted.
                                    for (EnumVerificationComType verificationComType : list) {
                                        res = askAQuestion(verificationComType);
                                        if (res == null) {
                                            break;
                                        }
                                    }
                                    // Only the last answer decides, which works because the loop
                                    // breaks as soon as any answer is null.
                                    accept = res != null;
                                }
                                if (accept) {
                                    if (clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_BOXPRO)) {
                                        // update the boxpro info
                                        boxproConnectionChange(EnumBoxProState.CONNECTED, socketClient.getInetAddress().getHostAddress());
                                    }
                                }
                            } else {
                                accept = false;
                                if (Log.server.ACTIVATE) {
                                    Log.server.error("Connexion du client [" + name
                                            + "] : IMPOSSIBLE : Il y déjà assez de client de ce type : " + clientType);
                                }
                            }
                        }
                    }
                    // A refusal is sent explicitly as VALIDATION_NOK (getValidRespons with
                    // Long.MIN_VALUE). This happens only when no exception was thrown, because the
                    // write sits inside the try.
                    if (!accept) {
                        outputStream.reset();
                        outputStream.writeObject(getValidRespons(Long.MIN_VALUE));
                        outputStream.flush();
                    }
                } catch (SocketTimeoutException e) {
                    if (clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_WEAR)) {
                        if (Log.server.ACTIVATE) {
                            Log.server.error(name + "Le client n'a pas envoyé de PIN dans un délai de 40 secondes. Fermeture de la Socket.", e);
                        }
                        ConnectionOnServerXClientSocket.this.close();
                        // Clears the pending PIN and fires the PIN event, the same steps
                        // checkRespons takes after a PIN check.
                        ServiceFacade.INSTANCE.getSessionService().clearOTPPIN();
                        ServiceFacade.INSTANCE.getPupitreService().fireWearPINEvent(null, true);
                        ConnectionOnServerXClientSocket.this.close();
                    }
                } catch (IOException e) {
                    if (Log.server.ACTIVATE) {
                        Log.server.error(name + " Erreur sur la socket: " + name, e);
                    }
                } catch (ClassNotFoundException e) {
                    if (Log.server.ACTIVATE) {
                        Log.server.error(name + "Lecture de l'objet en entré de la socket impossible", e);
                    }
                } catch (ClassCastException e) {
                    if (Log.server.ACTIVATE) {
                        Log.server.error(name + "Lecture de l'objet en entré de la socket impossible", e);
                    }
                }
                // Rebuilds the name with the final type and id, so later logs and toString show
                // them.
                setThreadName();
                if (accept) {
                    // Set before the observer is notified, so it already reads true inside
                    // clientAuthorized.
                    isValidClient = true;
                    if (Log.server.ACTIVATE) {
                        Log.server.info("Connexion du client [" + name + "] : Connexion validée ! ");
                    }
                    clientValid(true);
                } else {
                    clientValid(false);
                }
            }
        }.start();
    }

    /**
     * Gives the remote IP address of the client.
     *
     * @param socketClient client socket
     * @return the remote IP address.
     */
    private static String getName(Socket socketClient) {
        return socketClient.getInetAddress().getHostAddress();
    }

    /**
     * Retrieving the id of the connection between C/S
     *
     * @return id of connection
     */
    long getIdOfConnection() {
        return idOfConnection;
    }

    /**
     * @return the ipAdress
     */
    String getIpAdress() {
        return ipAdress;
    }

    /**
     * Sets the {@link #name} attribute from the client type, id, IP and connection type.
     */
    private void setThreadName() {
        name = "Client-" + clientType + "{" + getIdOfConnection() + "}[" + ipAdress + "-" + enumConnectionType + "]";
    }

    private VerificationCom getValidRespons(long timeRef) {
        VerificationCom verificationCom;
        // Long.MIN_VALUE marks refusal; any other reference time yields VALIDATION_OK carrying
        // rescureStateOfMaster for that time.
        if (timeRef != Long.MIN_VALUE) {
            verificationCom = new VerificationCom(EnumVerificationComType.VALIDATION_OK,
                    manager.rescureStateOfMaster(timeRef));
        } else {
            verificationCom = new VerificationCom(EnumVerificationComType.VALIDATION_NOK);
        }
        if (Log.server.ACTIVATE) {
            Log.server.info("Résultat de la connexion : " + (timeRef != Long.MIN_VALUE) + "\n" + verificationCom);
        }
        return verificationCom;
    }

    /**
     * Check if the client already exists. If not (return null), then do
     * verification. If yes (return its type), then don't do other
     * verifications.
     */
    private EnumVerificationComType.EnumClientType checkIfClientEverExit(Long response) {
        // Returns the client type when the observer knows the id, and null otherwise; the caller
        // treats null as a refusal.
        return manager.checkIfClientEverExist(this, response);
    }

    /**
     * On regarde si le mode de connexion (client WEAR ou BOXPRO ou BT7000) est
     * deja existant.
     *
     * @return <code>true</code> si il y a la place pour un client.
     */
    private boolean checkIfIsModeIsPossible() {
        return manager.checkIfIsModeIsPossible(this);
    }

    /**
     * Sends a question to the client and checks its answer.
     *
     * @param verificationComType question wanted.
     * @return the answer of the client, the question itself for a wear PIN
     * validation, or null if the answer is not valid.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private VerificationCom askAQuestion(EnumVerificationComType verificationComType)
            throws IOException, ClassNotFoundException {
        // The input stream is opened lazily on the first question, after the server's header has
        // already been sent, and it is reused for every later question.
        if (inputStream == null) {
            inputStream = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
            // The filter is installed before the first readObject, so every object graph read from
            // this client is checked. The pattern allows the shared package and its subpackages,
            // the listed JDK types and java.util classes, and "!*" rejects anything else.
            inputStream.setObjectInputFilter(CLIENT_CLASSES_FILTER);
        }
        if (Log.server.ACTIVATE) {
            Log.server.info("Controle : " + verificationComType);
        }
        // initialisation de la vérification
        VerificationCom currentVerif = new VerificationCom(verificationComType);
        // reset clears the stream's table of objects already written, so each question is sent
        // whole rather than as a back-reference.
        outputStream.reset();
        outputStream.writeObject(currentVerif);
        outputStream.flush();
        // For a wear PIN question the observer is told right after sending that the client is
        // authorized, and no reply is read; the question object itself is returned, which counts
        // as success for the caller.
        if (currentVerif.getEnumVerificationComType() == EnumVerificationComType.WEAR_PIN_VALIDATION) {
            clientValid(true);
        }
        // Vérification de la réponse
        if (currentVerif.getEnumVerificationComType() != EnumVerificationComType.WEAR_PIN_VALIDATION) {
            // Blocks until the client replies, or until the socket timeout raises
            // SocketTimeoutException.
            currentVerif = (VerificationCom) inputStream.readObject();
            if (Log.server.ACTIVATE) {
                Log.server.info("Controle [REP] : " + currentVerif);
            }
            // An invalid answer becomes null, which stops the question loop in the constructor's
            // thread.
            if (!checkRespons(verificationComType, currentVerif)) {
                if (Log.server.ACTIVATE) {
                    Log.server.error("Connexion du client [" + name + "] IMPOSSIBLE \nQ : " + verificationComType
                            + "\nR : " + currentVerif);
                }
                currentVerif = null;
            }
        }
        return currentVerif;
    }

    /**
     * Checking of the client's response, calling of verification
     * of conditions of connection.
     *
     * @param questionAsk question said
     * @param respons     respons given
     * @return true if all is fine
     */
    private boolean checkRespons(EnumVerificationComType questionAsk, VerificationCom respons) {
        // Stays false unless a branch proves the answer valid; any exception, such as a null
        // answer, is logged and also yields false.
        boolean result = false;
        String reasonError = "";
        try {
            // The reply must carry the same question type, otherwise it is rejected before its
            // content is looked at.
            if (!questionAsk.equals(respons.getEnumVerificationComType())) {
                reasonError = "Réponse à la mauvaise question ! " + "\nQ : " + questionAsk + "\nR : "
                        + respons.getEnumVerificationComType();
            } else {
                switch (questionAsk) {
                    case WHO_IS:// qui est-tu ?
                        result = (respons.getResponse() instanceof Long)
                                || (respons.getResponse() instanceof EnumVerificationComType.EnumClientType);
                        break;
                    case SOFT_VERSION:
                        // vérification de la version
                        if (respons.getResponse() instanceof String
                                && ((String) respons.getResponse()).compareTo("4.1A07") == 0) {
                            result = true;
                        } else {
                            reasonError = "Version logicielle imcompatible.\n Version serveur : 4.1A07" + " "
                                    + "Version du client : " + respons.getResponse();
                        }
                        break;
                    case SPORT_VERSION:
                        // Collects the sports the server implements; each sport the client reports
                        // correctly is removed, so any left over are sports the client lacks.
                        Map<EnumSport, SportService> sportServiceMap = new HashMap<EnumSport, SportService>();
                        for (EnumSport sport : EnumSport.values()) {
                            SportService sportService = ServiceFacade.INSTANCE.getSessionGlobalService()
                                    .getSportServiceByEnumSport(sport);
                            if (sportService != null) {
                                sportServiceMap.put(sport, sportService);
                            }
                        }
                        EnumSport enumsport;
                        SportService sportService;
                        boolean endingGood = true;
                        // The reply is read as a Map from EnumSport to a version String; a reply
                        // with other key types fails its cast inside the loop and lands in the
                        // catch below.
                        if (respons.getResponse() instanceof Map) {
                            for (Map.Entry<EnumSport, String> objectList : ((Map<EnumSport, String>) respons
                                    .getResponse()).entrySet()) {
                                // The key is resolved again through its id, so a sport code the
                                // server does not know ends the check.
                                if ((enumsport = EnumSport.getByCode(objectList.getKey().getId())) == null) {
                                    reasonError = "Sport avec l'ID [" + objectList.getKey()
                                            + "] envoyé par le client inconnu coté serveur.";
                                    endingGood = false;
                                    break;
                                }
                                sportService = sportServiceMap.get(enumsport);
                                if (sportService == null) {
                                    reasonError = "Sport [" + enumsport + "]envoyé par le client non implémenté coté serveur : \n";
                                    endingGood = false;
                                    break;
                                }// Si c'est OK, on cycle pour la version
                                // Versions must match exactly; on a match the sport is removed
                                // from the pending map and the loop continues.
                                if (sportService.getVersion().compareTo(objectList.getValue()) != 0) {
                                    reasonError = "Version de sport incompatible : \n";
                                    reasonError += "Version serveur : " + sportService.getVersion() + " "
                                            + "Version du client : " + objectList.getValue();
                                    endingGood = false;
                                    break;
                                } else {
                                    sportServiceMap.remove(enumsport);
                                    continue;
                                }
                            }
                        } else {
                            reasonError = "Mappage incorrect";
                        }
                        if (endingGood) {
                            // Success needs every server sport matched. Example: the server has A
                            // 1.0 and B 2.0 and the client sends {A: 1.0}; A is removed, B
                            // remains, and the error lists B.
                            if (sportServiceMap.isEmpty()) {
                                result = true;
                            } else {
                                reasonError += "Le client n'a pas les sports suivants :\n";
                                for (EnumSport enumSportRest : sportServiceMap.keySet()) {
                                    reasonError += enumSportRest + " ; ";
                                }
                                if (Log.server.ACTIVATE) {
                                    Log.server.error("Controle des versions de sports Incorrect : " + reasonError);
                                }
                            }
                        } else if (Log.server.ACTIVATE) {
                            Log.server.error("Controle des versions de sports Incorrect : " + reasonError);
                        }
                        break;
                    case WEAR_PIN_VALIDATION:
                        // The PIN must equal the current one-time PIN as a String. On success the
                        // socket timeout is set to 0, which means reads no longer time out.
                        if (respons.getResponse() instanceof String && respons.getResponse().equals(ServiceFacade.INSTANCE.getSessionService().getCurrentOTPPIN())) {
                            result = true;
                            ServiceFacade.INSTANCE.getPupitreService().fireWearConnectionEvent(true);
                            socket.setSoTimeout(0);
                        } else {
                            reasonError = "PIN entré non valid !";
                            ServiceFacade.INSTANCE.getPupitreService().fireWearConnectionEvent(false);
                        }
                        // The PIN is cleared whether or not it matched, so each PIN can be tried
                        // only once.
                        ServiceFacade.INSTANCE.getSessionService().clearOTPPIN();
                        ServiceFacade.INSTANCE.getPupitreService().fireWearPINEvent(null, true);
                        break;
                    // Any other question type, such as a validation result, is never accepted as
                    // an answer.
                    default:
                        result = false;
                }
            }
            if (!reasonError.isEmpty() && Log.server.ACTIVATE) {
                Log.server.error("Controle de " + questionAsk + " Incorrect : \n" + reasonError);
            }
        } catch (Exception e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("impossible d'analyser la réponse d'une authentification", e);
            }
        }
        return result;
    }

    boolean isLocalhost() {
        // These three client types count as local whatever their address; any other type falls
        // back to the address test made in the constructor.
        if (clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_AS_LOCALHOST)
                || clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_ONLY_EVENT_AS_LOCALHOST)
                || clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_WEBSERVER)) {
            return true;
        }
        return isLocalhost;
    }

    /**
     * Closing the socket also closes its streams. The fields are then set to null, so a later
     * askAQuestion would build a new input stream.
     */
    public void close() {
        try {
            if (socket != null) {
                if (!socket.isClosed()) {
                    if (socket.getInputStream() != null && socket.isInputShutdown()) {
                        socket.getInputStream().close();
                    }
                    if (socket.getOutputStream() != null && socket.isOutputShutdown()) {
                        socket.getOutputStream().close();
                    }

                }
                socket.close();
            }
        } catch (Exception ex) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible de fermer le client " + name, ex);
            }
        }
        inputStream = null;
        outputStream = null;
    }

    boolean isValidClient() {
        return isValidClient;
    }

    /**
     * Reports the result of the validation to the manager.
     *
     * @param valid true if the client is authorized
     */
    private void clientValid(boolean valid) {
        if (valid) {
            // valid with check the other client
            manager.clientAuthorized(this);
        } else {
            manager.clientRefused(this);
        }
    }

    /**
     * The validation message is sent to the client before the subclass hook runs.
     */
    void connectionValidByManager() {
        sendValidation();
        connectionValid();
    }

    private void sendValidation() {
        try {
            outputStream.reset();
            // A new client gets the server reference time as its id; a client recognized by its
            // earlier id keeps that id.
            if (idOfConnection == Long.MIN_VALUE) {
                idOfConnection = TimeServerManager.INSTANCE.getReferenceMillis();
            }
            // The reference time is read again for the state snapshot, so it can be later than the
            // value just stored as the id.
            outputStream.writeObject(getValidRespons(TimeServerManager.INSTANCE.getReferenceMillis()));
            outputStream.flush();
        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible d'envoyer proprement la validation de la connexion", e);
            }
        }
    }

    /**
     * Hook a subclass runs once the manager has validated the client and the validation message
     * has been sent.
     */
    protected abstract void connectionValid();

    void clientDisconnect() {
        manager.clientDisconnect(this);
    }

    protected void boxproConnectionChange(EnumBoxProState boxProState, final String ipBoxpro) {
        // The IP is always stored. The event fires and the flag changes only when the connected
        // state actually changes; a second CONNECTED while already connected just updates the IP.
        ServiceFacade.INSTANCE.getSessionService().setIpBoxpro(ipBoxpro);
        boolean boxproConnected = boxProState == EnumBoxProState.CONNECTED;
        if (boxproConnected != ServiceFacade.INSTANCE.getSessionService().isBoxproConnected()) {
            ServiceFacade.INSTANCE.getGlobalService().fireBoxProEvent(boxProState);
            if (boxProState == EnumBoxProState.CONNECTED) {
                // connected
                if (Log.server.ACTIVATE) {
                    Log.server.info("Boxpro connected");
                }
                ServiceFacade.INSTANCE.getSessionService().setBoxproConnected(true);
            } else {
                if (Log.server.ACTIVATE) {
                    Log.server.info("On a perdu la connexion avec la BoxPro, on redémarre le protocole en local du Scorepad");
                }
                ServiceFacade.INSTANCE.getSessionService().setBoxproConnected(false);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
