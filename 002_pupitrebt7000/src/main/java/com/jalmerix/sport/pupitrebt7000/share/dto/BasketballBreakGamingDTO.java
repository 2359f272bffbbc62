/*
 * Holds a snapshot of a basketball break: the time parameter in use, the current time and whether
 * the klaxon is on. All three values are fixed by the constructor and only read through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;

public class BasketballBreakGamingDTO extends DTO {

    // Parametre temps utiliser pour la pause
    private ParameterTimeDTO parameterTimeDTO;

    // Temps courant
    private long time;

    // Avec klaxon
    private boolean klaxon;

    public BasketballBreakGamingDTO(ParameterTimeDTO parameterTimeDTO, long time, boolean klaxon) {
        this.parameterTimeDTO = parameterTimeDTO;
        this.klaxon = klaxon;
        this.time = time;
    }

    public ParameterTimeDTO getParameterTimeDTO() {
        return parameterTimeDTO;
    }

    public boolean isKlaxon() {
        return klaxon;
    }

    public long getTime() { return time; }
}
