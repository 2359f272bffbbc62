/*
 * Carries whether automatic mode is active, as an event tagged MODE_AUTO_EVENT whose single
 * boolean is set in the constructor and read back through getModeAutoActive.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.training;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ModeAutoEvent extends Event {

    private boolean modeAutoActive;

    public ModeAutoEvent(boolean modeAutoActive) {
        this.modeAutoActive = modeAutoActive;
        this.enumEvent = EnumEvent.MODE_AUTO_EVENT;
    }

    public boolean getModeAutoActive() {
        return modeAutoActive;
    }

    @Override
    public String toString() {
        return "ModeAutoEvent{" + "modeAutoActive=" + modeAutoActive + '}';
    }

}
