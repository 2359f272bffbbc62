/*
 * ADB connection over USB or network, each id stored as a byte (0 or 1).
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.util;

public enum EnumAdbType {
    ADB_BY_USB(0),
    ADB_BY_NETWORK(1);

    private final byte id;

    EnumAdbType(int id) {
        this.id = (byte)id;
    }

    public byte getId() {
        return id;
    }
}
