/*
 * Maps the three blink modes to their one-byte codes and back, and falls back to DONT_BLINK for
 * any unknown byte.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumBlink
{
    // Blinking mode : valid values are:
    //      0 - no blinking
    //      1 - blinking
    //      255 - no change
    BLINK(0x01),
    DONT_BLINK(0x00),
    DONT_CHANGE(0xFF);

    private final byte value;


    // Constructor

    EnumBlink(int value)
    {
        // The cast turns 0xFF into the byte -1, so getByCode must be given a byte, not the int
        // 255, to match DONT_CHANGE.
        this.value = (byte)value;
    }


    public static EnumBlink getByCode(byte id)
    {


        for (EnumBlink e : values())
        {
            if (e.value == id) {
                return e;
            }
        }

        return DONT_BLINK;
    }


    public byte getByte() {
        return value;
    }

}
