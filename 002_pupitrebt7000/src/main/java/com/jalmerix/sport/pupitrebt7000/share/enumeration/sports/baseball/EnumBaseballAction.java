/*
 * Names three baseball call outcomes and turns a text into one of them, or null when none fits.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.baseball;

public enum EnumBaseballAction {
    BALL,
    STRIKE,
    OUT;

    public static EnumBaseballAction getEnumFromText(String text){
        // The upper-cased text is used as a regex over the whole name, so "ball" gives BALL.
        if(EnumBaseballAction.BALL.name().matches(text.toUpperCase()))
            return EnumBaseballAction.BALL;
        if(EnumBaseballAction.STRIKE.name().matches(text.toUpperCase()))
            return EnumBaseballAction.STRIKE;
        if(EnumBaseballAction.OUT.name().matches(text.toUpperCase()))
            return EnumBaseballAction.OUT;

        return null;
    }
}
