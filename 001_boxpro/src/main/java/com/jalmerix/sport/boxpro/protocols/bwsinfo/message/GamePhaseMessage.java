/*
 * Carries the game phase read from a GameEvent. Its endpoint is "/game/game-phase", and Gson
 * serializes gamePhase as JSON.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;

public class GamePhaseMessage extends BwsInfoMessage {

    private EnumGamePhase gamePhase;

    public GamePhaseMessage(GameEvent gameEvent) {
        super(gameEvent);
        this.gamePhase = gameEvent.getGamePhase();
    }
}
