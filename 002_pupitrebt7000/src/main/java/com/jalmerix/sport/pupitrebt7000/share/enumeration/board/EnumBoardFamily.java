package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

import java.io.Serializable;

/**
 * Board families with integer codes, which getByCode resolves back to constants.
 */
public enum EnumBoardFamily implements Serializable {
    BT2000(0x01),
    BT6000(0x02),
    BT8000(0x03),
    BTX(0x04);

    public static final int MAX_SIZE = 60;

    private int id;

    EnumBoardFamily(int value) {
        this.id = value;
    }

    /**
     * Linear scan over values(); codes 1 to 4 match a family, and any other code returns null.
     */
    public static EnumBoardFamily getByCode(int idValue) {
        for (EnumBoardFamily e : values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }
    public int getId() {
        return this.id;
    }
}
