/*
 * Describes a PUPITRE_EXT frame with no payload: encodeDatas returns an empty array rather than
 * null, and decodeDatas reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x64 extends Trame {

    public Trame0x64() {
        super(EnumTrame.PUPITRE_EXT);
    }

    public Trame0x64(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[]{};
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Trame0x64{}";
    }
}
