/*
 * Keeps one TCP connection to an EBStats interface and streams clock frames over it.
 * setConnectionInformation starts a scheduler that retries the connection. On success the
 * scheduler is shut down and startSending starts TimerTaskForChrono, whose ticks call
 * sendTrameToEbStats. A write error closes everything and restarts the retry loop, so the cycle
 * runs connect, send, fail, reconnect. The stream and sending flag are volatile because the timer
 * thread reads them while other threads write them.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebin;

import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.EbStatsProtocolManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EBStatsSenderManager {

    /**
     * Single shared instance that TimerTaskForChrono sends through; the constructor is private.
     */
    public static EBStatsSenderManager INSTANCE = new EBStatsSenderManager();

    private TimerTaskForChrono timerTaskForChrono;

    private static final long WAITING_BEFORE_FIRST_CONNECTION = 2 * 1000;
    private static final long WAITING_BEFORE_NEW_CONNECTION = 5 * 1000;

    private static final int SOCKET_TIMEOUT = 3 * 1000;


    private String ipAddr;
    private int port;


    private Socket socket;
    private volatile OutputStream outputStream;

    private boolean connectToInterface = false;
    private volatile boolean sending;

    private ScheduledExecutorService connectionScheduler;

    private final Object lock = new Object();

    private EBStatsSenderManager() {
        this.timerTaskForChrono = new TimerTaskForChrono();
    }

    public void setConnectionInformation(final String ip, final int port) {
        this.ipAddr = ip;
        this.port = port;
        this.startConnectionProcess();
    }

    private void startConnectionProcess() {
        synchronized (lock) {
            // Does nothing while the protocol is disabled in EbStatsProtocolManager's config or a
            // connection is already up. A live scheduler is reused, so repeated calls don't start
            // parallel retry loops.
            if (EbStatsProtocolManager.getInstance().getConfig().isEnable() && !this.connectToInterface) {

                if (this.connectionScheduler == null || this.connectionScheduler.isShutdown()) {
                    System.out.println("EBSTATS IN : Création de la communication avec la Moxa EBStats ! ");
                    this.connectionScheduler = Executors.newSingleThreadScheduledExecutor();
                    // The first attempt comes after 2 s, then one every 5 s until a connection
                    // succeeds and stopConnectionProcess shuts the scheduler down.
                    this.connectionScheduler.scheduleAtFixedRate(() -> this.connectToEbStatsIn(), WAITING_BEFORE_FIRST_CONNECTION, WAITING_BEFORE_NEW_CONNECTION, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Catching every exception keeps the retries going, because a periodic task that throws gets
     * no further runs from its scheduler.
     */
    private void connectToEbStatsIn() {
        try {


            System.out.println("EBSTATS IN : Connexion a l'interface --> " + this.ipAddr + ":" + this.port);
            this.socket = new Socket();
            this.socket.connect(new InetSocketAddress(this.ipAddr, this.port), SOCKET_TIMEOUT);
            // Passing false keeps Nagle's algorithm on, so TCP may batch small frames together.
            this.socket.setTcpNoDelay(false);

            this.outputStream = socket.getOutputStream();

            this.connectToInterface = true;
            System.out.println("EBSTATS IN: Connexion a l'interface OK");

            // Retrying stops before sending starts. shutdown lets this running attempt finish.
            this.stopConnectionProcess();
            this.startSending();

        } catch (Exception e) {
            System.err.println("EBSTATS IN: Impossible de se connecter a l'interface");
            this.connectToInterface = false;
        }
    }

    public void stopConnectionProcess() {
        if (this.connectionScheduler != null) {
            System.out.println("EBSTATS IN: On arrête d'essayer de se connecter à la moxa");
            this.connectionScheduler.shutdown();
        }
    }

    /**
     * The retries and the timer stop first, so nothing writes while the stream and socket close.
     * Returns false if closing throws, but connectToInterface is cleared either way, so a later
     * startConnectionProcess can reconnect.
     */
    public boolean closeCommunication() {
        synchronized (lock) {
            try {

                this.stopConnectionProcess();
                this.stopSending();


                if (this.outputStream != null)
                    this.outputStream.close();

                this.outputStream = null;

                if (this.socket != null)
                    this.socket.close();

                this.connectToInterface = false;
                return true;

            } catch (Exception e) {
                System.out.println("EBSTATS IN: Impossible / Difficile de fermer proprement la socket");
                e.printStackTrace();
                this.connectToInterface = false;
                return false;
            }
        }
    }

    public void startSending() {
        if (!this.sending) {
            System.out.println("EBSTATS IN: On envoie les chronos à EBStats...");
            this.sending = true;
            timerTaskForChrono.startTimer();
        }
    }

    public void stopSending() {
        System.out.println("EBSTATS IN: on authorize pas l'envoie à EBStats");
        this.sending = false;
        timerTaskForChrono.stopTimerTask();
    }


    /**
     * Socket.isConnected() stays true after close once it has connected, so a closed socket is
     * checked as well.
     */
    public boolean isSocketConnected() {

        if (this.socket == null)
            return false;
        else
            return this.socket.isConnected() && !this.socket.isClosed();
    }

    /**
     * Frames are dropped silently while sending is off or no stream exists. On IOException the
     * connection is torn down, which also cancels the calling timer, and the retry loop restarts.
     * A successful reconnect restarts sending with a new timer.
     */
    public void sendTrameToEbStats(AbstractFrame frame) {
        try {
            if (this.sending && this.outputStream != null) {
                this.outputStream.write(frame.createFrame());
                this.outputStream.flush();
            }
        } catch (IOException e) {
            System.err.println("EBSTATS IN: erreur d'écriture sur la socket");
            e.printStackTrace();

            this.closeCommunication();
            this.startConnectionProcess();
        }

    }

}
