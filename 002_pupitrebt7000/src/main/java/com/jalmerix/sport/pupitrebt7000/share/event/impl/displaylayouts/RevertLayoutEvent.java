/*
 * Event carrying one flag, fixed at construction, together with its event type.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Tells every client whether the display layout is shown reversed (home and guest swapped).
 */
public class RevertLayoutEvent extends Event {

    /**
     * Layout inversé ?
     */
    private boolean layoutRevert;

    /**
     * Sets the inherited enumEvent to REVERT_LAYOUT_EVENT. This constructor is the only place in
     * this class that assigns it.
     */
    public RevertLayoutEvent(boolean layoutRevert) {
        this.layoutRevert = layoutRevert;
        enumEvent = EnumEvent.REVERT_LAYOUT_EVENT;
    }

    public boolean isLayoutRevert() {
        return layoutRevert;
    }

    @Override
    public String toString() {
        // Embeds the superclass's own toString output and then prints enumEvent again next to
        // layoutRevert.
        return "{" +
                "\"RevertLayoutEvent\":" + super.toString() + "," +
                "         \"layoutRevert\":\"" + layoutRevert + "\"," +
                "         \"enumEvent\":\"" + enumEvent + "\"" +
                "}";
    }
}
