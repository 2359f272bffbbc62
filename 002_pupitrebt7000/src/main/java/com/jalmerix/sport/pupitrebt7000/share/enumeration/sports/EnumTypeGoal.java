package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/**
 * Objectif type different according to the sport
 */
public enum EnumTypeGoal {

    /**
     * No ids. The empty parentheses call the implicit no-argument constructor, so only the name
     * and declaration position identify a goal type.
     */
    NORMAL(),
    CSC(),
    SP(),
    TRY(),
    DROP(),
    PENALTY(),
    CONVERSION(),
    PENALTY_TRY(),
    TOUCHDOWN(), // === US
    EXTRA_POINT(), // === US
    TWO_POINT_CONVERSION(), // === US
    FIELD_GOAL(), // === US
    SAFETY(), // === US
    GOAL(), // === AUSTRALE
    BEHIND(); // === AUSTRALE
}
