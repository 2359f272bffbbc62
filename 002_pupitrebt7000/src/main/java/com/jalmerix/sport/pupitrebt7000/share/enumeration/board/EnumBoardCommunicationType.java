/*
 * Maps each communication type to an integer code and back through a linear lookup.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumBoardCommunicationType {

    FILAIRE(0x01),
    HF(0x2),
    MIXTE(0x3),
    ONLY_MIXTE(0xfe),
    WITHOUT(0xff);

    private int id;

    EnumBoardCommunicationType(int value) {
        this.id = value;
    }

    /**
     * Scans values() in declared order and returns the first id match; an unknown code such as
     * 0x04 returns null, so callers must check the result.
     */
    public static EnumBoardCommunicationType getByCode(int idValue) {
        for (EnumBoardCommunicationType e : values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }

}
