package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * No numeric code is attached, so the ordinals change if the constants are reordered.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumClientMode {

    /**
     * To be used only to show a second screen : timers only
     */
    EXTERNAL_DISPLAY,

    /**
     * To be used only to manage one scoreboard
     */
    CONTROLLER,

    /**
     * To be used only to manage more than one scoreboard
     */
    MULTI_FIELD_CONTROLLER,

    /**
     * Layout mode used to custom again the external Display
     */
    LAYOUT
}
