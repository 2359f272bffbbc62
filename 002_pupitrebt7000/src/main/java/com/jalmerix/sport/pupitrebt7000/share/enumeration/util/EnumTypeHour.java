/*
 * Three hour sources with ids 0 to 2; findById scans the constants and returns the one whose id
 * matches, or null otherwise.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.util;

public enum EnumTypeHour {
    HOUR_BOARD(0),
    HOUR_SYSTEM(1),
    HOUR_PHONE(2);

    private final int id;


    EnumTypeHour(int id) {
        this.id = id;
    }

    public static EnumTypeHour findById(int id) {
        for (EnumTypeHour e : EnumTypeHour.values()) {
            if (e.getId() == id)
                return e;
        }
        return null;
    }

    private int getId() {
        return id;
    }
}
