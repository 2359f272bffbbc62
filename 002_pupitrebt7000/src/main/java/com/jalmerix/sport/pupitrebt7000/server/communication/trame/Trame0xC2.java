/*
 * Builds the LOAD_BOOT_ANIM frame, whose payload reports the mounted flag; nothing is decoded from
 * received bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC2 extends Trame {

    private boolean mounted;

    public Trame0xC2() {
        super(EnumTrame.LOAD_BOOT_ANIM);
    }

    public Trame0xC2(byte[] rawData) {
        super(rawData);
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }

    @Override
    protected byte[] encodeDatas() {
        // Two bytes are allocated but only byte 0 is written (1 if mounted), so byte 1 stays 0
        // from the array's default value.
        byte[] ret = new byte[2];
        ret[0] = (byte) (mounted ? 1 : 0);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Trame0xC2{" +
                "mounted=" + mounted +
                '}';
    }
}
