/*
 * Scoreboard family categories as plain constants with no attached codes.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumPharosScoreboardFamily {

    BOARD_8000_PLUS,
    BOARD_2000_PLUS,
    BOARD_X_6000_PLUS,
    BOARD_6000_PLUS,
    ACCESSORIES_PLUS,
    LEGACY

}
