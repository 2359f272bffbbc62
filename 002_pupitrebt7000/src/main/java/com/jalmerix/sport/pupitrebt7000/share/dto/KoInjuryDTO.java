/*
 * Bundles the state of a KO or injury stop: the team concerned, whether the horn sounds, its
 * duration and the chrono at that moment. Only the team can be changed after construction; the
 * other three fields are read through getters alone.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class KoInjuryDTO extends DTO {

    private EnumTypeTeam currentTeam;
    private long koInjuryDuration;
    private boolean klaxon;
    private ChronoDTO chronoCurrent;

    /**
     * The argument order differs from the field order (klaxon comes before the duration), and
     * timeOutDuration is stored as koInjuryDuration.
     */
    public KoInjuryDTO(EnumTypeTeam currentTeam, boolean klaxon, long timeOutDuration, ChronoDTO chronoCurrent){
        this.currentTeam = currentTeam;
        this.klaxon = klaxon;
        this.koInjuryDuration = timeOutDuration;
        this.chronoCurrent = chronoCurrent;
    }

    public EnumTypeTeam getCurrentTeam() {
        return currentTeam;
    }

    public void setCurrentTeam(EnumTypeTeam currentTeam) {
        this.currentTeam = currentTeam;
    }

    public boolean isKlaxon() {
        return klaxon;
    }

    public long getKoInjuryDuration() {
        return koInjuryDuration;
    }

    public ChronoDTO getChronoCurrent() {
        return chronoCurrent;
    }

    @Override
    public String toString() {
        return "KoInjuryDTO{\n" +
                "currentTeam=" + currentTeam +
                "\nkoInjuryDuration=" + koInjuryDuration +
                "\nklaxon=" + klaxon +
                "\nchronoCurrent=" + chronoCurrent +
                '}';
    }
}
