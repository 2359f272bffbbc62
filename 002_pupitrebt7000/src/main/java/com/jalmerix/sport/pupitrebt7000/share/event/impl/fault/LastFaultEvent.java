/*
 * Records the team and player of the latest fault, tagged LAST_FAULT_EVENT. There are no setters,
 * so both values are fixed once the event is built.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.fault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class LastFaultEvent extends Event {

    /*****************************************/
    /*               ATTRIBUTS               */
    /*****************************************/

    private EnumTypeTeam typeTeam;
    /**
     * A primitive int, so it always has a value and is never null. No range check is made on it.
     */
    private int idPlayer;

    /*****************************************/
    /*             CONSTRUCTOR               */
    /*****************************************/

    public LastFaultEvent(EnumTypeTeam typeTeam, int idPlayer) {
        this.typeTeam = typeTeam;
        this.idPlayer = idPlayer;
        enumEvent = EnumEvent.LAST_FAULT_EVENT ;
    }

    // Method
    public EnumTypeTeam getTypeTeam() {
        return typeTeam;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    @Override
    public String toString() {
        // Prints the player and team but not the inherited tag.
        return "LastFaultEvent{" +
                "idPlayer=" + idPlayer +
                ", typeTeam=" + typeTeam +
                '}';
    }
}
