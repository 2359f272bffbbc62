/*
 * An Event tagged REVERT_BENCH_EVENT that carries whether the home side is on the left and renders
 * itself as JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class RevertBenchEvent extends Event {

    /**
     * 
     * Home is left ?
     */
    private boolean homeOnLeft;

    /**
     * Constructor
     * 
     * @param homeOnLeft
     */
    public RevertBenchEvent(boolean homeOnLeft) {
        super();
        this.homeOnLeft = homeOnLeft;
        // Sets the inherited event type after super(), so every instance starts with this kind.
        this.enumEvent = EnumEvent.REVERT_BENCH_EVENT;
    }

    public boolean isHomeOnLeft() {
        return homeOnLeft;
    }

    public void setHomeOnLeft(boolean homeOnLeft) {
        this.homeOnLeft = homeOnLeft;
    }

    @Override
    public String toString() {
        // Emits the boolean quoted, e.g. "true", and embeds the parent's text unquoted.
        return "{" +
                "\"RevertBenchEvent\":" + super.toString() + "," +
                "         \"homeOnLeft\":\"" + homeOnLeft + "\"," +
                "         \"enumEvent\":\"" + enumEvent + "\"" +
                "}";
    }
}
