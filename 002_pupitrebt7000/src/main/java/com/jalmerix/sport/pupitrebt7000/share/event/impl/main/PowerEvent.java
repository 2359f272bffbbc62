/*
 * Carries a shutdown countdown in milliseconds and a beforeUpdate flag, tagged POWER_EVENT; both
 * values are read-only after construction.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.main;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class PowerEvent extends Event {

    private boolean beforeUpdate;

    /**
     * Stored without any range check, so zero or negative counts pass through unchanged.
     */
    private long msBeforeShutdown;

    public PowerEvent(long msBeforeShutdown) {
        // Delegates to the two-argument constructor with beforeUpdate false, so new
        // PowerEvent(3000) yields msBeforeShutdown 3000 and beforeUpdate false.
        this(msBeforeShutdown, false);
    }

    public PowerEvent(long msBeforeShutdown, boolean beforeUpdate) {
        this.msBeforeShutdown = msBeforeShutdown;
        this.beforeUpdate = beforeUpdate;
        enumEvent = EnumEvent.POWER_EVENT;
    }

    public boolean isBeforeUpdate() {
        return beforeUpdate;
    }

    public long getMsBeforeShutdown() {
        return msBeforeShutdown;
    }

    @Override
    public String toString() {
        return "PowerEvent{" +
                "beforeUpdate=" + beforeUpdate +
                ", msBeforeShutdown=" + msBeforeShutdown +
                '}';
    }
}
