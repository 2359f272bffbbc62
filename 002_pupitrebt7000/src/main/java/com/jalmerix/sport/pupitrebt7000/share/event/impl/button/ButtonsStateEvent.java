/*
 * Carries a list of EnumButton values plus two flags, fromShf and emulated, as an Event tagged
 * BUTTONS_STATE_EVENT. The two-argument constructor delegates to the three-argument one with
 * emulated false, so both paths set the same tag.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.button;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Event buttons
 *
 */
public class ButtonsStateEvent extends Event {
    private List<EnumButton> lstButtonsSate;
    private boolean fromShf;
    /**
     * Only toString reads this field in this class; no getter exposes it.
     */
    private boolean emulated;

    public ButtonsStateEvent(List<EnumButton> lstButtonsSate, boolean fromShf, boolean emulated) {
        this.lstButtonsSate = lstButtonsSate;
        this.fromShf = fromShf;
        this.emulated = emulated;


        //affecte l'EnumEvent => ButtonsStateEvent
        this.enumEvent = EnumEvent.BUTTONS_STATE_EVENT;
    }

    public ButtonsStateEvent(List<EnumButton> lstButtonsSate, boolean fromShf) {
        this(lstButtonsSate, fromShf, false);
    }

    public List<EnumButton> getButtonsSateList() {
        return lstButtonsSate;
    }

    public boolean isFromShf() {
        return fromShf;
    }

    /**
     * Puts each field on its own line after the opening brace.
     */
    @Override
    public String toString() {
        return "ButtonsStateEvent{" +
                "\nlstButtonsSate=" + lstButtonsSate +
                "\nfromShf=" + fromShf +
                "\nemulated=" + emulated +
                '}';
    }
}
