/*
 * Signal drive mode, steady or rapid blinking, coded as a byte; findById scans the two constants
 * and returns null for codes other than 0x00 and 0x01.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

public enum EnumSignalActivationMode {

    CONTINU(0x00),
    BLINKING_RAPID(0x01);

    private final byte id;

    EnumSignalActivationMode(int id) {
        this.id = (byte) id;
    }

    public static EnumSignalActivationMode findById(byte id) {
        for (EnumSignalActivationMode test : EnumSignalActivationMode.values()) {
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
