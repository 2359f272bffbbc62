/*
 * Wraps a CricketDTO in an Event tagged CRICKET_EVENT. The DTO can be swapped later through the
 * setter, and the tag stays the same.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.cricket;

import com.jalmerix.sport.pupitrebt7000.share.dto.cricket.CricketDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Event dedicated to cricket
 */
public class CricketEvent extends Event {


    private CricketDTO cricketDTO;


    /**
     * Constructor
     * @param cricketDTO DTO to set
     */
    public CricketEvent(CricketDTO cricketDTO) {
        this.cricketDTO = cricketDTO;
        // enumEvent is not declared here; it is the field inherited from Event that receivers read
        // to tell event kinds apart.
        enumEvent = EnumEvent.CRICKET_EVENT;
    }

    public CricketDTO getCricketDTO() {
        return cricketDTO;
    }

    public void setCricketDTO(CricketDTO cricketDTO) {
        this.cricketDTO = cricketDTO;
    }

    @Override
    public String toString() {
        // Prints only the inherited tag. The DTO contents do not appear in the output.
        return "CricketEvent{" +
                "enumEvent=" + enumEvent +
                '}';
    }
}
