/*
 * Event holding a single final in-progress flag, set by the constructor along with the inherited
 * enumEvent BOARD_ALPHA_UPDATE_EVENT, so each instance reports one fixed state read through
 * isInProgress.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BoardAlphaUpdateEvent extends Event {

    private final boolean inProgress;

    public BoardAlphaUpdateEvent(boolean inProgress) {
        this.inProgress = inProgress;
        this.enumEvent = EnumEvent.BOARD_ALPHA_UPDATE_EVENT;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public String toString() {
        return "BoardAlphaUpdateEvent{" +
                "inProgress=" + inProgress +
                '}';
    }
}
