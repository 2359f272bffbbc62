/*
 * Wraps a map from Integer keys to Boolean flags under CEM_ERROR_EVENT. The map reference is kept
 * as passed, so later changes the caller makes to that map show up in this event.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.Map;

public class CemErrorEvent extends Event {

    private Map<Integer, Boolean> boardInError;

    public CemErrorEvent(Map<Integer, Boolean> boardInError) {
        this.boardInError = boardInError;
        enumEvent = EnumEvent.CEM_ERROR_EVENT;
    }

    @Override
    public String toString() {
        return "{\"CemErrorEvent\":{" +
                "        \"boardInError\":" + boardInError +
                "}}";
    }
}
