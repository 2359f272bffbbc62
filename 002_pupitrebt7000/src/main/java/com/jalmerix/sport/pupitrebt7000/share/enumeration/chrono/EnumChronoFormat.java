/*
 * Chrono display formats with byte codes 0 to 4; no reverse lookup from a code is provided.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono;

public enum EnumChronoFormat {

    UNDEFINE(0),
    THENT(1),
    SECOND(2),
    HOUR_MINUT(3),
    THENT_WITHOUT_0(4);

    private final byte id;

    EnumChronoFormat(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }
}
