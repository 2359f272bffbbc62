package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * The flags are independent constants. Any link from GAME_MANAGEMENT to the other three lives
 * outside this enum.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumControllerAccess {

    /**
     * To have access to the points part
     */
    POINTS,

    /**
     * To have access to the faults part
     */
    FAULT,

    /**
     * To have access to the timers part
     */
    TIMERS,

    /**
     * To have access to all parts of game mangement such as DISCONNECT, START NEW GAME,...). This flag if toggle will then affect to OTHERS FLAGS (POINTS, FAULTS, TIMERS).
     */
    GAME_MANAGEMENT
}
