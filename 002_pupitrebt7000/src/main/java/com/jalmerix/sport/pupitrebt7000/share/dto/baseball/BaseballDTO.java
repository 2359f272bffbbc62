/*
 * Holds the state of one baseball game as plain values changed through setters. It also owns one
 * BaseballTeamInfoDTO per side, built in the constructor with HOME and GUEST. A new game starts at
 * inning 0 in the first half, with GUEST batting, no outs, strikes or balls, and every base empty.
 * Because clone replaces both team objects and the runner array, the copy can be edited without
 * changing the original.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.baseball;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Full baseball match state: inning, half, batting team, ball and strike count, bases and both
 * teams' scores. clone copies both team infos and the runners array.
 */
public class BaseballDTO extends DTO implements Cloneable, Serializable {

    public static final int MAX_INNING_NB = 9;
    /**
     * Matches the three entries of the runners literal below, but nothing in this class links the
     * two.
     */
    public static final int RUNNERS_NB = 3;

    /**
     * Counted from 0, like the inning index that BaseballTeamInfoDTO.setRunValueForInning accepts
     * (0 to 9).
     */
    private int currentInning = 0;
    private boolean isSecondHalfInning;
    private EnumTypeTeam teamAttacking;
    /**
     * batNumber and pitchNumber are -1 from construction until their setters give them a value.
     */
    private int batNumber = -1;
    private int pitchNumber = -1;

    private BaseballTeamInfoDTO homeInfoDTO;
    private BaseballTeamInfoDTO guestInfoDTO;

    private int outNb = 0;
    private int strikeNb = 0;
    private int ballNb = 0;
    /**
     * Three flags, all false at the start. getRunners returns this array itself and setRunners
     * stores the given array as is, so a caller that changes it changes this state too.
     */
    private boolean[] runners = new boolean[] { false, false, false };

    /**
     * The team objects must be created here, because getHomeInfoDTO, getGuestInfoDTO and clone use
     * them without a null check. clone calls homeInfoDTO.clone() directly, so it fails if a setter
     * has set either team to null.
     */
    public BaseballDTO() {
        this.homeInfoDTO = new BaseballTeamInfoDTO(EnumTypeTeam.HOME);
        this.guestInfoDTO = new BaseballTeamInfoDTO(EnumTypeTeam.GUEST);

        this.currentInning = 0;
        this.isSecondHalfInning = false;
        this.teamAttacking = EnumTypeTeam.GUEST;
    }

    public int getCurrentInning() {
        return currentInning;
    }

    public void setCurrentInning(int currentInning) {
        this.currentInning = currentInning;
    }

    public boolean isSecondHalfInning() {
        return isSecondHalfInning;
    }

    public void setSecondHalfInning(boolean secondHalfInning) {
        isSecondHalfInning = secondHalfInning;
    }

    public EnumTypeTeam getTeamAttacking() {
        return teamAttacking;
    }

    public void setTeamAttacking(EnumTypeTeam teamAttacking) {
        this.teamAttacking = teamAttacking;
    }

    public int getBatNumber() {
        return batNumber;
    }

    public void setBatNumber(int batNumber) {
        this.batNumber = batNumber;
    }

    public int getPitchNumber() {
        return pitchNumber;
    }

    public void setPitchNumber(int pitchNumber) {
        this.pitchNumber = pitchNumber;
    }

    public BaseballTeamInfoDTO getHomeInfoDTO() {
        return homeInfoDTO;
    }

    /**
     * Replaces the home object by reference with no copy, and the same holds for setGuestInfoDTO.
     * Edits made through the caller's reference therefore reach this game.
     */
    public void setHomeInfoDTO(BaseballTeamInfoDTO homeInfoDTO) {
        this.homeInfoDTO = homeInfoDTO;
    }

    public BaseballTeamInfoDTO getGuestInfoDTO() {
        return guestInfoDTO;
    }

    public void setGuestInfoDTO(BaseballTeamInfoDTO guestInfoDTO) {
        this.guestInfoDTO = guestInfoDTO;
    }

    public int getOutNb() {
        return outNb;
    }

    public void setOutNb(int outNb) {
        this.outNb = outNb;
    }

    public int getStrikeNb() {
        return strikeNb;
    }

    public void setStrikeNb(int strikeNb) {
        this.strikeNb = strikeNb;
    }

    public int getBallNb() {
        return ballNb;
    }

    public void setBallNb(int ballNb) {
        this.ballNb = ballNb;
    }

    public boolean[] getRunners() {
        return runners;
    }

    public void setRunners(boolean[] runners) {
        this.runners = runners;
    }

    @Override
    public String toString() {
        // Adds line breaks before a few fields to keep the output readable. The team objects print
        // through their own toString and the runners print through Arrays.toString, for example
        // [false, true, false].
        return "BaseballDTO{" +
                "currentInning=" + currentInning +
                "\n, isSecondHalfInning=" + isSecondHalfInning +
                ", teamAttacking=" + teamAttacking +
                ", batNumber=" + batNumber +
                ", pitchNumber=" + pitchNumber +
                "\n, homeInfoDTO=" + homeInfoDTO +
                ", guestInfoDTO=" + guestInfoDTO +
                ", outNb=" + outNb +
                ", strikeNb=" + strikeNb +
                "\n, ballNb=" + ballNb +
                ", runners=" + Arrays.toString(runners) +
                '}';
    }

    @Override
    public BaseballDTO clone() {
        try {
            // super.clone copies the fields as they are. The two team infos are replaced
            // below, each one with its own runDetail array, and the runners array is copied.
            final BaseballDTO monClone = (BaseballDTO) super.clone();

            BaseballTeamInfoDTO infoHome = this.homeInfoDTO.clone();
            BaseballTeamInfoDTO infoGuest = this.guestInfoDTO.clone();
            monClone.setHomeInfoDTO(infoHome);
            monClone.setGuestInfoDTO(infoGuest);
            // Without this copy, the clone and the original would share one base array, and moving
            // a runner on one would move it on both.
            monClone.setRunners(this.runners.clone());

            return monClone;
        }
        catch (CloneNotSupportedException e) {
            // Reached only if super.clone throws. In that case the method returns null and writes
            // a log line only when Log.share.ACTIVATE is true.
            if (Log.share.ACTIVATE)
                Log.share.error("Clonage impossible de " + this);
        }
        return null;
    }

}
