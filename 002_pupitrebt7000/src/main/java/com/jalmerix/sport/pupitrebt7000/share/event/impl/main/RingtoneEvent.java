/*
 * Pairs an activated flag with the EnumButton it concerns, tagged RINGTONE_EVENT; there are no
 * setters, so both values are read-only after construction.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.main;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class RingtoneEvent extends Event {

    private boolean activated;
    private EnumButton enumButton;

    /**
     * Neither argument is checked; a null button is stored and toString prints it as null.
     */
    public RingtoneEvent(boolean activated, EnumButton enumButton){
        this.activated = activated;
        this.enumButton = enumButton;
        enumEvent = EnumEvent.RINGTONE_EVENT;
    }

    public boolean isActivated() {
        return activated;
    }

    public EnumButton getEnumButton() {
        return enumButton;
    }

    @Override
    public String toString() {
        return "RingtoneEvent{" +
                "activated=" + activated +
                ", enumButton=" + enumButton +
                '}';
    }
}
