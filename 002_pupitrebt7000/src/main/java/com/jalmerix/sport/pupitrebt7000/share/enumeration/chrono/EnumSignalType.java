/*
 * Signal outputs coded from 0x01 to 0x06; findById walks values() and returns null on a miss,
 * including 0x00, which no constant holds.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

public enum EnumSignalType {

    KLAXON(0x01),
    KLAXON_POSSESSION(0x02),
    STRIP_LIGHT_YELLOW(0x03),
    STRIP_LIGHT_RED(0x04),
    PLOT_START_STOP_POSSESSION(0x05),
    STATE_INTER_PERIOD(0x06);

    private final byte id;

    EnumSignalType(int id) {
        this.id = (byte) id;
    }

    public static EnumSignalType findById(byte id) {
        for (EnumSignalType test : EnumSignalType.values()) {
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
