package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.observer.ElementManager;

import java.io.Serializable;

/**
 * Class which notify to the observer if the bonus/fault of this team changed
 *
 */
public class BonusFaultGame extends ElementManager implements Cloneable, Serializable {

    private boolean bonus1 = false;
    private boolean bonus2 = false;
    private boolean bonusFault = false;

    /**
     * return whether bonus 1 is set
     *
     */
    public boolean isBonus1() {
        return this.bonus1;
    }

    /**
     * set the bonus 1
     * @param isSet weather is bonus 1
     *
     */
    public void setBonus1(boolean isSet) {
        this.bonus1 = isSet;
        // Notifies on every call, even when the value is unchanged.
        this.notifyObserver(this); //notify to the observer
    }

    /**
     * return whether bonus 2 is set
     *
     */
    public boolean isBonus2() {
        return this.bonus2;
    }

    /**
     * set the bonus 2
     * @param isSet weather is bonus 2
     *
     */
    public void setBonus2(boolean isSet) {
        this.bonus2 = isSet;
        this.notifyObserver(this); //notify to the observer
    }

    /**
     * return whether bonus fault is set
     *
     */
    public boolean isBonusFault() {
        return this.bonusFault;
    }

    /**
     * set the bonus fault
     * @param isSet weather is bonus fault
     *
     */
    public void setBonusFault(boolean isSet) {
        this.bonusFault = isSet;
        this.notifyObserver(this); //notify to the observer
    }

    @Override
    public BonusFaultGame clone() {
        try {
            // Field-by-field copy. The three booleans are copied by value, so changing the copy
            // leaves this object untouched.
            return (BonusFaultGame) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * check whether the both bonus are the same between the both element manager
     * @param bonusFaultGame the element to check if are the same
     * @return true if are the same false otherwise
     */
    public boolean isSame(BonusFaultGame bonusFaultGame){
        // bonusFault is not compared. Two objects that differ only in bonusFault count as the
        // same.
        return this.bonus1 == bonusFaultGame.bonus1 &&
                this.bonus2 == bonusFaultGame.bonus2;
    }


    @Override
    public String toString() {
        // JSON-like text with every value quoted as a string, for example "bonus1":"true".
        return "{\"BonusFaultGame\":{" +
                "        \"bonus1\":\"" + bonus1 + "\"," +
                "         \"bonus2\":\"" + bonus2 + "\"," +
                "         \"bonusFault\":\"" + bonusFault + '\"' +
                "}}";
    }
}
