package com.jalmerix.sport.pupitrebt7000.server.communication;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;

/**
 * Interface de communication avec le demon
 */
public interface CommunicationTrameListener {
    /**
     * Récuperation d'une trame par la socket
     *
     * @param trame trame recu
     */
    void trameReceived(Trame trame);
}
