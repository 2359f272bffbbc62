/*
 * Common state of one match in an interclub encounter: a score and a type text, both shown as "-"
 * until set, the winning team (null until known), a doubles flag and a display text that starts
 * empty. Subclasses supply the player layout and their own clone().
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.interclub;

import com.jalmerix.sport.pupitrebt7000.share.dto.RangeDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public abstract class MatchInterclubDTO extends RangeDTO implements Cloneable {

    public static final String DEFAULT_TYPE_AND_SCORE_DISPLAY = "-";

    /**
     * These fields are package-private so that subclasses in the same package can read and write
     * them directly, as the letter format does when it writes type.
     */
    String score = DEFAULT_TYPE_AND_SCORE_DISPLAY;
    String type = DEFAULT_TYPE_AND_SCORE_DISPLAY;
    EnumTypeTeam teamWin = null;

    private boolean isDouble = false;
    private String displayValue = "";

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EnumTypeTeam getTeamWin() {
        return teamWin;
    }

    public void setTeamWin(EnumTypeTeam teamWin) {
        this.teamWin = teamWin;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }
}
