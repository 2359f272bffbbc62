/*
 * Stores the figures for one cricket inning: the attacking team, team total, wickets, overs, the
 * two current batters and their runs, extras, last man, last wicket and a run counter. Every
 * counter starts at 0, and the constructor sets only teamAttacking. Setters store values as given,
 * with no range or consistency check. For example, totalPointInning is never derived from the
 * batters' runs plus extra. clone gives a field-by-field copy, which CricketDTO.clone uses to
 * duplicate each inning.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.cricket;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.Serializable;

public class CricketInningDTO extends DTO implements Cloneable, Serializable {

    private EnumTypeTeam teamAttacking;

    private int totalPointInning = 0;

    /**
     * Null until setTeamName is called, since the constructor does not set it.
     */
    private String teamName;

    private int nbWikets = 0;

    private int nbOvers = 0;

    private int numBatLeft = 0;

    private int numBatRight = 0;

    private int nbRunByBatLeft = 0;

    private int nbRunByBatRight = 0;

    private int extra = 0;

    private int lastMan = 0;

    private int lastWicket = 0;

    /**
     * Read and written through getRunRQD and setRunRQD, so code that finds properties by accessor
     * name sees runRQD, not runRQR.
     */
    private int runRQR = 0;

    public CricketInningDTO(final EnumTypeTeam teamAttacking) {
        this.teamAttacking = teamAttacking;
    }

    public EnumTypeTeam getTeamAttacking() {
        return this.teamAttacking;
    }

    public void setTeamAttacking(final EnumTypeTeam teamAttacking) {
        this.teamAttacking = teamAttacking;
    }

    public int getTotalPointInning() {
        return this.totalPointInning;
    }

    public void setTotalPointInning(final int totalPointInning) {
        this.totalPointInning = totalPointInning;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public void setTeamName(final String teamName) {
        this.teamName = teamName;
    }

    public int getNbWikets() {
        return this.nbWikets;
    }

    public void setNbWikets(final int nbWikets) {
        this.nbWikets = nbWikets;
    }

    public int getNbOvers() {
        return this.nbOvers;
    }

    public void setNbOvers(final int nbOvers) {
        this.nbOvers = nbOvers;
    }

    public int getNumBatLeft() {
        return this.numBatLeft;
    }

    public void setNumBatLeft(final int numBatLeft) {
        this.numBatLeft = numBatLeft;
    }

    public int getNumBatRight() {
        return this.numBatRight;
    }

    public void setNumBatRight(final int numBatRight) {
        this.numBatRight = numBatRight;
    }

    public int getNbRunByBatLeft() {
        return this.nbRunByBatLeft;
    }

    public void setNbRunByBatLeft(final int nbRunByBatLeft) {
        this.nbRunByBatLeft = nbRunByBatLeft;
    }

    public int getNbRunByBatRight() {
        return this.nbRunByBatRight;
    }

    public void setNbRunByBatRight(final int nbRunByBatRight) {
        this.nbRunByBatRight = nbRunByBatRight;
    }

    public int getExtra() {
        return this.extra;
    }

    public void setExtra(final int extra) {
        this.extra = extra;
    }

    public int getLastMan() {
        return this.lastMan;
    }

    public void setLastMan(final int lastMan) {
        this.lastMan = lastMan;
    }

    public int getLastWicket() {
        return this.lastWicket;
    }

    public void setLastWicket(final int lastWicket) {
        this.lastWicket = lastWicket;
    }

    public int getRunRQD() {
        return this.runRQR;
    }

    public void setRunRQD(final int runRQR) {
        this.runRQR = runRQR;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        CricketInningDTO monClone = null;
        try {
            // A shallow copy is enough here because every field is a primitive, a String or an
            // enum, and none of them can be changed in place.
            monClone = (CricketInningDTO) super.clone();
        } catch (final CloneNotSupportedException e) {
            if (Log.share.ACTIVATE) {
                Log.share.error("Clonage impossible de " + this);
            }
        }
        return monClone;
    }

    @Override
    public String toString() {

        // Lists teamAttacking through nbRunByBatRight only; teamName, extra, lastMan, lastWicket
        // and runRQR are not part of this text.
        return "CricketInningDTO{" +
                "teamAttacking=" +
                this.teamAttacking +
                ", totalPointInning=" +
                this.totalPointInning +
                ", nbWikets=" +
                this.nbWikets +
                ", nbOvers=" +
                this.nbOvers +
                ", numBatLeft=" +
                this.numBatLeft +
                ", numBatRight=" +
                this.numBatRight +
                ", nbRunByBatLeft=" +
                this.nbRunByBatLeft +
                ", nbRunByBatRight=" +
                this.nbRunByBatRight +
                '}';
    }
}
