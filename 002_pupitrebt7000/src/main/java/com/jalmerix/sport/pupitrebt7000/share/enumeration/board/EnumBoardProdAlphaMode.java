package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

/**
 * Alpha display modes, each carrying a byte code from 0x00 to 0x03 read through getIdMode; the
 * file offers no lookup from byte back to constant.
 */
public enum  EnumBoardProdAlphaMode {
    OFF((byte)0x00),
    FULL((byte)0x01),
    HOME_GUEST((byte)0x02),
    SCROLL((byte)0x03);

    private final byte idMode ;

    EnumBoardProdAlphaMode(byte idMode) {
        this.idMode = idMode;
    }

    public byte getIdMode() {
        return idMode;
    }

}
