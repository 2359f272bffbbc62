/*
 * Event carrying a map of detected boards with integer keys and values, tagged
 * BOARD_AUTODETECT_EVENT by its constructor.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.Map;

public class BoardAutoDetectEvent extends Event {

    private Map<Integer, Integer> boardsDetected;

    public BoardAutoDetectEvent(Map<Integer, Integer> boardsDetected) {
        // Keeps the caller's map itself rather than a copy, so later changes to that map show in
        // getBoardsDetected and toString; a null map is stored as is and printed as null.
        this.boardsDetected = boardsDetected;
        enumEvent=EnumEvent.BOARD_AUTODETECT_EVENT;
    }

    public Map<Integer, Integer> getBoardsDetected() {
        return boardsDetected;
    }

    @Override
    public String toString() {
        return "BoardAutoDetectEvent{" +
                "boardsDetected=" + boardsDetected +
                '}';
    }
}
