/*
 * Wraps one GameOfSetGame as a GAME_OF_SET_EVENT, with a getter and a toString that embeds the
 * game's own text.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.set;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;

/**
 * Event class containing one game data
 * {@link GameOfSetEvent#gameOfSetGame}
 */
public class GameOfSetEvent extends Event {
    private GameOfSetGame gameOfSetGame;

    /**
     * The game is kept by reference, not cloned as SetEvent does, so later changes to it show in
     * this event.
     */
    public GameOfSetEvent(final GameOfSetGame gameOfSetGame) {
        this.gameOfSetGame = gameOfSetGame;
        this.enumEvent = EnumEvent.GAME_OF_SET_EVENT;
    }

    public GameOfSetGame getGameOfSetGame() {
        return gameOfSetGame;
    }

    @Override
    public String toString() {
        return "GameOfSetEvent{" +
                "gameOfSetGame=" + gameOfSetGame +
                '}';
    }
}
