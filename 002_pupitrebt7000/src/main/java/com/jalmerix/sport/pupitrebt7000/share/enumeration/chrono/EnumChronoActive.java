/*
 * Two-state active flag stored as a byte; findById compares the raw field and returns null for any
 * byte other than 0x00 or 0x01.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

/**
 * Enum d'état d'un chrono actif/désactif
 */
public enum EnumChronoActive {

    DESACTIVATE(0x00),
    ACTIVATE(0x01);

    private final byte id;

    EnumChronoActive(int id) {
        this.id = (byte) id;
    }

    public static EnumChronoActive findById(byte id) {
        for (EnumChronoActive test : EnumChronoActive.values()) {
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
