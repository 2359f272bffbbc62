/*
 * Carries a BonusGame as an Event tagged BONUS_EVENT, keeping the clone of the constructor
 * argument rather than the argument itself.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;

public class BonusEvent extends Event {

    private BonusGame bonusGame;

    public BonusEvent(BonusGame bonusGame) {
         // A null argument skips the clone call and leaves bonusGame null, but the tag is still
         // set.
         if(bonusGame != null) {
            this.bonusGame = (BonusGame) bonusGame.clone();
        }
        this.enumEvent = EnumEvent.BONUS_EVENT;
    }

    public BonusGame getBonusGame() {
        return bonusGame;
    }

    /**
     * Stores the argument directly, without the clone the constructor applies.
     */
    public void setBonusGame(BonusGame bonusGame) {
        this.bonusGame = bonusGame;
    }

    @Override
    public String toString() {
        return "BonusEvent{" +
                "bonusGame=" + bonusGame +
                '}';
    }
}
