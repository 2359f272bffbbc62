package com.jalmerix.sport.pupitrebt7000.share.event.impl.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evenement concernant l'état d'un match.
 */
public class StateOfGameEvent extends Event {

    // état du match
    private EnumMatchState matchState;


    /**
     * Constructeur pour  l'état d'un match.
     *
     * @param matchState état du match.
     */
    public StateOfGameEvent(EnumMatchState matchState) {
        // matchState is stored as given, null included; no method in this class changes it
        // afterwards.
        this.matchState = matchState;
        this.enumEvent = EnumEvent.STATE_OF_GAME_EVENT;
    }

    /**
     * @return l'état du match
     */
    public EnumMatchState getMatchState() {
        return matchState;
    }

    @Override
    public String toString() {
        // Only the match state is printed, not the event type.
        return "StateOfGameEvent{" +
                "matchState=" + matchState +
                '}';
    }
}
