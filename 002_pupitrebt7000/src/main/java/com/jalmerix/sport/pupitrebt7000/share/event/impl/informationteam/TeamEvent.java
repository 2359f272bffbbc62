package com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam;

import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evemenent info sur les team.
 */
public class TeamEvent extends Event {


    // informations de l'équipe
    private TeamDTO team;


    // type de l'équipe entre home et guest
    private EnumTypeTeam typeTeam;


    /**
     * Constructeur Evenement informations générales.
     *
     * @param typeTeam : type of teamGame
     * @param team  : informations
     */
    public TeamEvent(EnumTypeTeam typeTeam, TeamDTO team) {

        // team is stored by reference, unlike TeamGameEvent, which clones its teams, so later
        // changes to the DTO show through getTeam.
        this.typeTeam = typeTeam;
        this.team = team;
        this.enumEvent = EnumEvent.TEAM_EVENT;

    }


    /**
     * @return le type de la team représentée
     */
    public EnumTypeTeam getTypeTeam() {
        return typeTeam;
    }

    /**
     * @return information sur le teamDTO par Home ou le Guest
     */
    public TeamDTO getTeam() {
        return team;
    }


    @Override
    public String toString() {
        // Both the team DTO and the type are printed; the event type is left out.
        return "TeamEvent{" +
                "team=" + team +
                ", typeTeam=" + typeTeam +
                '}';
    }
}
