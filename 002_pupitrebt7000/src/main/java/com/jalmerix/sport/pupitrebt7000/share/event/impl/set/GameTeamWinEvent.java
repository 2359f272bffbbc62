/*
 * Names the team that won a game and an integer cause, as a GAME_TEAM_WIN_EVENT; both are set once
 * in the constructor and read back through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.set;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Event class containing team wining a game
 */
public class GameTeamWinEvent extends Event {
    private EnumTypeTeam enumTypeTeam;
    private int cause;

    /**
     * The cause is stored as given without validation, and this class gives it no meaning of its
     * own.
     */
    public GameTeamWinEvent(final EnumTypeTeam enumTypeTeam, final int cause) {
        this.enumTypeTeam = enumTypeTeam;
        this.cause   = cause;
        this.enumEvent = EnumEvent.GAME_TEAM_WIN_EVENT;
    }

    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    public int getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "GameTeamWinEvent{" +
                "enumTypeTeam=" + enumTypeTeam +
                "cause=" + cause +
                '}';
    }

}
