/*
 * Event that carries a PIN string and a done flag, tagged with EnumEvent.WEAR_PIN_EVENT in the
 * constructor. Its text form always masks the PIN, so printing the event does not reveal it.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.wear;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class WearPINEvent extends Event {

    private String pin;
    private boolean isDone;

    public WearPINEvent(String pin, boolean isDone) {
        this.pin = pin;
        this.isDone = isDone;
        this.enumEvent = EnumEvent.WEAR_PIN_EVENT;
    }

    @Override
    public String toString() {
        //not display the pin for privacy
        return "WearPINEvent{" +
                "\nenumEvent=" + enumEvent +
                "\npin=****" +
                "\nisDone=" + isDone +
                '}';
    }

    /**
     * Returns the stored PIN as an Object, so callers that need text must cast it to String.
     */
    public Object getPIN() {
        return pin;
    }

    public boolean isDone() {
        return isDone;
    }
}
