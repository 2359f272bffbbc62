/*
 * Rink hockey card penalties; nested Team repeats the three names as a distinct type, never equal
 * to these.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyRinkHockey implements EnumTypePenaltyI {
    BLUE_CARD_MINOR,
    RED_CARD_MAJOR,
    DOUBLE_BLUE_CARD_MINOR;

    public enum Team implements EnumTypePenaltyI {
        BLUE_CARD_MINOR,
        RED_CARD_MAJOR,
        DOUBLE_BLUE_CARD_MINOR;
    }
}
