/*
 * LOAD_BOOT_ANIM_ACK frame with no payload: encodeDatas returns null and decodeDatas reads
 * nothing, so a received instance holds no fields of its own.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC3 extends Trame {

    public Trame0xC3() {
        super(EnumTrame.LOAD_BOOT_ANIM_ACK);
    }

    public Trame0xC3(byte[] rawData) {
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
        return "Trame0xC3{}";
    }
}
