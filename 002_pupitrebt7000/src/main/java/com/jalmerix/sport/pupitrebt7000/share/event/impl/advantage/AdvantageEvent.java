/*
 * Names which team holds the advantage, as an Event tagged ADVANTAGE_EVENT. The constructor sets
 * the team and the tag, and the setter can replace the team afterwards without touching the tag.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.advantage;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class AdvantageEvent extends Event {

    private EnumTypeTeam teamWithAdvantage;

    public AdvantageEvent(EnumTypeTeam teamWithAdvantage) {
        this.teamWithAdvantage = teamWithAdvantage;
        this.enumEvent = EnumEvent.ADVANTAGE_EVENT;

    }

    public EnumTypeTeam getTeamWithAdvantage() {
        return teamWithAdvantage;
    }

    public void setTeamWithAdvantage(EnumTypeTeam teamWithAdvantage) {
        this.teamWithAdvantage = teamWithAdvantage;
    }

    /**
     * Puts a newline before the team field, so the output spans two lines.
     */
    @Override
    public String toString() {
        return "AdvantageEvent{" +
                "\nteamWithAdvantage=" + teamWithAdvantage +
                '}';
    }
}
