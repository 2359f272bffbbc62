package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

/**
 * Announces a coming shutdown.
 */
public class PowerEventService extends EventService {

    /**
     * Temps en ms avant l'extinction
     */
    private long msBeforeShutdown;

    /**
     * True when the shutdown comes before an update.
     */
    private boolean beforeUpdate;

    /**
     * Constructeur
     *
     * @param msBeforeShutdown le temps avant l'extinction
     * @param beforeUpdate si extinction avant la mise à jour
     */
    public PowerEventService(long msBeforeShutdown, boolean beforeUpdate) {
        // A pending shutdown always suspends periodic actions.
        this.periodicActionsAuthorized = false;
        this.beforeUpdate = beforeUpdate;
        this.msBeforeShutdown = msBeforeShutdown;
    }


    public boolean isBeforeUpdate() {
        return beforeUpdate;
    }

    public long getMsBeforeShutdown() {
        return msBeforeShutdown;
    }

    @Override
    public String toString() {
        return "PowerEventService{" +
                "beforeUpdate=" + beforeUpdate +
                ", msBeforeShutdown=" + msBeforeShutdown +
                '}';
    }
}
