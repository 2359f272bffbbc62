package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Message direction
 */
public enum EnumPupitreMessageDirection {

    /**
     * Ids are 1 and 2. 0 is not a direction.
     */
    LEFT_TO_RIGHT(1), RIGHT_TO_LEFT(2);

    /**
     * Identifier
     */
    private int id;

    EnumPupitreMessageDirection(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumPupitreMessageDirection getByCode(final int idValue) {
        // Any value other than 1 or 2 returns null. The id itself cannot be read from outside
        // because getId is private.
        for (EnumPupitreMessageDirection e : EnumPupitreMessageDirection.values()) {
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
