/*
 * Event announcing whether the daemon connection is established; it is delivered back to its
 * sender too, and lets periodic actions continue only while connected.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

public class ConnectionDaemonEventService extends EventService {

    /**
     * Si la connexion est établie
     */
    private boolean connected;

    /**
     * Constructeur
     *
     * @param connected si la connexion est établie
     */
    public ConnectionDaemonEventService(boolean connected) {
        this.sendToHimseft = true;
        // With connected false, listeners are told to stop periodic actions.
        this.periodicActionsAuthorized = connected;
        this.connected = connected;
    }


    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "ConnectionDaemonEventService{" +
                "connected=" + connected +
                "} " + super.toString();
    }
}
