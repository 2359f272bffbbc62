package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

/**
 * Plain flags for board heights and features, with no attached codes or methods.
 */
public enum EnumBoardProperties {
    HEIGHT_15, HEIGHT_20, HEIGHT_25, HEIGHT_30, HEIGHT_45, PENALTIES, INDIVIDUAL_FOULS, INDIVIDUAL_SCORES, POSSESSION,
    PERIOD, KLAXON, CUMUL_FOULS, REPEATER, GOAL_INDICATOR
}
