/*
 * Gives the two power commands, RESET and POWER_OFF, the one-byte ids 0x01 and 0x02; there is no
 * reverse lookup.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumPower
{
    RESET(0x01),
    POWER_OFF(0x02);

    // Attributes

    private byte id;

    // Constructor

    EnumPower(int id)
    {
        this.id = (byte) id;
    }

    // Getters

    public byte getId() {
        return id;
    }
}
