/*
 * Reports update progress as an event tagged UPDATE_EVENT: the current EnumUpdateState, the
 * EnumUpdateType being handled and a percentage. All three are fixed at construction and only
 * readable afterwards.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.version;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class UpdateEvent extends Event {

    private int percentage;
    private EnumUpdateType updateType;
    private EnumUpdateState updateState;

    /**
     * percentage is kept as passed with no clamping, so a value such as 120 or -1 reaches readers
     * unchanged.
     */
    public UpdateEvent(EnumUpdateState updateState, int percentage, EnumUpdateType updateType) {
        this.percentage = percentage;
        this.updateType = updateType;
        this.updateState = updateState;
        this.enumEvent = EnumEvent.UPDATE_EVENT;
    }

    public int getPercentage() {
        return percentage;
    }

    public EnumUpdateType getUpdateType() {
        return updateType;
    }

    public EnumUpdateState getUpdateState() {
        return updateState;
    }

    @Override
    public String toString() {
        // Emits JSON-shaped text in which every value, including the int percentage, is quoted as
        // a string, for example "percentage":"40".
        return "{" +
        "\"UpdateEvent\":" +
        "{        " +
        "\"percentage\":\"" + percentage + "\"" +
        ",         \"updateType\":\"" + updateType + "\"" +
        ",         \"updateState\":\"" + updateState + "\"" +
        "}" +
        "}";
    }
}
