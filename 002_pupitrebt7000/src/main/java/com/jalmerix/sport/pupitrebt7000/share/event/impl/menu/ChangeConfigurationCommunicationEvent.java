/*
 * Event reporting a communication configuration change as two flags, in progress and finished with
 * success, both set once in the constructor together with the
 * CHANGE_CONFIGURATION_COMMUNICATION_EVENT tag.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ChangeConfigurationCommunicationEvent extends Event {

    private boolean inProgress;
    private boolean finishInSuccess;


    public ChangeConfigurationCommunicationEvent(boolean inProgress, boolean finishInSuccess) {
        this.inProgress = inProgress;
        this.finishInSuccess = finishInSuccess;
        this.enumEvent = EnumEvent.CHANGE_CONFIGURATION_COMMUNICATION_EVENT;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isFinishInSuccess() {
        return finishInSuccess;
    }


    @Override
    public String toString() {
        // Prints finishInSuccess before inProgress, the reverse of the constructor's argument
        // order.
        return "ChangeConfigurationCommunicationEvent{" +
                "finishInSuccess=" + finishInSuccess +
                ", inProgress=" + inProgress +
                '}';
    }
}
