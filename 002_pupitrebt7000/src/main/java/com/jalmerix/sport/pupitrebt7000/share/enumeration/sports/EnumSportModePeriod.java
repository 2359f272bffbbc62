package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/***
 * Countdown or countup
 */
public enum EnumSportModePeriod {

    DOWN(1), ///< Countdown
    UP(2);   ///< Countup

    /**
     * Numeric identifier of the enum
     */
    private int id;

    /**
     * Instantiate an enum with its numeric identifier
     *
     * @param id numeric identifier
     */
    EnumSportModePeriod(int id) {
        // Ids are 1 for countdown and 2 for countup. 0 is not a mode.
        this.id = id;
    }

    /**
     * Return an enum from its numeric identifier
     *
     * @param idValue numeric identifier
     * @return the corresponding enum or null if no corresponding enum
     */
    public static EnumSportModePeriod getByCode(final int idValue) {
        // A linear scan by id. Any value other than 1 or 2 returns null rather than a default
        // direction.
        for (EnumSportModePeriod e : EnumSportModePeriod.values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    /***
     * Return numeric identifier
     *
     * @return numeric identifier
     */
    public int getId() {
        return id;
    }

}
