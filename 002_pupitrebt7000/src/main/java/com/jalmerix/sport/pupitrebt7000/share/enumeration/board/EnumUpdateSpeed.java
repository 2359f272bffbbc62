/*
 * Update speed choices with code 1 for LOW and 2 for HIGH.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumUpdateSpeed {

    LOW(0x1),
    HIGH(0x2);

    private int id;

    EnumUpdateSpeed(int value) {
        this.id = value;
    }

    /**
     * Scans the two constants for a matching id; 0 or any code above 2 returns null.
     */
    public static EnumUpdateSpeed getByCode(int idValue) {
        for (EnumUpdateSpeed e : values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }
}
