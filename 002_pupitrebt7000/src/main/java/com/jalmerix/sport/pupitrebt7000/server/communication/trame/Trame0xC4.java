/*
 * LOAD_BOOT_ANIM_NACK frame carrying no payload; encodeDatas returns null and decodeDatas is
 * empty, so the frame is identified only by its EnumTrame kind.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC4 extends Trame {

    public Trame0xC4() {
        super(EnumTrame.LOAD_BOOT_ANIM_NACK);
    }

    public Trame0xC4(byte[] rawData) {
        super(rawData);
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
        return "Trame0xC4{}";
    }
}
