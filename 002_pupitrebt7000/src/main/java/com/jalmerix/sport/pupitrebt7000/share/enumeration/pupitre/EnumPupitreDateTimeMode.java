package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

/**
 * Date / hour modes on panel when no INT.
 */
public enum EnumPupitreDateTimeMode {

    ///< Game configurations
    MODE_GAME(0x00),
    ///< Hour display setup
    MODE_HOUR(0x01),
    ///< Hour display and messages setup
    MODE_HOUR_MESSAGE(0x02),
    ///< Game and hour display setup
    MODE_GAME_HOUR(0x05),
    ///< Hour display powered down
    MODE_ECO(0x03),
    ///< Messages setup
    MODE_MESSAGE(0x04),
    ///< Blackboard
    MODE_PANNEAU_AU_NOIR(0x06);

    /**
     * Identifier
     */
    private int id;

    /**
     * The id goes through a byte cast before being stored as int. Values 0x00 to 0x06 are
     * unchanged, but an id above 127 would be stored negative.
     */
    EnumPupitreDateTimeMode(int id){
        this.id = (byte) id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumPupitreDateTimeMode getEnumByCode(final int idValue) {
        // Lookup is by id, not position, so the out-of-order declaration (MODE_GAME_HOUR 0x05
        // before MODE_ECO 0x03) does not matter. An unknown id returns null.
        for (EnumPupitreDateTimeMode e : EnumPupitreDateTimeMode.values()) {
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
