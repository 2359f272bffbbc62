/*
 * GET_BACKLIGHT_LUMINOSITY frame with a null payload and a no-op decoder; only the send-side
 * constructor exists, and toString gives a fixed label.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC6 extends Trame {

    public Trame0xC6() {
        super(EnumTrame.GET_BACKLIGHT_LUMINOSITY);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }
    @Override
    public String toString() {
        return "{Trame0xC6}";
    }
}
