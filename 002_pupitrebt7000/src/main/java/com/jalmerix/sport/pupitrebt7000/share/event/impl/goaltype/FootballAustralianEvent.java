/*
 * Wraps one FootballAustralianDTO in an Event tagged FOOTBALL_AUSTRALIAN_EVENT; the getter returns
 * the DTO that was passed in.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.goaltype;

import com.jalmerix.sport.pupitrebt7000.share.dto.footballaustralian.FootballAustralianDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evénement associé aux buts en football australien.
 */
public class FootballAustralianEvent extends Event {


    // données du football australien
    private FootballAustralianDTO footballAustralianDTO;


    /**
     * Constructeur football australien.
     *
     * @param footballAustralianDTO Football australien
     */
    public FootballAustralianEvent(FootballAustralianDTO footballAustralianDTO) {
        this.enumEvent = EnumEvent.FOOTBALL_AUSTRALIAN_EVENT;
        this.footballAustralianDTO = footballAustralianDTO;
    }

    /**
     * @return le FootballAustralian
     */
    public FootballAustralianDTO getFootballAustralianDTO() {
        // Returns the stored reference without copying it, so changes made to the DTO are seen by
        // every holder of this event.
        return footballAustralianDTO;
    }

    @Override
    public String toString() {
        // The body comes from the DTO's own toString; a null DTO prints as null.
        return "FootballAustralianEvent{" +
                "footballAustralianDTO=" + footballAustralianDTO +
                '}';
    }
}
