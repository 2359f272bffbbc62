/*
 * Describes one signal request made of an action, a signal type, a long duration and an activation
 * mode, tagged KLAXON_EVENT in the constructor. The four fields are assigned once there and all
 * appear in toString.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 *
 * Events of klaxons (sounds)
 */

public class KlaxonEvent extends Event {

    private EnumSignalAction action;
    private EnumSignalType type;
    /**
     * Stored as given; this class fixes no unit, and it does not reject zero or negative values.
     */
    private long duration;
    private EnumSignalActivationMode activationMode;

    public KlaxonEvent(EnumSignalAction action, EnumSignalType type, long duration, EnumSignalActivationMode activationMode) {
        this.action = action;
        this.type = type;
        this.duration = duration;
        this.activationMode = activationMode;
        this.enumEvent = EnumEvent.KLAXON_EVENT;
    }

    public EnumSignalAction getAction() {
        return action;
    }

    public EnumSignalType getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "KlaxonEvent{" +
                "action=" + action +
                ", type=" + type +
                ", duration=" + duration +
                ", activationMode=" + activationMode +
                '}';
    }


}
