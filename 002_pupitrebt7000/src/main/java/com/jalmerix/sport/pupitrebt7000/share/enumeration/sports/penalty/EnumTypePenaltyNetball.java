/*
 * Netball's single penalty kind, typed as an EnumTypePenaltyI.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumTypePenaltyNetball implements EnumTypePenaltyI {
    MINOR;
}
