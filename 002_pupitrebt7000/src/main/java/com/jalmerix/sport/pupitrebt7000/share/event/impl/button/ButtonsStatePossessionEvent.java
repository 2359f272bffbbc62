/*
 * Holds the list of EnumButtonPupitreExt values for the possession extension, as an Event tagged
 * BUTTONS_POSSESSION_STATE_EVENT. It has the same shape as the deport-command event and differs
 * only in the tag it sets.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.button;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonPupitreExt;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Event buttons possession pupitre extension
 *
 */
public class ButtonsStatePossessionEvent extends Event {
    private List<EnumButtonPupitreExt> lstButtonsSate;

    public ButtonsStatePossessionEvent(List<EnumButtonPupitreExt> lstButtonsSate) {
        this.lstButtonsSate = lstButtonsSate;

        //affecte le bon EnumEvent
        this.enumEvent = EnumEvent.BUTTONS_POSSESSION_STATE_EVENT;
    }

    /**
     * Returns the constructor's list reference as is, so callers share that list with whoever
     * built the event.
     */
    public List<EnumButtonPupitreExt> getButtonsSateList() {
        return lstButtonsSate;
    }

    @Override
    public String toString() {
        return "ButtonsStatePossessionEvent{" +
                "lstButtonsSate=" + lstButtonsSate +
                '}';
    }
}
