/*
 * Button permissions coded as a bit pattern, 0x01 for start and 0x02 for stop, combined into 0x03;
 * findById returns null for codes beyond 0x03.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

public enum EnumChronoTypeButton {
    NEITHER_START_NOR_STOP(0x00),
    START_ONLY(0x01),
    STOP_ONLY(0x02),
    START_AND_STOP(0x03);

    private final byte id;

    EnumChronoTypeButton(int id) {
        this.id = (byte) id;
    }

    public static EnumChronoTypeButton findById(byte id) {
        for (EnumChronoTypeButton test : EnumChronoTypeButton.values()) {
            if (test.id == id) {
                return test;
            }
        }
        return null;
    }

    public byte getId() {
        return id;
    }
}
