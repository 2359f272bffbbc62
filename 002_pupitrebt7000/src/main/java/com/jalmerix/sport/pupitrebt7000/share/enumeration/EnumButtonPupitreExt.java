package com.jalmerix.sport.pupitrebt7000.share.enumeration;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "SpellCheckingInspection", "WeakerAccess"})
public enum EnumButtonPupitreExt
{

    // Same bit layout as EnumButton. The high byte carries buttons 1 to 4 and the low byte buttons
    // 5 to 8, each with its own ON and OFF bit.
    BTN_4_NEW_ON(0x0100),

    BTN_4_NEW_OFF(0x0200),

    BTN_3_NEW_ON(0x0400),

    BTN_3_NEW_OFF(0x800),

    BTN_2_NEW_ON(0x1000),

    BTN_2_NEW_OFF(0x2000),

    BTN_1_NEW_ON(0x4000),

    BTN_1_NEW_OFF(0x8000),

    BTN_8_NEW_ON(0x01),

    BTN_8_NEW_OFF(0x02),

    BTN_7_NEW_ON(0x04),

    BTN_7_NEW_OFF(0x08),

    BTN_6_NEW_ON(0x10),

    BTN_6_NEW_OFF(0x20),

    BTN_5_NEW_ON(0x40),

    BTN_5_NEW_OFF(0x80);

    /**
     * the unique bit code of the button
     */
    private int id;

    /**
     * Constructor used to set the unique bit code of the button
     * @param id the unique code
     */
    EnumButtonPupitreExt(int id) {
        this.id = id;
    }

    /**
     * Method allowing to obtain the button since a code
     * @param id the unique code to find
     * @return the button, null if none matches
     */
    public static EnumButtonPupitreExt findById(int id) {
        for (EnumButtonPupitreExt r : values()) {
            if (r.id == id) {
                return r;
            }
        }
        // A value with more than one bit set never matches and returns null.
        return null;
    }

    /**
     * Method allowing to obtain every button whose bit is set in a state
     * @param id the button state bit mask
     * @return the buttons found in the state
     */
    public static List<EnumButtonPupitreExt> findButtonsPressed(int id) {
        List<EnumButtonPupitreExt> ret = new ArrayList<>();
        for (EnumButtonPupitreExt r : values()) {
            // Example: 0xC000 yields BTN_1_NEW_ON then BTN_1_NEW_OFF, and 0 yields an empty list.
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
