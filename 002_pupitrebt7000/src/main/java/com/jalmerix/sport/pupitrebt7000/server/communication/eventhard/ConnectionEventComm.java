/*
 * Holds two connection flags, set once in the constructor and never changed since there are no
 * setters: whether the daemon link is up and whether the hardware link is up. toString prints each
 * flag on its own line.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.eventhard;

public class ConnectionEventComm extends EventComm {
    private boolean connectedToDaemon;
    private boolean connectedToHard;

    public ConnectionEventComm(boolean connectedToDaemon,boolean connectedToHard) {
        this.connectedToDaemon = connectedToDaemon;
        this.connectedToHard = connectedToHard;
    }

    public boolean isConnectedToDaemon() {
        return connectedToDaemon;
    }

    public boolean isConnectedToHard() {
        return connectedToHard;
    }

    @Override
    public String toString() {
        return "ConnectionEventComm{" +
                "\nconnectedToDaemon=" + connectedToDaemon +
                "\nconnectedToHard=" + connectedToHard +
                '}';
    }
}
