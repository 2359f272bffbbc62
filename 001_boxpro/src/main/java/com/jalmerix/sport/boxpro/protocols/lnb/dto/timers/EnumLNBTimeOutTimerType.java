package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

/**
 * NO_TIMEOUT is code 0 and is a real value, unlike unknown codes, which getByCode turns into null.
 */
public enum EnumLNBTimeOutTimerType {

    NO_TIMEOUT(0),
    TIMEOUT_HOME(1),
    TIMEOUT_GUEST(2),
    TIMEOUT_TV(3);

    private int id;

    private EnumLNBTimeOutTimerType(int id) {
        this.id = id;
    }

    /**
     * Retrieve the corresponding enum from value
     *
     * @param id value defined
     * @return EnumLNBTimeOutTimerType corresponding enum or null
     */
    public static EnumLNBTimeOutTimerType getByCode(int id) {
        for (EnumLNBTimeOutTimerType e : values()) {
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
