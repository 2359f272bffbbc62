package com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

/**
 * Evenement information la mise à jour des nouvelles équipes.
 */
public class TeamGameEvent extends Event {

    // copie de l'équipe à domicile
    private TeamGame teamGameHome;

    // copie de l'équipe visiteuse
    private TeamGame teamGameGuest;

    /**
     * Constructeur Evenement informations générales.
     * @param teamGameHome : informations
     * @param teamGameGuest : informations
     */
    public TeamGameEvent (TeamGame teamGameHome, TeamGame teamGameGuest) {

        // Both teams are cloned so the event holds its own objects rather than the caller's; how
        // deep the copy goes depends on TeamGame.clone. A null argument throws
        // NullPointerException before the type tag is set.
        this.teamGameHome = (TeamGame)teamGameHome.clone();
        this.teamGameGuest = (TeamGame)teamGameGuest.clone();

        this.enumEvent = EnumEvent.TEAMGAME_EVENT;

    }

    /**
     * @return information sur la teamGame représenté
     */
    public TeamGame getTeamGameHome() {
        // Returns the stored clone itself, so changes made through it alter this event's snapshot.
        return teamGameHome;
    }
    /**
     * @return information sur la teamGame représenté
     */
    public TeamGame getTeamGameGuest() {
        return teamGameGuest;
    }


    @Override
    public String toString() {
        return "TeamGameEvent{" +
                "enumEvent=" + enumEvent +
                ", \nteamGameHome=" + teamGameHome +
                ", \nteamGameGuest=" + teamGameGuest +
                '}';
    }
}
