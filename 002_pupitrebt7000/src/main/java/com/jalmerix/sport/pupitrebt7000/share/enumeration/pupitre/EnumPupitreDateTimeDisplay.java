package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Date hour format
 */
public enum EnumPupitreDateTimeDisplay {
    H12(1),
    H24(2);

    /**
     * Identifier
     */
    private int id;

    /**
     * Ids start at 1, so 0 is not a valid format code.
     */
    EnumPupitreDateTimeDisplay(int id) {
        this.id = id;
    }

    /**
     * Retrieve an enum from an integer
     *
     * @param idValue an integer
     * @return the enum corresponding to the integer or null if not found
     */
    public static EnumPupitreDateTimeDisplay getByCode(final int idValue) {
        // Plain int comparison with no cast. getByCode(0) or any value other than 1 or 2 returns
        // null.
        for (EnumPupitreDateTimeDisplay e : EnumPupitreDateTimeDisplay.values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    /**
     * Getter for the identifier of this enum.
     *
     * @return an integer
     */
    public int getId() {
        return id;
    }
}
