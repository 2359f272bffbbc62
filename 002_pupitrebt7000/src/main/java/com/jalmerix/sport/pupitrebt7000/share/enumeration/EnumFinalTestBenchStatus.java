package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * STOPPED and STARTED frame the bench run, and the other constants each name one check. No code is
 * attached, so the ordinals shift if constants move.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumFinalTestBenchStatus {

    /**
     *  Indicated the Final Test Bench Activity Stopped
     */
    STOPPED,

    /**
     *  Indicated the Final Test Bench Activity Started
     */
    STARTED,

    /**
     *  Indicated the Current Status is Checking Updating
     */
    UPDATING,

    /**
     *  Indicated the Current Status is CHECK_BUTTON_TOUCHSCREEN
     */
    CHECK_BUTTON_TOUCHSCREEN,

    /**
     * Indicated the Current Status is checking the LCD color display btw: Red,Green, Blue, White, Black
     */
    LCD_COLOR_CHECK,

    /**
     * Indicated the Current Status is checking Battery status
     */
    CHECK_BATTERY,

    /**
     * Indicated the Current Status is checking the wifi
     */
    WIFI,

    /**
     * Indicated the Current Status is checking the HF
     */
    HF,

    /**
     * Indicated the Current Status is setting the serial number
     */
    SET_SERIAL_NUMBER
}
