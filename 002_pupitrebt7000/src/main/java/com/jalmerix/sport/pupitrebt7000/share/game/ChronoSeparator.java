/*
 * Holds the text pieces of a displayed time: the part before a separator, the separator itself and
 * the part after. It also keeps the rounded millisecond value they were built from, and toString
 * joins the three pieces.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

/**
 * class which separate all the value drawn on the screen
 *
 */
public class ChronoSeparator {

    public String separator;
    public String before;
    public String after;
    private long roundValue;

    /**
     * This form leaves roundValue at 0.
     */
    public ChronoSeparator(String _before, String _separator, String _after) {
        before = _before;
        separator = _separator;
        after = _after;
    }

    public ChronoSeparator(String _before, String _separator, String _after, long _roundValue) {
        before = _before;
        separator = _separator;
        after = _after;
        roundValue = _roundValue;
    }

    /**
     * The lengths come from the public text fields, which callers can also assign directly.
     */
    public int beforeSize() {
        return before.length();
    }

    public int afterSize() {
        return after.length();
    }

    public long getRoundValue() {
        return roundValue;
    }

    public void setRoundValue(long _roundValue) {
        roundValue = _roundValue;
    }

    @Override
    public String toString() {
        return before + separator + after;
    }

}
