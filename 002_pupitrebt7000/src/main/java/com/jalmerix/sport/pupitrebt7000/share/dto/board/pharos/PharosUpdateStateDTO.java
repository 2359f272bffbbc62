/*
 * Reports the progress of a board update as a state value and a percentage. The one constructor
 * sets both, and setters can replace them. The percentage is stored as given, with no check that
 * it lies between 0 and 100.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateState;

import java.io.Serializable;

public class PharosUpdateStateDTO implements Serializable {
    private EnumUpdateState updateState;
    private int percent;

    public PharosUpdateStateDTO(final EnumUpdateState updateState, final int percent) {
        this.updateState = updateState;
        this.percent = percent;
    }

    public EnumUpdateState getUpdateState() {
        return this.updateState;
    }

    public void setUpdateState(final EnumUpdateState updateState) {
        this.updateState = updateState;
    }

    public int getPercent() {
        return this.percent;
    }

    public void setPercent(final int percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        // percent is quoted like the state, so 42 renders as "percent":"42".
        return "{\"PharosUpdateStateDTO\":{        \"updateState\":\"" + this.updateState + "\", "
                + "        \"percent\":\"" + this.percent + "\"}}";
    }
}
