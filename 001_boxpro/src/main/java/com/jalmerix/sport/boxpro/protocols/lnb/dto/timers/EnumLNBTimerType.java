package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

/**
 * Codes start at 1, so getByCode(0) returns null rather than a type.
 */
public enum EnumLNBTimerType {

    COUNTDOWN(1),
    COUNTDOWN_TENTH(2),
    BREAK(3),
    CORRECTION(4);

	private int id;

    private EnumLNBTimerType(int id) {
        this.id = id;
    }

    /**
     * Retrieve the corresponding enum from value
     *
     * @param id value defined
     * @return EnumLNBTimerType corresponding enum or null
     */
    public static EnumLNBTimerType getByCode(int id) {
        for (EnumLNBTimerType e : values()) {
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
