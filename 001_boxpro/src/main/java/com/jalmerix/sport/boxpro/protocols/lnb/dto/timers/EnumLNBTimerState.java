package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

/**
 * Code 0 means HIDDEN. Codes below 0 or above 2 make getByCode return null.
 */
public enum EnumLNBTimerState {

    HIDDEN(0),
    RUNNING(1),
    STOPPED(2);

    private int id;

    private EnumLNBTimerState(int id) {
        this.id = id;
    }

    /**
     * Retrieve the corresponding enum from value
     *
     * @param id value defined
     * @return EnumLNBTimerState corresponding enum or null
     */
    public static EnumLNBTimerState getByCode(int id) {
        for (EnumLNBTimerState e : values()) {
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
