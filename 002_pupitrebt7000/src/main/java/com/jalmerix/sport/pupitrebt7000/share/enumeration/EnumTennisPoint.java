/*
 * Lists the tennis point labels shown during a game, from "0" to advantage, and resolves a label
 * string back to its constant.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Toutes les valeurs de points en tennis
 */

public enum EnumTennisPoint {

    ZERO("0"),
    QUINZE("15"),
    TRENTE("30"),
    QUARANTE("40"),
    DESAVANTAGE("--"),
    ADVANTAGE("A");

    private final String value;

    /**
     * @param value
     */
    EnumTennisPoint(final String value) {
        this.value = value;
    }

    /**
     * Exact string match over every constant: "40" gives QUARANTE and "A" gives ADVANTAGE. A label
     * such as "15 " or null returns null.
     */
    public static EnumTennisPoint getEnumTennisPointByValue(String pValue) {

        for (EnumTennisPoint lEnum : EnumTennisPoint.values()) {
            if (lEnum.getValue().equals(pValue)) return lEnum;
        }

        return null;
    }

    /**
     * @return
     */
    public String getValue() {
        return value;
    }
}
