package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Home players A to D have ids 1 to 4; guest players W to Z have the same ids plus 100.
 */
public enum EnumFormatPlayerInterclub {
    A(1),
    B(2),
    C(3),
    D(4),
    W(101),
    X(102),
    Y(103),
    Z(104),
    HOME(1000),
    GUEST(2000);

    public static int NB_MAX_DIFFERENT_PLAYERS_PER_TEAM = 4;

    private int id;


    EnumFormatPlayerInterclub(int id) {
        this.id = id;
    }

    /**
     * Positions 1 to 4 give a lettered player, e.g. guest position 2 gives id 102 (X). Other
     * positions give HOME or GUEST, and any team but HOME counts as guest.
     */
    public static EnumFormatPlayerInterclub getEnumForPlayer(int positionPlayer, EnumTypeTeam team) {
        EnumFormatPlayerInterclub ret;
        if (positionPlayer > 0 && positionPlayer <= NB_MAX_DIFFERENT_PLAYERS_PER_TEAM) { //Cas ou le joueur fait partie des joueurs classifies A, B, C et D
            if (EnumTypeTeam.HOME.equals(team)) {
                ret = EnumFormatPlayerInterclub.getByCode(positionPlayer);
            } else {
                ret = EnumFormatPlayerInterclub.getByCode(100 + positionPlayer);
            }
        } else { //Cas ou le joueur a une classification autre que "A, B, C et D"
            if (EnumTypeTeam.HOME.equals(team)) {
                ret = EnumFormatPlayerInterclub.HOME;
            } else {
                ret = EnumFormatPlayerInterclub.GUEST;
            }
        }
        return ret;
    }


    private static EnumFormatPlayerInterclub getByCode(int idValue) {
        for (EnumFormatPlayerInterclub e : EnumFormatPlayerInterclub.values()) {
            if (e.getId() == idValue) return e;
        }
        return null;
    }

    public static boolean isEnumHomePlayer(EnumFormatPlayerInterclub enumFormatPlayerInterclub) {
        // A to D are under 100; HOME (1000) is also a home player.
        return enumFormatPlayerInterclub.getId() < 100 || enumFormatPlayerInterclub == HOME;
    }

    private int getId() {
        return this.id;
    }
}
