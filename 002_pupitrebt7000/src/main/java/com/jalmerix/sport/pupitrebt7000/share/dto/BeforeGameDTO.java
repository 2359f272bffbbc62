package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;

/**
 * Classe backend de l'avant match afin de la communiquer à JS/HTML
 */

public class BeforeGameDTO extends DTO {

    // Le parametre temps de l'avant match
    private ParameterDTO param;

    // Le temps courant de l'avant match
    private long beforeGameDuration;

    // Avec klaxon
    private boolean klaxon;

    // Information sur le chrono
    private ChronoDTO chronoCurrent;

    /**
     * Argument order differs from field order: klaxon comes first and param last. Swapping the two
     * long or object arguments of the same type would compile unnoticed.
     */
    public BeforeGameDTO(boolean klaxon, long beforeGameDuration, ChronoDTO chronoCurrent, ParameterDTO param) {
        this.klaxon = klaxon;
        this.beforeGameDuration = beforeGameDuration;
        this.chronoCurrent = chronoCurrent;
        this.param = param;
    }

    public long getBeforeGameDuration() {
        return beforeGameDuration;
    }

    public boolean isKlaxon() {
        return klaxon;
    }

    public ChronoDTO getChronoCurrent() {
        return chronoCurrent;
    }

    public ParameterDTO getParam() {
        return param;
    }

    /**
     * Prints the chrono through ChronoDTO.toString, so its refTime, value and started appear
     * nested here.
     */
    @Override
    public String toString() {
        return "BeforeGameDTO{" +
                "param=" + param +
                ", beforeGameDuration=" + beforeGameDuration +
                ", klaxon=" + klaxon +
                ", chronoCurrent=" + chronoCurrent +
                '}';
    }
}
