/*
 * Carries a ParameterTimeDTO, a time as a long and a klaxon flag. All three are set by the single
 * constructor and exposed only through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;

public class ShootoutDTO extends DTO {

    private ParameterTimeDTO parameterTimeDTO;
    private long time;
    private boolean klaxon;

    public ShootoutDTO(ParameterTimeDTO parameterTimeDTO, long time, boolean klaxon) {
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

    public long getTime() {
        return time;
    }

}
