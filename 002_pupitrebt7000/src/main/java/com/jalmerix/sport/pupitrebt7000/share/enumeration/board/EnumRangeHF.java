/*
 * HF range setting with code 0 for OUTDOOR and 1 for INDOOR.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumRangeHF {

    OUTDOOR(0x00),
    INDOOR(0x01);

    private int id;

    EnumRangeHF(int value) {
        this.id = value;
    }

    /**
     * Any code other than 0 or 1 returns null rather than a default.
     */
    public static EnumRangeHF getByCode(int idValue) {
        for (EnumRangeHF e : values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }
}
