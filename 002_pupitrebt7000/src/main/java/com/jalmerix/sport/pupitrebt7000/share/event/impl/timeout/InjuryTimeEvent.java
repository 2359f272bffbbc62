/*
 * Signals injury time for one side as an event tagged INJURY_TIME_EVENT. The constructor records
 * which team (EnumTypeTeam) it concerns, and getTypeTeam returns it.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class InjuryTimeEvent extends Event {

    private EnumTypeTeam typeTeam;

    /**
     * typeTeam is stored unchecked, so a null team is kept and printed as "null".
     */
    public InjuryTimeEvent(EnumTypeTeam typeTeam) {
        this.typeTeam = typeTeam;
        this.enumEvent = EnumEvent.INJURY_TIME_EVENT;
    }

    public EnumTypeTeam getTypeTeam() {
        return typeTeam;
    }

    @Override
    public String toString() {
        return "InjuryTimeEvent{" +
                ", typeTeam=" + typeTeam +
                '}';
    }

}
