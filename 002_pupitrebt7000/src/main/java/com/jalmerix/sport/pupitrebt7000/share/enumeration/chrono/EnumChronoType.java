/*
 * Chrono types with byte codes; codes 0x01 to 0x05 are skipped, so findById returns null for them,
 * as for any byte above 0x0B.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

/**
 * Enum de types de chrono
 */
public enum EnumChronoType {

    NOT_USED(0x00),
    PENALTY_1(0x06),
    PENALTY_2(0x07),
    PENALTY_3(0x08),
    PENALTY_4(0x09),
    PENALTY_5(0x0A),
    PENALTY_6(0x0B);

    private final byte id;

    EnumChronoType(int id) {
        this.id = (byte) id;
    }

    public static EnumChronoType findById(byte id) {
        for (EnumChronoType test : EnumChronoType.values()) {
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
