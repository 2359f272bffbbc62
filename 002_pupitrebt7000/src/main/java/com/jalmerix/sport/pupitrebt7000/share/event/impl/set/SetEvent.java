/*
 * Carries a snapshot of one SetGame as a SET_EVENT, with a started flag and, through the longer
 * constructor, gapPoint and maxPoint values.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.set;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;

/**
 * Event class for one set data
 * {@link SetEvent#setGame},
 * {@link SetEvent#setStarted}
 * {@link SetEvent#gapPoint}
 * {@link SetEvent#maxPoint}
 */
public class SetEvent extends Event {
    private SetGame setGame;
    private boolean setStarted;
    private int gapPoint;
    private int maxPoint;

    /**
     * gapPoint and maxPoint stay at 0 with this constructor, so readers cannot tell them from an
     * explicit 0.
     */
    public SetEvent(final SetGame setgame, final boolean setStarted) {
        // The set is cloned so later changes to the caller's SetGame do not alter this event; a
        // null set leaves setGame null.
        if (setgame != null) {
            this.setGame = (SetGame) setgame.clone();
        }
        this.setStarted = setStarted;
        this.enumEvent = EnumEvent.SET_EVENT;
    }

    /**
     * Same as the two-argument form, plus gapPoint and maxPoint stored as given.
     */
    public SetEvent(final SetGame setgame, final boolean setStarted, final int gapPoint, final int maxPoint) {
        if (setgame != null) {
            this.setGame = (SetGame) setgame.clone();
        }
        this.setStarted = setStarted;
        this.gapPoint = gapPoint;
        this.maxPoint = maxPoint;
        this.enumEvent = EnumEvent.SET_EVENT;
    }

    public SetGame getSetGame() {
        return setGame;
    }

    public boolean isSetStarted() {
        return setStarted;
    }

    public int getGapPoint() {
        return gapPoint;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    @Override
    public String toString() {
        return "SetEvent{" +
                "setStarted=" + setStarted +
                ", setGame=" + setGame +
                '}';
    }
}
