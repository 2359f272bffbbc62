/*
 * CEM modes, each holding a byte code; FULL is written 0x001 but equals 1.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumCEMMode {

    NONE((byte)0x00),
    FULL((byte)0x001),
    COMPTEUR((byte)0x02);

    private final byte idType ;

    EnumCEMMode(byte idType) {
        this.idType = idType;
    }

    public byte getIdType() {

        return idType;
    }
}
