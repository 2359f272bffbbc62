/*
 * Carries a ShotAndSavesAndCornersGame as an event tagged SHOT_AND_STOP_SHOT_EVENT. The
 * constructor stores the given reference as-is and sets the inherited enumEvent field, and the
 * getter returns that same reference.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;

public class ShotAndStopShotEvent extends Event {

    private ShotAndSavesAndCornersGame shotAndSavesAndCornersGame;


    /**
     * The game object is kept by reference, so later changes the caller makes to it are seen
     * through getShotAndSavesAndCornersGame.
     */
    public ShotAndStopShotEvent(ShotAndSavesAndCornersGame shotAndSavesAndCornersGame) {
        this.shotAndSavesAndCornersGame = shotAndSavesAndCornersGame;
        this.enumEvent = EnumEvent.SHOT_AND_STOP_SHOT_EVENT;
    }

    public ShotAndSavesAndCornersGame getShotAndSavesAndCornersGame() {
        return shotAndSavesAndCornersGame;
    }

    @Override
    public String toString() {
        return "ShotAndStopShotEvent{" + "shotAndStopShotGame=" + shotAndSavesAndCornersGame + '}';
    }

}
