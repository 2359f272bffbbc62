package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

public enum EnumPupitrePlugin {

    NONE(0x00),
    EXT1(0x01),
    EXT2(0x02);
    /**
     * Identifier
     */
    private final byte id;

    EnumPupitrePlugin(int id) {
        // The id is stored as a byte. getByCode compares it after widening to int, so
        // getByCode(256) returns null rather than NONE.
        this.id = (byte) id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumPupitrePlugin getByCode(final int idValue) {
        for (EnumPupitrePlugin e : EnumPupitrePlugin.values()) {
            // The byte id widens to int for the comparison. Only 0, 1 and 2 match, and anything
            // else returns null.
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    private byte getId() {
        return id;
    }
}
