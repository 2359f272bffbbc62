package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Each constant names one set of allowed buttons. No code is attached, so any stored form relies
 * on the name or ordinal. UNDO_KLAXON disables those two buttons.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumConfigButton {

    /**
     * No other elements are allowed to be pressed than Active button
     */
    NOTHING,

    /**
     * Only Start shall be allowed to be pressed
     */
    ONLY_START,

    /**
     * Only Stop shall be allowed to be pressed
     */
    ONLY_STOP,

    /***
     * Only Undo shall be allowed to be pressed
     */
    ONLY_UNDO,

    /**
     * Only Klaxon shall be allowed to be pressed
     */
    ONLY_KLAXON,

    /**
     * All elements but not Start Button
     */
    DISABLE_START,

    /**
     * All elements but not Stop Button
     */
    DISABLE_STOP,

    /**
     * All elements but not Undo and Klaxon Buttons
     */
    UNDO_KLAXON,

    /**
     * All elements but not Start and Klaxon Buttons
     */
    DISABLE_START_AND_KLAXON,

    /**
     * All elements but not Stop and Klaxon Buttons
     */
    DISABLE_STOP_AND_KLAXON
}
