/*
 * Languages with integer codes 0 to 4 and a reverse lookup.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumPharosLanguage {

    FRENCH(0),
    ENGLISH(1),
    GERMAN(2),
    SPANISH(3),
    DANISH(4);

    private int id;

    EnumPharosLanguage(int value) {
        this.id = value;
    }

    /**
     * Returns the constant whose id matches, e.g. 2 gives GERMAN; a code outside 0 to 4 returns
     * null.
     */
    public static EnumPharosLanguage getByCode(int idValue) {
        for (EnumPharosLanguage e : values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }

}
