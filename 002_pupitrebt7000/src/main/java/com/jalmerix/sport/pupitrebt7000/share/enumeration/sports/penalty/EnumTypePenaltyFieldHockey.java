/*
 * Penalty kinds for field hockey, typed through the shared EnumTypePenaltyI marker.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyFieldHockey implements EnumTypePenaltyI {
    GREEN_CARD_MINOR,
    YELLOW_CARD_MAJOR,
    RED_CARD
}
