package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

/**
 * One penalty for one team. It is identified by team, order and chrono id, and it also carries the
 * player and the timing.
 */
public class PenaltyDTO extends DTO implements Cloneable{

    private EnumTypeTeam enumTypeTeam;

    /** Order of penalty */
    private int orderPenalty;

    /** EnumPenalty of the penalty which is launched */
    private EnumTypePenaltyI enumPenalty;

    /** Id of chronoPenalty which is launch */
    private int idChronoPenalty;

    /** Player pull out penalty of the team (id of player) */
    private int idPlayer;

    /**
     * Because the field is named isCoach, its accessors are isCoach() and setCoach().
     */
    private boolean isCoach;

    /** Duration of the penalty by default */
    private long penaltyTime;

    /** Time of the penalty */
    private long penaltyInitTime;

    /** Info of the shirt number of player to show in DlgPenalty */
    private String infoShirtNumber;


    /**
     * Constructor of PenaltyDTO
     * @param orderPenalty Order of the penalty
     * @param enumTypeTeam Type of the team
     * @param enumPenalty Penalty which is launched
     * @param idChronoPenalty Identification of chronometers
     * @param idPlayer Specify the player pulling out the penalty
     * @param isCoach True is the player is coach
     * @param timePenalty TimePenalty of penalty
     * @param initialTimePenalty InitialTimePenalty of penalty
     */
    public PenaltyDTO(int orderPenalty, EnumTypeTeam enumTypeTeam, EnumTypePenaltyI enumPenalty, int idChronoPenalty, int idPlayer, boolean isCoach, long timePenalty, long initialTimePenalty){
        // infoShirtNumber is not set by this constructor. It stays null until setInfoShirtNumber
        // is called.
        this.enumPenalty = enumPenalty;
        this.idChronoPenalty = idChronoPenalty;
        this.enumTypeTeam = enumTypeTeam;
        this.orderPenalty = orderPenalty;
        this.idPlayer = idPlayer;
        this.isCoach = isCoach;
        // timePenalty goes to penaltyTime, the default duration, and initialTimePenalty goes to
        // penaltyInitTime. Mind the argument order when calling.
        this.penaltyTime = timePenalty;
        this.penaltyInitTime = initialTimePenalty;
    }

    /**
     *
     * @return the type of the team
     */
    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    /**
     * Get identification of chrono
     * @return the chronoPenaltyId
     */
    public int getIdChronoPenalty() {
        return idChronoPenalty;
    }

    /**
     *
     * @return the enum type penalty
     */
    public EnumTypePenaltyI getEnumPenalty() {
        return enumPenalty;
    }

    /**
     * Set enum type penalty
     * @param aEnumPenalty penalty which is applied
     */
    public void setEnumPenalty(EnumTypePenaltyI aEnumPenalty) {
        enumPenalty = aEnumPenalty;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(final int idPlayer) {
        this.idPlayer = idPlayer;
    }

    public boolean isCoach() {
        return isCoach;
    }

    public void setCoach(final boolean coach) {
        isCoach = coach;
    }

    public int getOrderPenalty() {
        return orderPenalty;
    }

    public void setOrderPenalty(final int orderPenalty) {
        this.orderPenalty = orderPenalty;
    }

    public long getPenaltyInitTime() {
        return penaltyInitTime;
    }

    public void setPenaltyInitTime(long aPenaltyInitTime) {
        penaltyInitTime = aPenaltyInitTime;
    }

    public long getPenaltyTime() {
        return penaltyTime;
    }

    public void setPenaltyTime(long penaltyTime) {
        this.penaltyTime = penaltyTime;
    }

    public String getInfoShirtNumber() {
        return infoShirtNumber;
    }

    public void setInfoShirtNumber(String infoShirtNumber) {
        this.infoShirtNumber = infoShirtNumber;
    }

    /**
     * Object.clone makes a shallow copy. Primitive fields are copied, but enumTypeTeam,
     * enumPenalty and infoShirtNumber refer to the same objects as the original.
     */
    @Override
    public PenaltyDTO clone(){
        try {
            return (PenaltyDTO) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the message is logged only when Log.share.ACTIVATE is set, and the
            // method returns null.
            if (Log.share.ACTIVATE) Log.share.error("Clonage impossible de " + this);
        }

        return null;
    }

    @Override
    public String toString() {
        return "PenaltyDTO{" +
                "enumTypeTeam=" + enumTypeTeam +
                ", orderPenalty=" + orderPenalty +
                ", enumPenalty=" + enumPenalty +
                ", idChronoPenalty=" + idChronoPenalty +
                ", idPlayer=" + idPlayer +
                ", penaltyTime=" + penaltyTime +
                ", penaltyInitTime=" + penaltyInitTime +
                ", infoShirtNumber=" + infoShirtNumber +
                '}';
    }
}
