package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Ids start at 1. 0 does not map to any state.
 */
public enum EnumPupitreDateTimeState {

    ///< Non-Permanent display (score only)
    OFF(0x01),
    ///< Permanent display (Date hour blackboard message score)
    PERMANENT(0x02),
    ///< Time slots setup
    CRENEAUX(0x03),
    ///< Duration setup
    DUREE(0x04);

    /**
     * Identifier
     */
    private int id;

    EnumPupitreDateTimeState(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumPupitreDateTimeState getEnumByCode(final int idValue) {
        // getId is private, so this lookup is the only way outside code can connect a number to a
        // state. An unknown value returns null.
        for (EnumPupitreDateTimeState e : EnumPupitreDateTimeState.values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    private int getId() {
        return id;
    }
}
