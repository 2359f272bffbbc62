/*
 * Keeps one team's line score: a run entry per inning stored as text, plus separate totals for
 * runs, hits and errors. runCount is set on its own and never summed from runDetail, so the caller
 * keeps the two in agreement. clone gives each copy its own runDetail array.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.baseball;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

/**
 * Les informations d'une équipe.
 *
 */
public class BaseballTeamInfoDTO extends DTO implements Cloneable {

    private EnumTypeTeam team;

    /**
     * There are ten slots, indexed 0 to 9. An empty string means no value has been recorded yet
     * for that inning.
     */
    private String[] runDetail = { "", "", "", "", "", "", "", "", "", ""}; // Nombre de point par manche
    private int runCount = 0;
    private int hitCount = 0;
    private int errorCount = 0;


    public BaseballTeamInfoDTO(EnumTypeTeam team) {
        this.team = team;
    }

    /**
     * 
     * @param inningNumber : Entre 0 et 9
     */
    public void setRunValueForInning(int inningNumber, int runValue) {
        // Stores the number as text, so 3 becomes "3". An index outside the array's bounds throws
        // ArrayIndexOutOfBoundsException.
        runDetail[inningNumber] = ""+runValue;
    }

    public EnumTypeTeam getTeam() {
        return team;
    }

    public String[] getRunDetail() {
        return runDetail;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setRunDetail(String[] runDetail) {
        this.runDetail = runDetail;
    }


    @Override
    public BaseballTeamInfoDTO clone() {
        try {
            final BaseballTeamInfoDTO monClone = (BaseballTeamInfoDTO) super.clone();

            // Copies exactly ten entries. A runDetail shorter than ten, given through
            // setRunDetail, makes arraycopy throw, and any entries past the tenth are left out of
            // the copy.
            final String[] runClone = new String[10];
            System.arraycopy(this.runDetail, 0, runClone, 0, 10);
            monClone.runDetail = runClone;

            return monClone;
        }
        catch (CloneNotSupportedException e) {
            if (Log.share.ACTIVATE)
                Log.share.error("Clonage impossible de " + this);
        }
        return null;
    }

}
