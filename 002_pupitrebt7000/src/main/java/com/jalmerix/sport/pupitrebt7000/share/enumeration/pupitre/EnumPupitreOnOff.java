package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Values possible for eco mode on panel whitout INT
 */
public enum EnumPupitreOnOff {
    ON(1),
    OFF(2);

    /**
     * Identifier
     */
    private int id;

    /**
     * OFF is 2, not 0. A zero code is therefore unknown.
     */
    EnumPupitreOnOff(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumPupitreOnOff getByCode(final int idValue) {
        // getByCode(0) returns null, not OFF.
        for (EnumPupitreOnOff e : EnumPupitreOnOff.values()) {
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
