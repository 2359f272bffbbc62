package com.jalmerix.sport.boxpro.protocols.lnb.dto.game;

/**
 * Codes run 0 to 2. getByCode returns null for any other code, so callers must handle null.
 */
public enum EnumLNBPossessionTeam {

    OFF(0),
    HOME(1),
    GUEST(2);

    private int id;

    private EnumLNBPossessionTeam(int id) {
        this.id = id;
    }

    /**
     * Retrieve the corresponding enum from value
     *
     * @param id value defined
     * @return EnumLNBPossessionTeam corresponding enum or null
     */
    public static EnumLNBPossessionTeam getByCode(int id) {
        for (EnumLNBPossessionTeam e : values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
