/*
 * Carries which EnumTypeTeam won an interclub match, and tags the inherited enumEvent field with
 * INTERCLUB_MATCH_WIN_EVENT so a listener can identify the event from the Event type alone.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.interclub;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class InterclubMatchWinEvent extends Event {

    private EnumTypeTeam teamWin;

    public InterclubMatchWinEvent(EnumTypeTeam teamWin){
        this.teamWin = teamWin;
        enumEvent = EnumEvent.INTERCLUB_MATCH_WIN_EVENT;
    }

    public EnumTypeTeam getTeamWin() {
        return teamWin;
    }

    public void setTeamWin(EnumTypeTeam teamWin) {
        this.teamWin = teamWin;
    }

    @Override
    public String toString() {
        // The label printed is EnumTypeTeam rather than the field name, and a newline follows the
        // opening brace.
        return "InterclubMatchWinEvent{" + "\n" +
                "EnumTypeTeam=" + teamWin +
                '}';
    }
}
