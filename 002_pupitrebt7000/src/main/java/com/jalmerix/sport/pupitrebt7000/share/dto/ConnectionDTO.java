package com.jalmerix.sport.pupitrebt7000.share.dto;

// Permet d'afficher la couche de connexion sur l'html / javascript
public class ConnectionDTO extends DTO {

    // Si Master connecter au daemon
    private boolean connectedToDaemon;
    // SI Master connecter au device
    private boolean connectedToHard;

    /**
     * The daemon link and the hardware link are reported separately, so either can be up while the
     * other is down. Both are fixed at construction.
     */
    public ConnectionDTO(boolean connectedToDaemon, boolean connectedToHard) {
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
        return "ConnectionDTO{" +
                "\nconnectedToDaemon=" + connectedToDaemon +
                "\nconnectedToHard=" + connectedToHard +
                '}';
    }
}
