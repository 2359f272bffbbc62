/*
 * Futsal card penalties, usable wherever an EnumTypePenaltyI is expected.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyFutsal implements EnumTypePenaltyI {
    BLUE_CARD_PENALTY,
    YELLOW_CARD_PENALTY,
    RED_CARD_PENALTY;
}
