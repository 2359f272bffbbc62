/*
 * Wraps one PlayerInSetGame as a PLAYER_IN_SET_GAME_EVENT; unlike the other set events, the player
 * can be replaced after construction through setPlayerInSetGame.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.set;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerInSetGame;

/**
 * Event class for one player informations
 */
public class PlayerInSetGameEvent extends Event {
    private PlayerInSetGame playerInSetGame = null;

    public PlayerInSetGameEvent(final PlayerInSetGame playerInSetGame) {
        this.playerInSetGame = playerInSetGame;
        this.enumEvent = EnumEvent.PLAYER_IN_SET_GAME_EVENT;
    }

    public PlayerInSetGame getPlayerInSetGame() {
        return playerInSetGame;
    }

    public void setPlayerInSetGame(PlayerInSetGame playerInSetGame) {
        this.playerInSetGame = playerInSetGame;
    }

    /**
     * Builds a JSON-like text that starts with whatever Event.toString returns, then the player's
     * own toString, or null when no player is set.
     */
    @Override
    public String toString() {
        return "{\"PlayerInSetGameEvent\":" + super.toString() +
                ",         \"playerInSetGame\":" + playerInSetGame +
                '}';
    }
}
