/*
 * Describes one sport as an Event tagged SPORT_EVENT: its EnumSport type, a color string and two
 * independent flags, activated and current. All four are fixed by the constructor and exposed only
 * through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Event about a sport
 *
 */
public class SportEvent extends Event {
    private String color;
    private boolean activated;
    private EnumSport type;
    private boolean current;

    /**
     * The parameter order (type, color, activated, current) differs from the field declaration
     * order. The two booleans sit side by side, so swapping them at a call site still compiles.
     */
    public SportEvent(EnumSport type, String color, boolean activated, boolean current) {
        this.type = type;
        this.color = color;
        this.activated = activated;
        this.current = current;
        this.enumEvent = EnumEvent.SPORT_EVENT;
    }

    public EnumSport getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isCurrent() {
        return current;
    }
 
    @Override
    public String toString() {
        return "SportEvent{" +
                "color='" + color + '\'' +
                ", activated=" + activated +
                ", type=" + type +
                ", current=" + current +
                '}';
    }
}
