/*
 * A match in the default format, where each side is described by two numbered player slots held as
 * plain ints. A new match starts with home players 1 and 2 against guest players 1 and 2. The
 * setters accept any int without checking it.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.interclub;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

public class MatchInterclubDTOFormatDefault extends MatchInterclubDTO {

    private int playerHome1;
    private int playerHome2;
    private int playerGuest1;
    private int playerGuest2;

    public MatchInterclubDTOFormatDefault(){
        this.playerHome1 = 1;
        this.playerHome2 = 2;
        this.playerGuest1 = 1;
        this.playerGuest2 = 2;
    }

    public int getPlayerHome1() {
        return playerHome1;
    }

    public void setPlayerHome1(int playerHome1) {
        this.playerHome1 = playerHome1;
    }

    public int getPlayerHome2() {
        return playerHome2;
    }

    public void setPlayerHome2(int playerHome2) {
        this.playerHome2 = playerHome2;
    }

    public int getPlayerGuest1() {
        return playerGuest1;
    }

    public void setPlayerGuest1(int playerGuest1) {
        this.playerGuest1 = playerGuest1;
    }

    public int getPlayerGuest2() {
        return playerGuest2;
    }

    public void setPlayerGuest2(int playerGuest2) {
        this.playerGuest2 = playerGuest2;
    }

    /**
     * Returns the object from super.clone() cast to this type, or null after logging if cloning is
     * refused. In that case InterclubDTO.clone() adds a null entry to its copied list.
     */
    @Override
    public MatchInterclubDTOFormatDefault clone() {
        try {
            return (MatchInterclubDTOFormatDefault) super.clone();
        } catch (CloneNotSupportedException e) {
            if (Log.share.ACTIVATE) Log.share.error("Clonage impossible de " + this);
            return null;
        }
    }

    /**
     * Lists the four player slots and the inherited score, type and winner. The doubles flag and
     * the display value are not included.
     */
    @Override
    public String toString() {
        return "MatchInterclubDTOFormatDefault{" +
                "playerHome1=" + playerHome1 +
                ", playerHome2=" + playerHome2 +
                ", playerGuest1=" + playerGuest1 +
                ", playerGuest2=" + playerGuest2 +
                ", score='" + score + '\'' +
                ", type='" + type + '\'' +
                ", teamWin=" + teamWin +
                '}';
    }
}
