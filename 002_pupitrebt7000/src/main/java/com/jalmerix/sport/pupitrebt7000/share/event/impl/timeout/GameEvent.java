/*
 * Reports a game phase as an event tagged GAME_EVENT, holding the EnumGamePhase passed to the
 * constructor and exposing it through getGamePhase.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class GameEvent extends Event {

    private EnumGamePhase gamePhase;

    public GameEvent(EnumGamePhase gamePhase) {
        this.gamePhase = gamePhase;
        this.enumEvent = EnumEvent.GAME_EVENT;
    }

    public EnumGamePhase getGamePhase() {
        return gamePhase;
    }

    @Override
    public String toString() {
        return "GameEvent{" + "gamePhase=" + gamePhase + '}';
    }
}
