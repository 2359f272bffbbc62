package com.jalmerix.sport.pupitrebt7000.share.event.impl.goaltype;

import com.jalmerix.sport.pupitrebt7000.share.dto.gaelicfootball.GaelicFootballDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evénement associé aux buts en football Gaelic.
 *
 */
public class GaelicFootballEvent extends Event {

    // données du football Gaelic
    private final GaelicFootballDTO gaelicFootballDTO;


    /**
     * Constructeur football Gaelic.
     *
     * @param gaelicFootballDTO Gaelic
     */
    public GaelicFootballEvent(GaelicFootballDTO gaelicFootballDTO) {
        this.enumEvent = EnumEvent.GAELIC_FOOTBALL_EVENT;
        // The DTO is stored by reference; the field is final, so the reference cannot be swapped
        // after construction.
        this.gaelicFootballDTO = gaelicFootballDTO;
    }

    /**
     * @return le footballGaelic
     */
    public GaelicFootballDTO getGaelicFootballDTO() {
        return gaelicFootballDTO;
    }

    @Override
    public String toString() {
        // The label here has a space after '=', unlike the other event classes.
        return "GaelicFootballEvent{" +
                "gaelicFootballDTO= " + gaelicFootballDTO +
                '}';
    }

}
