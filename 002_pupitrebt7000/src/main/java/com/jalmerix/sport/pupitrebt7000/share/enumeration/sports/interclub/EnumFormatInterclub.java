/*
 * Chooses between two interclub display formats; getByCode turns a stored id back into a format,
 * treating every id except 2 as DEFAULT.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub;

public enum EnumFormatInterclub {

    DEFAULT(1),
    LETTER_AZ(2);

    private int id;

    EnumFormatInterclub(int id) {
        this.id = id;
    }

    public static EnumFormatInterclub getByCode(int id) {
        if (id == 2) {
            return EnumFormatInterclub.LETTER_AZ;
        } else {
            return EnumFormatInterclub.DEFAULT;
        }
    }

    public int getId() {
        return this.id;
    }

}
