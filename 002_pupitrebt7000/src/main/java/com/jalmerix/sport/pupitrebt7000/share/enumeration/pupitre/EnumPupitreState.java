package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Panel Types
 */
public enum EnumPupitreState {

    ///< Panel alone, unplug from all sockets
    MASTER_ALONE(1),
    ///< panel connected to the master who manages the game
    SECONDARY(2),
    ///< panel to connect to the Master as backup
    BACK_UP(3),
    ///< master that manages secondary panels
    MASTER_WITH_SECONDARY(4);

    /**
     * Identifier
     */
    private int id;

    /**
     * Ids 1 to 4. Each must stay unique for getByCode.
     */
    EnumPupitreState(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumPupitreState getByCode(final int idValue) {
        // An unknown id returns null rather than a default such as MASTER_ALONE.
        for (EnumPupitreState e : EnumPupitreState.values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
