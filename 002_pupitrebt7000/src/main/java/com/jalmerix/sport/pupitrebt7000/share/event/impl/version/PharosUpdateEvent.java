/*
 * Carries per-board update states, keyed by an Integer, as an event tagged PHAROS_UPDATE_EVENT.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.version;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosUpdateStateDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.HashMap;
import java.util.Map;

public class PharosUpdateEvent extends Event {

    /**
     * The constructor replaces this empty HashMap with its argument, so the stored map is the
     * caller's own instance, including when that argument is null.
     */
    private Map<Integer, PharosUpdateStateDTO> boardsUpdateStatesMap = new HashMap<>();

    public PharosUpdateEvent(Map<Integer, PharosUpdateStateDTO> boardsUpdateStatesMap) {
        this.boardsUpdateStatesMap = boardsUpdateStatesMap;
        this.enumEvent = EnumEvent.PHAROS_UPDATE_EVENT;
    }

    @Override
    public String toString() {
        // The map and each PharosUpdateStateDTO render through their own toString inside the
        // JSON-shaped wrapper.
        return "{" +
        "\"PharosUpdateEvent\":" +
        "{        " +
        "\"boardsUpdateStatesMap\":" + boardsUpdateStatesMap +
        "}" +
        "}";
    }
}
