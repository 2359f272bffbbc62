package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/*** management of players fouls reset during the match
 * 1- management by period
 * 2- management by mi-time
 * 3- none at all
 */
public enum EnumSportRAZ {

    PERIOD(1),
    HALFTIME(2),
    OFF(3);

    /**
     * Identifier
     */
    private int id;

    /**
     * Ids follow the type comment: 1 period, 2 half-time, 3 none.
     */
    EnumSportRAZ(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumSportRAZ getEnumByCode(final int idValue) {
        // An unknown value returns null. Note that OFF is 3 here, not 0.
        for (EnumSportRAZ e : EnumSportRAZ.values()) {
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
