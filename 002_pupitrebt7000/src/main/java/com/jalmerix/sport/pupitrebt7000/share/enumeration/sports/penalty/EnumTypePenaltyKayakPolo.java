/*
 * Kayak polo penalty kinds, from green card up to ejection.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyKayakPolo implements EnumTypePenaltyI {
    GREEN_CARD_MINOR,
    YELLOW_CARD_MAJOR,
    RED_CARD_MAJOR,
    EJECTION;
}
