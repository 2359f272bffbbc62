/*
 * HDMI output modes with public int codes.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.hdmi;

public enum EnumHdmiMode {

    PRESENTATION(0x00),
    DUPLICATE(0x01);

    public final int id;

    EnumHdmiMode(int id) {
        this.id = id;
    }

    /**
     * Never returns null: 0x00 gives PRESENTATION and any other value, for example 5, gives
     * DUPLICATE.
     */
    public static EnumHdmiMode findById(int b) {
        if (b == 0x00) {
            return PRESENTATION;
        } else {
            return DUPLICATE;
        }
    }

}
