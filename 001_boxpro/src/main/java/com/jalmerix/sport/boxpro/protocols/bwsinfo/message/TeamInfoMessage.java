/*
 * Carries one team from a TeamEvent: the team type is copied as is and the event's TeamDTO is
 * converted into a TeamMessage once, at construction.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;

public class TeamInfoMessage extends BwsInfoMessage {


    private EnumTypeTeam typeTeam;

    private TeamMessage team;

    public TeamInfoMessage(TeamEvent teamEvent) {

        super(teamEvent);

        this.typeTeam = teamEvent.getTypeTeam();
        this.team = new TeamMessage(teamEvent.getTeam());
    }
}
