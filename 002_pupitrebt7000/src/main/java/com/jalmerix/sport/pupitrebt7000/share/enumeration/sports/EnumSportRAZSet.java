package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/**
 * Reset management at each set or none
 */
public enum EnumSportRAZSet {

    SET(1),
    OFF(2);

    /**
     * Identifier
     */
    private int id;

    /**
     * SET is 1 and OFF is 2. 0 is unknown.
     */
    EnumSportRAZSet(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumSportRAZSet getEnumByCode(final int idValue) {
        // An unknown value returns null rather than OFF.
        for (EnumSportRAZSet e : EnumSportRAZSet.values()) {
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
