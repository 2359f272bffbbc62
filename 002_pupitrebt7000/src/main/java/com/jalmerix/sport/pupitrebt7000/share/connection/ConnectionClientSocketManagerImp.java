/*
 * Opens a client's two socket links to a server, one for commands on port 54322 and one for events
 * on port 54323, and runs a server-driven question-and-answer handshake on each before use. The
 * handshake answers identity and version questions. On validation it stores the master's state and
 * a connection flag. A reader thread on the command socket hands each reply to the caller blocked
 * in sendData, or serves requests the server sends on its own. A second thread reads events and
 * passes them to the subclass's eventReceived. Failures close the sockets involved, and those
 * going through closeProperly(Exception) also clear the ready flag, so the next initialisation
 * reconnects.
 */
package com.jalmerix.sport.pupitrebt7000.share.connection;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.BodLog;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public abstract class ConnectionClientSocketManagerImp implements ConnectionClientManagerI {
    /**
     * Delay in milliseconds applied before each command-socket connection attempt.
     */
    protected static final long COMMAND_TIMEOUT_MS = 3000;


    /**
     * Long.MIN_VALUE means no validated connection. Otherwise it holds the master's time reference
     * from the last VALIDATION_OK, and it is reused to answer WHO_IS and to name the event thread.
     */
    protected long flagOfConnection = Long.MIN_VALUE;
    protected SocketClient socketCommand;

    public ConnectionClientSocketManagerImp.SocketClient getSocketCommand() {
        return socketCommand;
    }

    /**
     * Set by the caller thread in sendData and read by the command reader thread. While it is
     * true, the next incoming object is taken as the reply instead of as a server request.
     */
    protected boolean commandInProcess = false;
    protected Object objectReadFromCommand;
    private ConnectionClientSocketManagerImp.SocketClient socketEvent;

    private boolean clientOk = false;
    private String threadName;
    private BodLog logger;
    private EnumVerificationComType.EnumClientType enumClientType;
    private StateOfMasterDTO stateOfMasterDTOAtFirstConnection;
    private boolean isConnectOnLocalhost;
    /**
     * Reader for the command socket, started only after the handshake. When it stops, the command
     * socket is closed and notifyAll wakes any sendData still waiting, so that call sees the
     * closed socket and fails instead of blocking forever.
     */
    private Runnable readerRunnable = new Runnable() {
        public void run() {
            try {
                // The handshake normally created this stream already. It must be reused, because a
                // second ObjectInputStream on the same socket would expect a new stream header.
                if (socketCommand.inputStream == null) {
                    socketCommand.inputStream = new ObjectInputStream(new BufferedInputStream(socketCommand.socket.getInputStream()));
                }

                // readObject blocks until an object arrives, so the loop normally ends through an
                // exception, for example EOF when the server closes the socket.
                while (socketCommand != null && socketCommand.inputStream != null) {
                    Object objectRead = socketCommand.inputStream.readObject();
                    process(objectRead);
                }
                if (logger.ACTIVATE) {
                    logger.warn("Perte de la socket coté reader.");
                }
            } catch (SocketException ex) {
                if (logger.ACTIVATE) {
                    logger.error("Erreur de lecture sur la socket ", ex);
                }
            } catch (Exception e) {
                if (logger.ACTIVATE) {
                    logger.error("Exception sur le buffer de lecture", e);
                }
            }
            // No answer can come any more: the socket is closed, so that the next command fails
            // at once, and a command still waiting for its answer is woken.
            closeProperly(socketCommand);
            synchronized (ConnectionClientSocketManagerImp.this) {
                ConnectionClientSocketManagerImp.this.notifyAll();
            }
        }
    };

    public void process(Object objectRead) {
        // Objects that are neither a reply nor a DataClientSend are dropped. notify is enough
        // because only one sendData waits on the single reply slot.
        if (commandInProcess) {
            synchronized (this) {
                objectReadFromCommand = objectRead;
                notify();
            }
        } else if (objectRead instanceof DataClientSend) {

            // The result is always written back, even when the hook returns null.
            DataServerSend dataToReturn = commandFromServer((DataClientSend) objectRead);


            sendDataInOutputStream(dataToReturn);

        }
    }

    /**
     * Used both for client commands and for replies to server requests. The output stream is
     * created lazily once and then shared.
     */
    protected void sendDataInOutputStream(Object dataToReturn) {
        try {
            if (this.socketCommand.outputStream == null) {
                this.socketCommand.outputStream = new ObjectOutputStream(new BufferedOutputStream(this.socketCommand.socket.getOutputStream()));
            }
            // reset clears the stream's table of objects already written. Without it, an object
            // sent again after being changed would go out as a back reference to its first state.
            // flush is needed because the buffered stream would otherwise hold the bytes.
            this.socketCommand.outputStream.reset();
            this.socketCommand.outputStream.writeObject(dataToReturn);
            this.socketCommand.outputStream.flush();
        } catch (Exception e) {
            if (logger.ACTIVATE) {
                logger.error(e);
            }
            // Nothing was sent, so no answer will come: the socket is closed, so that a command
            // waiting for its answer returns at once.
            closeProperly(socketCommand);
        }
    }


    /**
     * Hook for requests the server sends on the command socket when no command is waiting for a
     * reply. The default returns null, which process then writes back as the reply.
     */
    public DataServerSend commandFromServer(DataClientSend dataClient) {
        return null;
    }

    public ConnectionClientSocketManagerImp(BodLog logger) {
        this.logger = logger;
    }


    /**
     * Returns true for the wildcard address, a loopback address, or an address bound to a local
     * interface. A lookup failure counts as not local.
     */
    private static boolean isThisMyIpAddress(InetAddress addr) {
        // Check if the address is a valid special local or loop back
        if (addr.isAnyLocalAddress() || addr.isLoopbackAddress())
            return true;

        // Check if the address is defined on any interface
        try {
            return NetworkInterface.getByInetAddress(addr) != null;
        } catch (SocketException e) {
            return false;
        }
    }


    /**
     * The name embeds flagOfConnection, so it must run after verificationOk has set the flag for
     * the event thread to carry it.
     */
    protected void updateThreadName() {
        setThreadName("Client Wait Event{" + flagOfConnection + "}");
    }

    protected void setThreadName(String threadName) {
        this.threadName = threadName;
    }


    /**
     * The client type is stored first because the switch uses it to choose which sockets to open
     * and WHO_IS answers report it. An unresolvable host is logged and yields null rather than an
     * exception.
     */
    public StateOfMasterDTO initialisation(String ipAdress, EnumVerificationComType.EnumClientType enumClientType) throws ErrorConnectionException {
        StateOfMasterDTO result = null;
        this.enumClientType = enumClientType;
        try {
            result = initialisation(InetAddress.getByName(ipAdress));
        } catch (UnknownHostException e) {
            if (logger != null && logger.ACTIVATE) logger.error(e);
        }
        return result;
    }

    /**
     * ErrorConnectionException is caught and logged here like any other failure, so callers of
     * this overload only ever see null on failure.
     */
    public StateOfMasterDTO initialisation() throws ErrorConnectionException {
        StateOfMasterDTO result = null;
        //try default server setting ip adress
        try {
            result = initialisation(Config.INSTANCE.getValueString("client_setting_server_ipadress", "localhost"), EnumVerificationComType.EnumClientType.CLIENT_AS_LOCALHOST);
        } catch (Exception e) {
            if (logger != null && logger.ACTIVATE) logger.error(e);
        }
        return result;
    }

    private StateOfMasterDTO initialisation(InetAddress inetAddressServer) throws ErrorConnectionException {
        // Once validated, later calls return the state from the first connection without
        // reconnecting. Only the close methods clear clientOk.
        if (clientOk) {
            if (logger != null && logger.ACTIVATE) logger.info("Le Client est déjà initialisé !");
        } else {
            if (logger != null && logger.ACTIVATE) {
                logger.trace("Création de la connexion cliente vers " + inetAddressServer + " [PORT_COMMAND_NUMBER=" + 54322 + ", PORT_EVENT_NUMBER=" + 54323 + "] en " + enumClientType + "...");
            }

            // Event-only types open just the event socket. Every other type opens the command
            // socket first and the event socket only if the command handshake produced a state.
            // Because of this order, the event handshake answers WHO_IS with the flag set by the
            // command handshake.
            switch (enumClientType) {
                case CLIENT_ONLY_EVENT:
                case CLIENT_ONLY_EVENT_AS_LOCALHOST:
                    stateOfMasterDTOAtFirstConnection = connectionEvent(inetAddressServer);
                    break;
                default:
                    stateOfMasterDTOAtFirstConnection = connectionCommand(inetAddressServer);
                    if (stateOfMasterDTOAtFirstConnection != null) {
                        stateOfMasterDTOAtFirstConnection = connectionEvent(inetAddressServer);
                    }
                    break;
            }
            // A null state from any step leaves clientOk false, so a later call tries the whole
            // connection again.
            clientOk = stateOfMasterDTOAtFirstConnection != null;

            // Computed even when the connection failed, so it reflects the target address rather
            // than success.
            isConnectOnLocalhost = isThisMyIpAddress(inetAddressServer);


        }
        return stateOfMasterDTOAtFirstConnection;
    }

    public boolean isConnectOnLocalhost() {
        return isConnectOnLocalhost;
    }

    /**
     * A socket that cannot be opened is logged and gives null. A refused handshake closes the
     * socket and is rethrown as ErrorConnectionException.
     */
    private StateOfMasterDTO connectionCommand(InetAddress inetAddressServer) throws ErrorConnectionException {
        StateOfMasterDTO stateOfMasterConnection = null;

        try {
            // Every command connection attempt waits 3000 ms first, so initialisation with a
            // command socket takes at least that long.
            Thread.sleep(COMMAND_TIMEOUT_MS);
            socketCommand = new SocketClient(inetAddressServer, 54322);
            stateOfMasterConnection = validConnexionWithMaster(socketCommand);

            if (stateOfMasterConnection != null) {
                // The reader starts only after the handshake, which reads the same input stream
                // synchronously; two readers at once would take each other's objects.
                new Thread(readerRunnable, "TH-command").start();


            } else {
                if (logger != null && logger.ACTIVATE)
                    logger.error("Impossible de passer la validation des controles de com pour les commandes !!");
                closeProperly(socketCommand);
            }

        } catch (Exception e) {
            if (logger != null && logger.ACTIVATE) logger.error("Impossible de se connecter au server", e);
            closeProperly(socketCommand);
            if (e instanceof ErrorConnectionException) throw (ErrorConnectionException) e;
        }
        return stateOfMasterConnection;
    }


    /**
     * Same contract as connectionCommand but on port 54323 and without the initial delay. On
     * success it starts a thread that delivers events.
     */
    private StateOfMasterDTO connectionEvent(InetAddress inetAddressServer) throws ErrorConnectionException {

        StateOfMasterDTO stateOfMasterConnection = null;

        try {
            socketEvent = new SocketClient(inetAddressServer, 54323);
            stateOfMasterConnection = validConnexionWithMaster(socketEvent);
            if (stateOfMasterConnection != null) {

                updateThreadName();

                new Thread(threadName) {
                    private Event event;

                    public void run() {
                        try {
                            if (socketEvent.inputStream == null) {
                                socketEvent.inputStream = new ObjectInputStream(new BufferedInputStream(socketEvent.socket.getInputStream()));
                            }
                            // Each readObject blocks until an object arrives. A read failure
                            // leaves the loop through the catch blocks below, which close both
                            // sockets and clear clientOk.
                            while (socketEvent.socket.isConnected()) {
                                try {
                                    Object objectRead = socketEvent.inputStream.readObject();
                                    // Objects that are not Events are skipped. A
                                    // ClassCastException inside the loop is logged and reading
                                    // continues.
                                    if (objectRead != null && objectRead instanceof Event) {
                                        event = (Event) objectRead;
                                        // Arrival time is stamped on the same
                                        // nanoTime-in-milliseconds scale that the handshake uses
                                        // for the server offset, before the subclass sees the
                                        // event.
                                        event.setSystemTimeRefWhenEventReceived(System.nanoTime() / 1000000);
                                        eventReceived(event);
                                    }
                                } catch (ClassCastException e) {
                                    if (logger != null && logger.ACTIVATE)
                                        logger.error(threadName + " Problème de cast !", e);
                                }
                            }
                            // Closes both sockets and also resets flagOfConnection, unlike the
                            // exception branches below.
                            closeConnection();
                            if (logger != null && logger.ACTIVATE) logger.error("No Connection");
                        } catch (EOFException e) {
                            if (logger.ACTIVATE)
                                logger.error(threadName + " Erreur sur la socket : (mais on ne gère pas !) " + socketEvent, e);
                            // The exception returned by closeProperly is ignored here. The two
                            // branches below throw it only so that its stack trace is printed.
                            closeProperly(e);
                        } catch (IOException e) {
                            if (logger != null && logger.ACTIVATE)
                                logger.error(threadName + " Erreur sur la socket: " + socketEvent, e);
                            try {
                                throw closeProperly(e);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (ClassNotFoundException e) {
                            if (logger != null && logger.ACTIVATE)
                                logger.error(threadName + "Lecture de l'objet en entré de la socket impossible", e);
                            try {
                                throw closeProperly(e);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }.start();

            } else {
                if (logger != null && logger.ACTIVATE)
                    logger.error("Impossible de passer la validation des controles de com pour les events !!");
                closeProperly(socketEvent);
            }

        } catch (Exception e) {
            if (logger != null && logger.ACTIVATE) logger.error("Impossible de se connecter au server", e);
            closeProperly(socketEvent);
            if (e instanceof ErrorConnectionException) throw (ErrorConnectionException) e;
        }

        return stateOfMasterConnection;
    }

    /**
     * Called on the event thread, one event at a time, so a slow implementation delays the events
     * that follow.
     */
    public abstract void eventReceived(Event event);

    public Object sendData(Object dataToSend) throws Exception {
        return sendData(dataToSend, true);
    }

    public Object sendDataWithNoResponse(Object dataToSend) throws Exception {
        return sendData(dataToSend, false);
    }


    /**
     * Returns null without sending when no command socket exists, and always returns null when no
     * reply is requested. There is a single reply slot, so commands must not overlap.
     */
    protected Object sendData(Object dataToSend, boolean withRespons) throws Exception {
        Object objectToRead = null;
        try {
            if (socketCommand != null) {
                // The flag and the reply slot must be set before writing. Otherwise a fast reply
                // could reach process while the flag is false and be treated as a server request.
                commandInProcess = withRespons;
                objectReadFromCommand = null;
                sendDataInOutputStream(dataToSend);

                if (withRespons) {
                    synchronized (this) {
                        // The loop re-checks after every wake-up. It ends either when process
                        // stored a reply or when the reader stopped and closed the socket.
                        while (objectReadFromCommand == null && !socketCommand.socket.isClosed()) {
                            wait();
                        }
                    }
                    // The socket closed before any reply arrived. The SocketException goes to the
                    // catch below, which closes both sockets.
                    if (objectReadFromCommand == null) {
                        throw new SocketException("Perte de la socket de commande avant la réponse.");
                    }

                    objectToRead = objectReadFromCommand;
                }

            }
        } catch (Exception e) {
            // Every failure, including one from the wait, closes both sockets and clears clientOk
            // before it reaches the caller.
            throw closeProperly(e);
        }
        commandInProcess = false;
        return objectToRead;
    }

    /**
     * Only the event socket is checked. connectionEvent must have run first, because socketEvent
     * is set there.
     */
    public boolean isSocketClosed() {
        return socketEvent.socket.isClosed();
    }

    /**
     * Returns the exception so callers can write throw closeProperly(e). If closing fails, the
     * closing exception is returned instead, with e as its cause. Unlike closeConnection, it keeps
     * flagOfConnection.
     */
    protected Exception closeProperly(Exception e) {
        try {
            closeSocket(socketCommand);
            closeSocket(socketEvent);
        } catch (Exception ex) {
            ex.initCause(e);
            e = ex;
            if (logger != null && logger.ACTIVATE)
                logger.error("Même en voulant faire bien, çà marche pas. Les stream ne veullent pas se fermer", ex);
        }
        clientOk = false;
        return e;
    }

    public void closeConnection() {
        try {
            closeSocket(socketCommand);
            closeSocket(socketEvent);
        } catch (Exception ex) {

            if (logger != null && logger.ACTIVATE)
                logger.error("Même en voulant faire bien, çà marche pas. Les stream ne veullent pas se fermer", ex);
        }
        clientOk = false;
        // With the flag reset, the next handshake answers WHO_IS with the client type instead of
        // the old master reference.
        flagOfConnection = Long.MIN_VALUE;
    }

    /**
     * Closes a single socket and logs rather than propagates a closing failure. It leaves clientOk
     * unchanged.
     */
    private void closeProperly(SocketClient s) {
        try {
            closeSocket(s);
        } catch (Exception ex) {

            if (logger != null && logger.ACTIVATE)
                logger.error("Même en voulant faire bien, çà marche pas. Les stream ne veullent pas se fermer", ex);
        }
    }

    /**
     * Does nothing when the client or its socket is null. Closing the socket also closes its
     * streams, and close on an already closed socket has no effect.
     */
    private void closeSocket(SocketClient socketClient) throws Exception {
        if (socketClient != null && socketClient.socket != null) {
            if (!socketClient.socket.isClosed()) {
                if (socketClient.socket.getInputStream() != null && socketClient.socket.isInputShutdown()) {
                    socketClient.socket.getInputStream().close();
                }
                if (socketClient.socket.getOutputStream() != null && socketClient.socket.isOutputShutdown()) {
                    socketClient.socket.getOutputStream().close();
                }

            }

            socketClient.socket.close();
        }
    }

    /**
     * Builds the handshake reply to one VerificationCom question. Any other object, or an
     * unhandled question type, gives null.
     */
    private Object madeResponseForTheQuestion(Object question) {
        Object result = null;
        if (question instanceof VerificationCom) {
            try {
                switch (((VerificationCom) question).getEnumVerificationComType()) {
                    // For example, the first handshake of a CLIENT_AS_LOCALHOST client answers
                    // with that enum value. After a validated command handshake, the event
                    // handshake answers with the master's time reference.
                    case WHO_IS:
                        if (flagOfConnection != Long.MIN_VALUE) {
                            result = flagOfConnection;
                        } else {
                            result = enumClientType;
                        }
                        break;
                    case SOFT_VERSION:
                        result = getClientVersion();
                        break;
                    case SPORT_VERSION:
                        result = getSportVersion();
                        break;
                }
                // A null answer, such as SPORT_VERSION with the default getSportVersion, is not
                // wrapped. The handshake then stops and fails with that question as lastQuestion.
                if (result != null) {
                    result = new VerificationCom(((VerificationCom) question).getEnumVerificationComType(), result);
                }
            } catch (Exception e) {
                if (logger != null && logger.ACTIVATE)
                    logger.error("Erreur en voulant fabriquer la réponse à la question " + question, e);
            }
            if (logger != null && logger.ACTIVATE) {
                logger.info("Réponse à " + ((VerificationCom) question).getEnumVerificationComType() + " \n " + result);
            }
        }

        return result;
    }

    /**
     * Subclasses override this to answer SPORT_VERSION. The default null makes a handshake that
     * asks this question fail.
     */
    protected Object getSportVersion() {
        return null;
    }

    protected abstract Object getClientVersion();


    /**
     * The server drives the exchange. The client reads each question and replies until
     * VALIDATION_OK, which returns the state. VALIDATION_NOK or an unanswerable question throws
     * ErrorConnectionException carrying the last answered question. I/O and class errors are
     * wrapped in that exception as well.
     */
    private StateOfMasterDTO validConnexionWithMaster(SocketClient socketClient) throws ErrorConnectionException {
        StateOfMasterDTO stateOfMaster = null;
        boolean endCheckConnection;
        EnumVerificationComType lastQuestion = null;


        try {


            // ObjectOutputStream writes a header when built, and ObjectInputStream's constructor
            // blocks until the peer's header arrives. The output side is therefore created and
            // flushed first, so both ends are not left waiting for each other's header.
            if (socketClient.outputStream == null) {
                socketClient.outputStream = new ObjectOutputStream(new BufferedOutputStream(socketClient.socket.getOutputStream()));
            }
            socketClient.outputStream.flush();

            endCheckConnection = false;
            while (!endCheckConnection) {
                if (socketClient.inputStream == null) {
                    socketClient.inputStream = new ObjectInputStream(new BufferedInputStream(socketClient.socket.getInputStream()));

                }
                Object questionReceived = socketClient.inputStream.readObject();

                Object dataToSend;
                if (questionReceived instanceof VerificationCom) {
                    EnumVerificationComType currentQuestion = ((VerificationCom) questionReceived).getEnumVerificationComType();
                    if (currentQuestion.equals(EnumVerificationComType.VALIDATION_OK)) {
                        //gere la reception de StateOfMasterDTO
                        stateOfMaster = verificationOk(((VerificationCom) questionReceived).getResponse());
                        // The offset is local milliseconds minus the value sent by the server; for
                        // example, a local 125000 and a server value of 120000 give 5000.
                        stateOfMaster.setIntervalOfTimeRefWithServer((System.nanoTime() / 1000000) - ((VerificationCom) questionReceived).getNanoTimeOfServer());
                        endCheckConnection = true;
                    } else if (currentQuestion.equals(EnumVerificationComType.VALIDATION_NOK)) {
                        // stateOfMaster stays null, so the check after the loop throws with the
                        // last answered question.
                        flagOfConnection = Long.MIN_VALUE;
                        endCheckConnection = true;
                        stateOfMaster = null;
                    } else if (currentQuestion.equals(EnumVerificationComType.WEAR_PIN_VALIDATION)) {
                        // no answer is sent for this question
                    } else {

                        // Objects that are not VerificationCom are ignored and the loop reads
                        // again. lastQuestion is recorded so the error can name the question on
                        // which the exchange stopped.
                        dataToSend = madeResponseForTheQuestion(questionReceived);
                        lastQuestion = currentQuestion;
                        if (dataToSend != null) {
                            socketClient.outputStream.reset();
                            socketClient.outputStream.writeObject(dataToSend);
                            socketClient.outputStream.flush();
                        } else {
                            endCheckConnection = true;
                        }

                    }
                }

            }
        } catch (IOException | ClassNotFoundException e) {
            if (logger != null && logger.ACTIVATE) logger.error(" Erreur sur la socket: " + socketClient, e);
            throw new ErrorConnectionException(e);
        }

        if (stateOfMaster == null) {
            if (logger != null && logger.ACTIVATE)
                logger.error("Connexion Impossible. Controle NOK lors de la dernière question " + lastQuestion);
            throw new ErrorConnectionException(lastQuestion);
        }
        return stateOfMaster;
    }

    /**
     * A StateOfMasterDTO response sets flagOfConnection to the master's time reference. Any other
     * response resets the flag and returns null.
     */
    protected StateOfMasterDTO verificationOk(Object response) {
        StateOfMasterDTO stateOfMaster;
        if (response instanceof StateOfMasterDTO) {
            stateOfMaster = (StateOfMasterDTO) response;
            flagOfConnection = stateOfMaster.getTimeReferenceOnMaster();
        } else {
            flagOfConnection = Long.MIN_VALUE;
            stateOfMaster = null;
        }
        return stateOfMaster;
    }

    /**
     * **************************************************************************
     * *************************** SOCKET CLIENT.********************************
     * **************************************************************************
     * **************************************************************************
     */
    public class SocketClient {


        private final int port;
        private final InetAddress inetAddress;
        private final Socket socket;
        /**
         * Both streams stay null until first use. The handshake creates them, and the reader
         * threads and sendDataInOutputStream then share the same instances.
         */
        private ObjectInputStream inputStream;
        private ObjectOutputStream outputStream;

        /**
         * The TCP connection is opened in the constructor, so an unreachable server surfaces as
         * the constructor's exception.
         */
        SocketClient(InetAddress adress, int port) throws Exception {
            this.inetAddress = adress;
            this.port = port;
            this.socket = new Socket(adress, port);
            // false keeps Nagle's algorithm enabled, so TCP may coalesce small writes.
            socket.setTcpNoDelay(false);

        }

        public Socket getSocket() {
            return socket;
        }

        public ObjectInputStream getInputStream() {
            return inputStream;
        }

        public ObjectOutputStream getOutputStream() {
            return outputStream;
        }

        public void setInputStream(ObjectInputStream inputStream) {
            this.inputStream = inputStream;
        }

        public void setOutputStream(ObjectOutputStream outputStream) {
            this.outputStream = outputStream;
        }

        /**
         * Can show the outer enumClientType because this is an inner, non-static class.
         */
        @Override
        public String toString() {
            return "SocketClient{" + "\n" +
                    "socket=" + inetAddress + "[" + port + "] [type:" + enumClientType + "]" + "\n" +
                    "inputStream=" + inputStream + "\n" +
                    "outputStream=" + outputStream +
                    '}';
        }
    }

}
