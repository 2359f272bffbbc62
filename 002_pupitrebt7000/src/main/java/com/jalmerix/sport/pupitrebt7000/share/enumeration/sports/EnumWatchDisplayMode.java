package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/***
 * Game Clock mode used in the hours of some specific sports
 *
 */
public enum  EnumWatchDisplayMode {

    ONLY_SCORE(0x01),  ///< Game Clock display score only
    WATCH_SCORE(0x02), ///< Game Clock display game clock as in 99.99 format and score
    TIME_HOUR_SCORE(0x03); ///< Game clock display hours minutes as in 99.99 format and score

    /**
     * Identifier
     */
    private int id;

    /**
     * Ids 0x01 to 0x03. 0 is not a display mode.
     */
    EnumWatchDisplayMode(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumWatchDisplayMode getEnumByCode(final int idValue) {
        // An unknown id returns null rather than ONLY_SCORE.
        for (EnumWatchDisplayMode e : EnumWatchDisplayMode.values()) {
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
