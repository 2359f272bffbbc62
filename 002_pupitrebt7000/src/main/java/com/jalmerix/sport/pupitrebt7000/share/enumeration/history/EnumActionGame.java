/*
 * Game actions with int codes and no reverse lookup.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.history;

public enum EnumActionGame {

    POINT(0x00),
    TIME_OUT(0x01),
    FAULT(0x02),
    PENALITY(0x03),
    CARD(0x04),
    NONE(0x63);

    private final int id;

    EnumActionGame(int id) {
        // The byte cast widens back to int; every code is below 0x80, so none turns negative.
        this.id = (byte) id;
    }

    public int getId() {
        return id;
    }
}
