/*
 * Pairs the home and guest team-game data of a TeamGameEvent, wrapping each side in its own
 * BwsTeamGameMessage at construction after passing the event to BwsInfoMessage.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;

public class TeamGameMessage extends BwsInfoMessage {


    private BwsTeamGameMessage teamGameHome;

    private BwsTeamGameMessage teamGameGuest;

    public TeamGameMessage(TeamGameEvent teamGameEvent) {

        super(teamGameEvent);

        this.teamGameHome = new BwsTeamGameMessage(teamGameEvent.getTeamGameHome());
        this.teamGameGuest = new BwsTeamGameMessage(teamGameEvent.getTeamGameGuest());
    }
}
