package com.jalmerix.sport.pupitrebt7000.share.event.impl.game;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evénement de fin de temps.
 */
public class EndPeriodEvent extends Event {


    //boolean indiquant l'arrêt de la fin de période
    private boolean stopEndPeriod;


    //boolean indiquant si on est en fin de période ou non
    private boolean endPeriod;

    /**
     * Constructeur
     *
     * @param endPeriod     fin de période
     * @param stopEndPeriod stop la fin de période
     */
    public EndPeriodEvent(boolean endPeriod, boolean stopEndPeriod) {
        // Both flags are stored as given and no combination is rejected, so endPeriod and
        // stopEndPeriod may both be true or both false.
        this.stopEndPeriod = stopEndPeriod;
        this.endPeriod = endPeriod;
        // This is the only place in this class that sets the inherited type tag, to
        // END_PERIOD_EVENT.
        this.enumEvent = EnumEvent.END_PERIOD_EVENT;
    }

    /**
     * @return true si c'est le stop de fin de période
     */
    public boolean isStopEndPeriod() {
        return stopEndPeriod;
    }


    /**
     * @return true si c'est la fin de période
     */
    public boolean isEndPeriod() {
        return endPeriod;
    }

    @Override
    public String toString() {
        return "EndPeriodEvent{" +
                "enumEvent=" + enumEvent +
                ", endPeriod=" + endPeriod +
                ", stopEndPeriod=" + stopEndPeriod +
                '}';
    }
}
