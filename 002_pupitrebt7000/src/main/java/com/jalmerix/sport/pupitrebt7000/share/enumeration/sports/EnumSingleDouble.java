package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/***
 * Single or double
 *
 */
public enum  EnumSingleDouble {

    SINGLE(1),
    DOUBLE(2);

    /**
     * Identifier
     */
    private int id;

    /**
     * Ids 1 and 2. 0 is not a valid code.
     */
    EnumSingleDouble(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumSingleDouble getByCode(final int idValue) {
        // An unknown value returns null, so callers must choose a default themselves.
        for (EnumSingleDouble e : EnumSingleDouble.values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    public int getId(){
        return id;
    }

}
