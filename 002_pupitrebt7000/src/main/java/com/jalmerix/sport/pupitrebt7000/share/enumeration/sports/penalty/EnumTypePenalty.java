package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

/**
 * <p>Contient les différents type de sanctions</p>
 */

public enum EnumTypePenalty implements EnumTypePenaltyI {
    /**
     * The only constant, usable wherever an EnumTypePenaltyI is expected.
     */
    DEFAULT
}
