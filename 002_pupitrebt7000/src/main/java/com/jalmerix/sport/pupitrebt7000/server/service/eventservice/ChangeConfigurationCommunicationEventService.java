package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

/**
 * Sent when the communication configuration changes. It is always delivered back to its sender.
 */
public class ChangeConfigurationCommunicationEventService extends EventService {

    /**
     * Booléen qui indique que l'on est en cours de mise à jour et donc de redémarrage
     */
    private boolean updateInProgress;

    /**
     * Constructeur
     *
     * @param updateInProgress true si une mise à jour est en cours
     */
    public ChangeConfigurationCommunicationEventService(boolean updateInProgress) {
        this.sendToHimseft = true;
        // Periodic actions stop only while an update, and the restart that follows it, is in
        // progress.
        periodicActionsAuthorized = !updateInProgress;
        this.updateInProgress = updateInProgress;
    }

    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    @Override
    public String toString() {
        return "ChangeConfigurationCommunicationEventService{" +
                "updateInProgress=" + updateInProgress +
                "} " + super.toString();
    }
}
