/*
 * Chrono modes keyed by one byte; findById scans values() in declaration order and returns null
 * for any code outside 0x00 to 0x03.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

/**
 * Enum de modes de chrono
 */
public enum EnumChronoMode {

    COUNTING(0x00),
    COUNTDOWN(0x01),
    UNKNOW(0x02),
    POINT(0x03);

    private final byte id;

    EnumChronoMode(int id) {
        this.id = (byte) id;
    }

    public static EnumChronoMode findById(byte id) {
        for (EnumChronoMode test : EnumChronoMode.values()) {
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
