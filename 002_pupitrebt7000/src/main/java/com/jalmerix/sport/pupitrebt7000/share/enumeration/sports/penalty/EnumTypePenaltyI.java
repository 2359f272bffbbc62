/*
 * Empty marker type shared by the sports' penalty enums and their Team enums.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public interface EnumTypePenaltyI {
}
