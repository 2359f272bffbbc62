/*
 * Holds a cricket match as the number of the current inning and an ordered list of inning records.
 * clone makes a deep copy of that list, so the copy's innings can be changed without touching the
 * original's.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.cricket;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CricketDTO extends DTO implements Cloneable, Serializable {

    /**
     * Starts at 1 and is not tied to the size of listOfInning; nothing here checks that it points
     * at an existing entry.
     */
    private int currentInning = 1;

    private List<CricketInningDTO> listOfInning = null;

    public CricketDTO() {
        this.listOfInning = new ArrayList<CricketInningDTO>();
    }

    public int getCurrentInning() {
        return this.currentInning;
    }

    public void setCurrentInning(final int currentInning) {
        this.currentInning = currentInning;
    }

    public List<CricketInningDTO> getListOfInning() {
        return this.listOfInning;
    }

    public void setListOfInning(final List<CricketInningDTO> listOfInning) {
        this.listOfInning = listOfInning;
    }

    @Override
    public CricketDTO clone() {
        CricketDTO monClone = null;
        try {
            monClone = (CricketDTO) super.clone();
            // super.clone copies only the list reference, so a fresh list is needed or both
            // objects would share and edit the same innings.
            monClone.listOfInning = new ArrayList<CricketInningDTO>();
            // If listOfInning was set to null through the setter, this loop throws
            // NullPointerException, which the catch below does not handle.
            for (final CricketInningDTO monCricketInningDTO : this.listOfInning) {
                monClone.listOfInning.add((CricketInningDTO) monCricketInningDTO.clone());
            }
        } catch (final CloneNotSupportedException e) {
            // On failure the error is logged when logging is active, and null is returned instead
            // of a copy.
            if (Log.share.ACTIVATE) {
                Log.share.error("Clonage impossible de " + this);
            }
        }
        return monClone;
    }

    @Override
    public String toString() {

        return "CricketDTO{" +
                "currentInning=" +
                this.currentInning +
                ", listOfInning=" +
                this.listOfInning +
                '}';
    }
}
