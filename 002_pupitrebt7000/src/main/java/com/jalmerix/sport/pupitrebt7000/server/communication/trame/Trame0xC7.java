/*
 * Reads the GET_BACKLIGHT_LUMINOSITY_ACK frame, taking the keyboard brightness from the first
 * payload byte. encodeDatas returns null, so it carries no outgoing payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC7 extends Trame {

    private int keyboardBrightness;

    public Trame0xC7() {
        super(EnumTrame.GET_BACKLIGHT_LUMINOSITY_ACK);
    }

    public Trame0xC7(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Masking with 0xFF reads the byte as unsigned, so 0xC8 gives 200 rather than -56. An
        // empty array throws ArrayIndexOutOfBoundsException.
        this.keyboardBrightness = rawData[0] & 0xFF;
    }

    public int getKeyboardBrightness() {
        return keyboardBrightness;
    }

    @Override
    public String toString() {
        return "{\"Trame0xC7\":{ " +
                "                       \"keyboardBrightness\":\"" + keyboardBrightness + "\"" +
                "}}";
    }
}
