/*
 * Holds the list of EnumButtonPupitreExt values for the deport-command extension, as an Event
 * tagged BUTTONS_DEPORT_COMMAND_STATE_EVENT. The list is set once in the constructor and kept by
 * reference, so the getter returns the caller's own list.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.button;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonPupitreExt;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Event deportCommand buttons pupitre extension
 *
 */
public class ButtonsStateDeportCommandEvent extends Event {
    private List<EnumButtonPupitreExt> lstButtonsSate;

    public ButtonsStateDeportCommandEvent(List<EnumButtonPupitreExt> lstButtonsSate) {
        this.lstButtonsSate = lstButtonsSate;

        //affecte le bon EnumEvent
        this.enumEvent = EnumEvent.BUTTONS_DEPORT_COMMAND_STATE_EVENT;
    }

    /**
     * Returns the same reference the constructor received, which is null if null was passed.
     */
    public List<EnumButtonPupitreExt> getButtonsSateList() {
        return lstButtonsSate;
    }

    @Override
    public String toString() {
        return "ButtonsStateDeportCommandEvent{" +
                "lstButtonsSate=" + lstButtonsSate +
                '}';
    }
}
