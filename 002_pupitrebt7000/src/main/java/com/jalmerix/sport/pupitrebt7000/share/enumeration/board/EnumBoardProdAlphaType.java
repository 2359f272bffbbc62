package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

/**
 * Alpha display types, each tied to a byte code from 0x00 for NONE up to 0x05 for CHAINZONE_24x80,
 * returned by getIdType.
 */
public enum  EnumBoardProdAlphaType {
    NONE((byte)0x00),
    ALPHASPORT_128x16((byte)0x01),
    ALPHASPORT_256x16((byte)0x02),
    ALPHASPORT_256x32((byte)0x03),
    CHAINZONE_16x64((byte)0x04),
    CHAINZONE_24x80((byte)0x05);

    private final byte idType ;

    EnumBoardProdAlphaType(byte idType) {
        this.idType = idType;
    }

    public byte getIdType() {

        return idType;
    }
}
