/*
 * Carries one int, additionalTime, as an Event tagged ADDITIONAL_TIME_EVENT. The value is stored
 * as given with no range check, so zero or negative values pass through unchanged.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class AdditionalTimeEvent extends Event {

    private int additionalTime;

    public AdditionalTimeEvent(int additionalTime) {
        this.additionalTime = additionalTime;
        this.enumEvent = EnumEvent.ADDITIONAL_TIME_EVENT;
    }

    public int getAdditionalTime() {
        return additionalTime;
    }

    @Override
    public String toString() {
        return "AdditionalTimeEvent{" +
                "additionalTime=" + additionalTime +
                '}';
    }
}
