/*
 * Ice hockey player penalty kinds, and a nested Team enum with the two team kinds; both implement
 * EnumTypePenaltyI.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyIceHockey implements EnumTypePenaltyI {
    MINOR,
    HALF_MINOR,
    MINOR_MINOR,
    MAJOR,
    HALF_MAJOR,
    MAJOR_MINOR,
    MISCONDUCT,
    MINOR_MISCONDUCT;


    public enum Team implements EnumTypePenaltyI {
        MINOR,
        HALF_MINOR
    }
}
