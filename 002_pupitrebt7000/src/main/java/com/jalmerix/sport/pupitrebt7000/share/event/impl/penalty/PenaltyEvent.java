/*
 * Describes one penalty as a PENALTY_EVENT: its order, kind, team, the player's id and shirt
 * number, whether it targets the coach, and an optional chrono. All values are set once in the
 * constructor, and only the coach flag can change afterwards, through setCoach.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;

import java.io.Serializable;

/**
 * Event class for one penalty
 */
public class PenaltyEvent extends Event implements Serializable {
    private int order;
    private EnumTypePenaltyI enumPenalty;
    private EnumTypeTeam enumTypeTeam;
    /**
     * Stays null when no chrono is passed to the constructor, so callers of getWatchPenalty must
     * handle null.
     */
    private ChronoEvent watchPenalty = null;
    private int idPlayer;
    private boolean isCoach;
    private String shirtNumberPlayer;

    public PenaltyEvent(final int order, final EnumTypeTeam enumTypeTeam, final EnumTypePenaltyI enumPenalty, final int idPlayer, final boolean isCoach, final String shirtNumberPlayer, final ChronoEvent watchPenalty) {
        this.enumEvent = EnumEvent.PENALTY_EVENT;
        // A clone is stored rather than the caller's ChronoEvent, so later changes to the caller's
        // object do not reach this penalty; the cast relies on ChronoEvent.clone returning a
        // ChronoEvent.
        if (watchPenalty != null) {
            this.watchPenalty = (ChronoEvent) watchPenalty.clone();
        }
        this.idPlayer = idPlayer;
        this.isCoach = isCoach;
        this.enumTypeTeam = enumTypeTeam;
        this.order = order;
        this.enumPenalty = enumPenalty;
        this.shirtNumberPlayer = shirtNumberPlayer;
    }

    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    public ChronoEvent getWatchPenalty() {

        return watchPenalty;
    }

    public int getOrder() {
        return order;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public boolean isCoach() {
        return isCoach;
    }

    public void setCoach(boolean coach) {
        isCoach = coach;
    }

    public EnumTypePenaltyI getEnumPenalty() {return enumPenalty;}

    public String getShirtNumberPlayer() { return shirtNumberPlayer;}

    /**
     * The text shows team, order, kind, player id and chrono, with the chrono starting on its own
     * indented line.
     */
    @Override
    public String toString() {
        return "PenaltyEvent{" +
                "enumTypeTeam=" + enumTypeTeam +
                ", order=" + order +
                ", enumPenalty=" + enumPenalty +
                ", idPlayer=" + idPlayer +
                ", watchPenalty=\n\t" + watchPenalty +
                '}';
    }
}
