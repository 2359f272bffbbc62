/*
 * Carries a BaseballDTO as an Event tagged BASEBALL_EVENT. The constructor stores the DTO
 * reference and sets the tag, and the setter may swap the DTO later while the tag stays
 * BASEBALL_EVENT.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.baseball;

import com.jalmerix.sport.pupitrebt7000.share.dto.baseball.BaseballDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BaseballEvent extends Event {
    private BaseballDTO baseballDTO;

    public BaseballEvent(BaseballDTO baseballDTO) {
        this.baseballDTO = baseballDTO;
        this.enumEvent = EnumEvent.BASEBALL_EVENT;
    }

    public BaseballDTO getBaseballDTO() {
        return baseballDTO;
    }

    public void setBaseballDTO(BaseballDTO baseballDTO) {
        this.baseballDTO = baseballDTO;
    }

    /**
     * The DTO's part of the output comes from BaseballDTO's own toString.
     */
    @Override
    public String toString() {
        return "BaseballEvent{" +
                "baseballDTO=" + baseballDTO +
                '}';
    }
}
