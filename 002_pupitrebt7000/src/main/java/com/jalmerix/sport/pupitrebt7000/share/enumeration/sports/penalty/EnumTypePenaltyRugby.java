package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

/**
 * <p>Contient les différents type de sanctions</p>
 */

public enum EnumTypePenaltyRugby implements EnumTypePenaltyI {
    /**
     * Constant order fixes ordinal values; reordering changes ordinal() and compareTo results.
     */
    YELLOW_CARD,
    RED_CARD,
    WHITE_CARD;

}
