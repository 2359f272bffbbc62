/*
 * Holds one penalty as a plain serializable record: its order, type, penalised player number or
 * coach flag, duration, chrono name, start time, a master-chrono reference time and a system time.
 * Values come in through the full constructor. Order, system time and the master-chrono reference
 * time have no setters, so they stay fixed after construction. The player, coach flag, duration,
 * chrono name, start time and type can still be changed afterward. clone gives a field-level copy
 * for callers that must change one instance without touching the other.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.Serializable;

public class PenaltyGame implements Serializable, Cloneable {


    private int order;
    private long penaltyTime;
    private long referenceChronoMasterTime;
    private String chronoNamePenalty;
    private long penaltyInitTime;
    private int idPlayer;
    private boolean isCoach;
    private EnumTypePenaltyI enumTypePenalty;
    private long timeSystem;

    /**
     * Leaves every field at its Java default (0, false or null), and the fields without setters
     * then stay that way.
     */
    public PenaltyGame() {

    }

    /**
     * The playerNumber argument is stored in idPlayer, which getIdPlayer returns.
     */
    public PenaltyGame(long timeSystem, int order, EnumTypePenaltyI enumPenalty, int playerNumber, boolean isCoach, long penaltyTime, String chronoNamePenalty, long penaltyInitTime, long referenceChronoMasterTime) {
        this.timeSystem = timeSystem;
        this.order = order;
        this.idPlayer = playerNumber;
        this.isCoach = isCoach;
        this.penaltyTime = penaltyTime;
        this.chronoNamePenalty = chronoNamePenalty;
        this.penaltyInitTime = penaltyInitTime;
        this.enumTypePenalty = enumPenalty;
        this.referenceChronoMasterTime = referenceChronoMasterTime;
    }

    public long getTimeSystem() {
        return timeSystem;
    }


    public int getOrder() {
        return order;
    }


    public int getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(int idPlayer) {
        this.idPlayer = idPlayer;
    }


    public boolean isCoach() {
        return isCoach;
    }

    public void setCoach(boolean coach) {
        isCoach = coach;
    }


    public long getPenaltyTime() {
        return penaltyTime;
    }

    public void setPenaltyTime(long penaltyTime) {
        this.penaltyTime = penaltyTime;
    }


    public String getChronoNamePenalty() {
        return chronoNamePenalty;
    }

    public void setChronoNamePenalty(String chronoNamePenalty) {
        this.chronoNamePenalty = chronoNamePenalty;
    }


    public long getPenaltyInitTime() {
        return penaltyInitTime;
    }

    public void setPenaltyInitTime(long penaltyInitTime) {
        this.penaltyInitTime = penaltyInitTime;
    }


    public EnumTypePenaltyI getEnumTypePenalty() {
        return enumTypePenalty;
    }

    public void setEnumTypePenalty(EnumTypePenaltyI enumTypePenalty) {
        this.enumTypePenalty = enumTypePenalty;
    }


    public long getReferenceChronoMasterTime() {
        return referenceChronoMasterTime;
    }

    /**
     * Field-by-field copy from Object.clone: numbers and flags are duplicated, while the chrono
     * name and penalty type refer to the same objects as the original. If cloning is refused, the
     * error is logged only when Log.share.ACTIVATE is on, and null is returned, so callers must be
     * ready for null.
     */
    @Override
    public PenaltyGame clone(){
        try{
            return (PenaltyGame)super.clone();
        }catch (CloneNotSupportedException c){
            if (Log.share.ACTIVATE) Log.share.error("PenaltyGame : Impossible de cloner this \n" + this);

            return null;
        }
    }

    @Override
    public String toString() {
        return "PenaltyGame{" +
                "order=" + order +
                ", enumTypePenalty=" + enumTypePenalty +
                ", penaltyTime=" + penaltyTime +
                ", referenceChronoMasterTime=" + referenceChronoMasterTime +
                ", chronoNamePenalty='" + chronoNamePenalty + '\'' +
                ", penaltyInitTime=" + penaltyInitTime +
                ", idPlayer=" + idPlayer +
                ", timeSystem=" + timeSystem +
                '}';
    }
}
