/*
 * RESET_USER_DATA frame with no content of its own: decoding ignores incoming bytes, and
 * encodeDatas returns null rather than an empty array.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x12 extends Trame {

    public Trame0x12() {
        super(EnumTrame.RESET_USER_DATA);

    }

    public Trame0x12(byte[] rawData) {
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
        return "Trame0x12{}";
    }


}
