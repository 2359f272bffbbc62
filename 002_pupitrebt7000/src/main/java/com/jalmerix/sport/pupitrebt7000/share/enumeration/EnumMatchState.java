package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * No codes are attached. MATCH_NOT_STARTED and MATCH_RUNNING describe the current period, and the
 * other states describe the match as a whole.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumMatchState {
    /**
     * Flag to indicate that there is no match
     */
    NO_MATCH,

    /**
     * Flag to indicate that the current period is not started
     */
    MATCH_NOT_STARTED,

    /**
     * Flag to indicate that the current period is running (game running)
     */
    MATCH_RUNNING,

    /**
     * Flag to indicate that the match is over
     */
    END_OF_MATCH,

    /**
     * Flag to indicate that the match was quit
     */
    QUIT_MATCH
}
