/*
 * Builds the SET_BACKLIGHT_LUMINOSITY frame, carrying a keyboard brightness in a single byte. It
 * has only the send-side constructor and decodes nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC5 extends Trame {

    private int keyboardBrightness;

    public Trame0xC5() {
        super(EnumTrame.SET_BACKLIGHT_LUMINOSITY);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        // The int is narrowed to its low eight bits, so 255 goes out as 0xFF and 256 goes out as
        // 0x00.
        ret[0] = (byte) keyboardBrightness;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setKeyboardBrightness(int keyboardBrightness) {
        this.keyboardBrightness = keyboardBrightness;
    }

    @Override
    public String toString() {
        return "{\"Trame0xC5\":{ " +
                "                       \"keyboardBrightness\":\"" + keyboardBrightness + "\"" +
                "}}";
    }
}
