/*
 * Two ways of entering a penalty, from a player list or the keyboard, each with an id; getByCode
 * scans the constants and gives null for an unknown id.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty;

public enum EnumPenaltyModeSelected {

    LIST_PLAYER(1),
    KEY_BOARD(2);

    private int id;

    EnumPenaltyModeSelected(int id) {
        this.id = id;
    }

    public static EnumPenaltyModeSelected getByCode(int idValue){
        for(EnumPenaltyModeSelected e : EnumPenaltyModeSelected.values()){
            if(e.getId() == idValue) return e;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }
}
