/*
 * Chrono phases coded from 0x01; no constant holds 0x00, so findById(0) returns null like any
 * other unknown byte.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

public enum EnumChronoPhase {
    GAME             (0x01),
    PAUSE             (0x02),
    INDEPENDANT       (0x03);

    private final byte id;

    EnumChronoPhase(int id) {
        this.id = (byte) id;
    }

    public static EnumChronoPhase findById(byte id) {
        for (EnumChronoPhase test : EnumChronoPhase.values()) {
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
