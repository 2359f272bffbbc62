/*
 * Decodes an APPUI_BOUTON_POSSESSION frame into one state value built from its first two payload
 * bytes, the first weighted by 256; nothing is encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x62 extends Trame {

    private int state;

    public Trame0x62() {
        super(EnumTrame.APPUI_BOUTON_POSSESSION);
    }

    public Trame0x62(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // If unsignedToBytes returns 1 and 2, state is 1 * 256 + 2 = 258.
        state = unsignedToBytes(rawData[0]) * 256 + unsignedToBytes(rawData[1]);
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "Trame0x62{" +
                "state=" + state +
                '}';
    }
}
