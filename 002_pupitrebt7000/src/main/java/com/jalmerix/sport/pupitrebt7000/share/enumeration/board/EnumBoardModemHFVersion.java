package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

/**
 * HF modem versions mapped to integer codes starting at zero.
 */
public enum EnumBoardModemHFVersion {

    MODEM_HF_V2(0x00),
    MODEM_HF_V3(0x01),
    MODEM_HF_V5(0x02);

    private int id;

    EnumBoardModemHFVersion(int value) {
        this.id = value;
    }

    /**
     * Code 0 yields MODEM_HF_V2 and 2 yields MODEM_HF_V5; anything outside 0 to 2 returns null.
     */
    public static EnumBoardModemHFVersion getByCode(int idValue) {
        for (EnumBoardModemHFVersion e : values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }


}
