/*
 * Player penalties plus a nested Team enum, both typed as EnumTypePenaltyI.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyHand implements EnumTypePenaltyI {
    SIMPLE,
    DOUBLE;


    public enum Team implements EnumTypePenaltyI {
        SIMPLE
    }


}
