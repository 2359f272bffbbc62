package com.jalmerix.sport.boxpro.protocols.protocoltv;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One daemon thread per socket drains a bounded queue of frames, so callers never block on a slow
 * peer.
 */
public class TVProtocolSocketWriter {

    private static final String TAG = "TVProtocolSocketWriter";

    /**
     * Timeout du poll() dans la boucle d'écriture.
     *
     */
    private static final int POLL_TIMEOUT_SECONDS = 1;

    private final Socket socket;
    private final BlockingQueue<byte[]> messageQueue;
    private final Thread writerThread;
    private final Runnable onSocketDead;
    /**
     * Read by the watchdog thread. Set to the write start time and back to 0 after every write
     * attempt.
     */
    private final AtomicLong writeStartTime = new AtomicLong(0);
    /**
     * Ensures the death callback fires once even if both writeLoop and notifyStuck report it.
     */
    private final AtomicBoolean deadNotified = new AtomicBoolean(false);

    /**
     * Volatile so the writer thread sees stop() made from another thread.
     */
    private volatile boolean running;

    /**
     * Crée un nouveau writer pour la socket fournie.
     *
     * @param socket la socket TCP à écrire
     * @param queueCapacity capacité de la file
     * @param onSocketDead callback invoqué si la socket meurt (erreur d'écriture)
     */
    public TVProtocolSocketWriter(Socket socket, int queueCapacity, Runnable onSocketDead) {
        this.running = true;
        this.socket = socket;
        this.messageQueue = new LinkedBlockingQueue<>(queueCapacity);
        this.onSocketDead = onSocketDead;

        this.writerThread = new Thread(this::writeLoop,
                "SocketWriter-" + socket.getInetAddress().getHostAddress() + ":" + socket.getPort());
        this.writerThread.setDaemon(true);
        this.writerThread.start();
    }

    /**
     * Ajoute une trame dans la file d'écriture, sans bloquer.
     *
     * @param content la trame protocol en données brutes
     * @return true si la message a été acceptée
     */
    public boolean offer(byte[] content) {
        // Never blocks. The array is queued by reference, so the caller must not change it after a
        // successful offer.
        if (!running || socket.isClosed()) {
            return false;
        }
        return messageQueue.offer(content);
    }

    /**
     * Effectue un arrêt propre du writer, thread inclus.
     */
    public void stop() {
        // The interrupt wakes poll(). Frames still queued are dropped, and the socket itself is
        // not closed here.
        running = false;
        writerThread.interrupt();
        messageQueue.clear();
    }

    /**
     * Signale qu'une écriture est bloquée : arrête le writer et notifie la mort de la socket.
     */
    public void notifyStuck() {
        // Unlike stop(), this also fires the death callback, at most once.
        System.err.println("[TVProtocolSocketWriter] Socket bloquée détectée par le watchdog : " + socket);
        stop();
        notifyDead();
    }

    /**
     * Heure de début de l'écriture en cours.
     *
     *
     * @return l'heure en ms, 0 si aucune écriture n'est en cours
     */
    public AtomicLong getWriteStartTime() {
        // Returns the live counter, not a snapshot, so readers always see the current value.
        return writeStartTime;
    }

    public Socket getSocket() {
        return socket;
    }


    /**
     * Boucle principale du thread d'écriture.
     * Extrait une message de la file avec un timeout de {@link #POLL_TIMEOUT_SECONDS} secondes
     * et l'écrit sur la socket.
     * En cas d'échec d'écriture, notifie la mort de la socket et s'arrête.
     */
    private void writeLoop() {
        while (running && !socket.isClosed()) {
            try {
                byte[] content = messageQueue.poll(POLL_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                if (content == null) {
                    continue;
                }

                // Stamped before getOutputStream/write so the watchdog measures how long the write
                // blocks.
                writeStartTime.set(System.currentTimeMillis());
                try {
                    OutputStream os = socket.getOutputStream();
                    if (os == null) {
                        System.err.println("[TVProtocolSocketWriter] Impossible d'écrire la message dans le buffer. L'outputStream est null : " + socket);
                        notifyDead();
                        return;
                    }
                    os.write(content);
                    os.flush();

                } catch (Exception e) {
                    System.err.println("[TVProtocolSocketWriter] Impossible d'écrire la message dans le buffer. Erreur d'écriture sur la socket ! : " + socket);
                    e.printStackTrace();
                    notifyDead();
                    return;
                } finally {
                    // Reset even on failure, so a dead socket is not reported as stuck.
                    writeStartTime.set(0); // reset propre
                }

            } catch (InterruptedException e) {
                // Restores the interrupt flag and exits without the death callback. The only
                // interrupt shown comes from stop(), and whoever calls stop() already handles
                // cleanup.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Invoke le callback onSocketDead une seule fois.
     * Utilise {@link AtomicBoolean} pour éviter les appels multiples
     * si notifyDead est appelé depuis plusieurs contextes (writeLoop + notifyStuck).
     *
     *
     */
    private void notifyDead() {
        if (deadNotified.compareAndSet(false, true)) {
            onSocketDead.run();
        }
    }
}
