/*
 * Signal on/off command as a byte, with SIGNAL_ON at 0x00 and SIGNAL_OFF at 0x01; findById returns
 * null for any other code.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

public enum EnumSignalAction {

    SIGNAL_ON(0x00),
    SIGNAL_OFF(0x01);

    private final byte id;

    EnumSignalAction(int id) {
        this.id = (byte) id;
    }

    public static EnumSignalAction findById(byte id) {
        for (EnumSignalAction test : EnumSignalAction.values()) {
            if (test.getId() == id) {
                return test;
            }
        }
        return null;
    }

    public byte getId() {
        return id;
    }
}
