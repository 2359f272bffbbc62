package com.jalmerix.sport.pupitrebt7000.share.event.impl.set;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * An event with service informations on one set
 * {@link SetTeamWithServiceEvent#teamWithService} is the team that has the service
 * {@link SetTeamWithServiceEvent#orderPlayerWithService} is the order of the player who has the service,
 * {@link SetTeamWithServiceEvent#gameSimple} indicates if the game is simple or double
 */
public class SetTeamWithServiceEvent extends Event {

    private EnumTypeTeam teamWithService;
    private int orderPlayerWithService;
    private boolean gameSimple;

    /**
     * The argument order is team, player order, then the simple flag. The player order is not
     * checked against the simple or double setting.
     */
    public SetTeamWithServiceEvent(final EnumTypeTeam teamWithService, final int orderPlayerWithService, final boolean simple) {
        this.teamWithService = teamWithService;
        // Stored as given, with no range check.
        this.orderPlayerWithService = orderPlayerWithService;
        this.gameSimple = simple;
        this.enumEvent = EnumEvent.SET_TEAM_WITH_SERVICE_EVENT;
    }

    public EnumTypeTeam getTeamWithService() {
        return teamWithService;
    }

    public int getOrderPlayerWithService() {
        return orderPlayerWithService;
    }

    public boolean isGameSimple() {
        return gameSimple;
    }

    @Override
    public String toString() {
        return "SetTeamWithServiceEvent{" +
                "teamWithService=" + teamWithService +
                ", orderPlayerWithService=" + orderPlayerWithService +
                ", gameSimple=" + gameSimple +
                '}';
    }
}
