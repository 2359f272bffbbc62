/*
 * Carries one EnumButton as an Event tagged BUTTON_EVENT; the button is set only by the
 * constructor and read back through getButton.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.button;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ButtonEvent extends Event {
    private EnumButton button;

    public ButtonEvent(EnumButton button) {
        this.button = button;

        //affecte l'EnumEvent => ButtonEvent
        this.enumEvent = EnumEvent.BUTTON_EVENT;
    }

    public EnumButton getButton() {
        return button;
    }

    /**
     * Wraps the button's own text in ButtonEvent{button=...}.
     */
    @Override
    public String toString() {
        return "ButtonEvent{" +
                "button=" + button +
                '}';
    }
}
