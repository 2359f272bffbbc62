/*
 * Generic penalty with one NORMAL kind for players and one for teams.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyStandard implements EnumTypePenaltyI {
    NORMAL;


    public enum Team implements EnumTypePenaltyI {
        NORMAL
    }
}
