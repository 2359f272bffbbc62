/*
 * Wraps an InterclubDTO in an Event and sets the inherited enumEvent tag to INTERCLUB_EVENT, so
 * code holding a plain Event can tell its kind before casting to read the payload.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.interclub;

import com.jalmerix.sport.pupitrebt7000.share.dto.interclub.InterclubDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class InterclubEvent extends Event {

    private InterclubDTO interclubDTO;

    public InterclubEvent(InterclubDTO interclubDTO){
        // The DTO reference is stored as given; a null is accepted and toString then prints it as
        // null.
        this.interclubDTO = interclubDTO;
        enumEvent = EnumEvent.INTERCLUB_EVENT;
    }

    public InterclubDTO getInterclubDTO() {
        return interclubDTO;
    }

    public void setInterclubDTO(InterclubDTO interclubDTO) {
        this.interclubDTO = interclubDTO;
    }

    @Override
    public String toString() {
        return "InterclubEvent{" + "\n"  +
                "interclubDTO=" + interclubDTO +
                '}';
    }
}
