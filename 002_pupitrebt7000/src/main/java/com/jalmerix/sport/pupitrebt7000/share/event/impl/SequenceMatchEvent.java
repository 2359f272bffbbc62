/*
 * Wraps a list of GameActionDTO objects as an Event tagged SEQUENCE_MATCH_EVENT. The list is set
 * only by the constructor and kept by reference, so the getter returns the very list the caller
 * passed.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

public class SequenceMatchEvent extends Event {

    private List<GameActionDTO> listGameActionDTO;

    public SequenceMatchEvent(List<GameActionDTO> listGameActionDTO) {
        this.listGameActionDTO = listGameActionDTO;
        this.enumEvent = EnumEvent.SEQUENCE_MATCH_EVENT;
    }

    public List<GameActionDTO> getListGameActionDTO() {
        return listGameActionDTO;
    }

    /**
     * The list's contents come from the list's own toString.
     */
    @Override
    public String toString() {
        return "SequenceMatchEvent{" +
                "listGameActionDTO=" + listGameActionDTO +
                '}';
    }
}
