/*
 * Wraps a SportStatGame in an event tagged SPORT_STAT_EVENT. The constructor keeps a clone of its
 * argument rather than the caller's object, while the setter stores whatever reference it is
 * given.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.stat;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;

public class SportStatEvent extends Event {

    private SportStatGame sportStatGame;

    public SportStatEvent(SportStatGame sportStatGame) {
        // A null argument skips the clone and leaves sportStatGame null instead of throwing.
        if (sportStatGame != null) {
            this.sportStatGame = (SportStatGame) sportStatGame.clone();
        }
        this.enumEvent = EnumEvent.SPORT_STAT_EVENT;
    }

    public SportStatGame getSportStatGame() {
        return sportStatGame;
    }

    public void setSportStatGame(SportStatGame sportStatGame) {
        this.sportStatGame = sportStatGame;
    }

    @Override
    public String toString() {
        return "SportStatEvent{" + "sportStatGame=" + sportStatGame + '}';
    }

}
