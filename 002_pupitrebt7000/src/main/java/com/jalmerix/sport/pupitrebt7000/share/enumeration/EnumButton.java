package com.jalmerix.sport.pupitrebt7000.share.enumeration;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "SpellCheckingInspection", "WeakerAccess"})
public enum EnumButton
{

    // Each constant owns one distinct bit of a 16-bit state. The high byte holds the
    // NEW_ON/NEW_OFF bits and the low byte the ON/ON_LONG bits.
    START_NEW_ON(0x0100),

    START_NEW_OFF(0x0200),

    STOP_NEW_ON(0x0400),

    STOP_NEW_OFF(0x800),

    KLAXON_NEW_ON(0x1000),

    KLAXON_NEW_OFF(0x2000),

    UNDO_NEW_ON(0x4000),

    UNDO_NEW_OFF(0x8000),

    START_ON(0x01),

    START_ON_LONG(0x02),

    STOP_ON(0x04),

    STOP_ON_LONG(0x08),

    KLAXON_ON(0x10),

    KLAXON_ON_LONG(0x20),

    UNDO_ON(0x40),

    UNDO_ON_LONG(0x80);

    /**
     * the unique bit code of the button
     */
    private int id;

    /**
     * Constructor used to set the unique bit code of the button
     * @param id the unique code
     */
    EnumButton(int id) {
        this.id = id;
    }

    /**
     * Method allowing to obtain the button since a code
     * @param id the unique code to find
     * @return the button, null if none matches
     */
    public static EnumButton findById(int id) {
        for (EnumButton r : values()) {
            if (r.id == id) {
                return r;
            }
        }
        // Only an exact single-bit value matches. A mask with several bits set returns null.
        return null;
    }

    /**
     * Method allowing to obtain every button whose bit is set in a state
     * @param id the button state bit mask
     * @return the buttons found in the state
     */
    public static List<EnumButton> findButtonsPressed(int id) {
        List<EnumButton> ret = new ArrayList<>();
        for (EnumButton r : values()) {
            // Each set bit adds one button, in declaration order. For example, 0x0101 gives
            // START_NEW_ON then START_ON, and 0 gives an empty list.
            if ((id & r.id) > 0) {
                ret.add(r);
            }
        }
        return ret;
    }

    /**
     * @return the id of the button
     */
    public int getId() {
        return id;
    }
}
