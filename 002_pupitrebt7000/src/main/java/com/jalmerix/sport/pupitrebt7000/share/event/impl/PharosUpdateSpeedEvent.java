/*
 * Carries one EnumUpdateSpeed value under PHAROS_UPDATE_SPEED; it is set in the constructor and
 * read through getSpeed().
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumUpdateSpeed;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class PharosUpdateSpeedEvent extends Event {

    private EnumUpdateSpeed speed;

    public PharosUpdateSpeedEvent(EnumUpdateSpeed speed) {
        this.speed = speed;
        enumEvent = EnumEvent.PHAROS_UPDATE_SPEED;
    }

    public EnumUpdateSpeed getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        // The speed is quoted through its toString, so a null speed prints as "null" inside quotes
        // rather than as a bare null.
        return "{\"PharosUpdateSpeedEvent\":{" +
                "        \"speed\":\"" + speed + '"' +
                "}}";
    }
}
