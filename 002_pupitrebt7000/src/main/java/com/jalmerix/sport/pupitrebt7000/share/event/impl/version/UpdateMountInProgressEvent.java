/*
 * Carries a single in-progress flag as an event tagged UPDATE_MOUNT_IN_PROGRESS_EVENT. The flag is
 * set at construction and read through isInProgress.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.version;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class UpdateMountInProgressEvent extends Event {

    private boolean inProgress;

    public UpdateMountInProgressEvent(boolean inProgress) {
        this.inProgress = inProgress;
        this.enumEvent = EnumEvent.UPDATE_MOUNT_IN_PROGRESS_EVENT;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public String toString() {
        return "UpdateMountInProgressEvent{" +
                "inProgress=" + inProgress +
                '}';
    }
}
