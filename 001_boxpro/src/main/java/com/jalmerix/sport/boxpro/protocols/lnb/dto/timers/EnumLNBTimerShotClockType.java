package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

/**
 * Codes here are 0 and 1. The same names in EnumLNBTimerType use 1 and 2, so codes do not carry
 * across.
 */
public enum EnumLNBTimerShotClockType {

    COUNTDOWN(0),
    COUNTDOWN_TENTH(1);

    private int id;

    private EnumLNBTimerShotClockType(int id) {
        this.id = id;
    }

    /**
     * Retrieve the corresponding enum from value
     *
     * @param id value defined
     * @return EnumLNBTimerShotClockType corresponding enum or null
     */
    public static EnumLNBTimerShotClockType getByCode(int id) {
        for (EnumLNBTimerShotClockType e : values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
