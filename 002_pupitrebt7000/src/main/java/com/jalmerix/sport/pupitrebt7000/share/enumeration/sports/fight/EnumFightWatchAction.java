/*
 * Lists watch commands for fight sports, each carrying a fixed code from 1 to 7 that getValue
 * returns in declaration order.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight;

public enum EnumFightWatchAction {
    RESET_WATCH(1),
    STOP_WATCH(2),
    AFFECT_WATCH(3),
    END_WATCH_TOKETA(4), // Fin de toketa
    END_MAINTANING_TIME_WATCH_RESULT(5),// Fin du temps de maintien
    START_WATCH(6),
    MATCH_WIN(7);

    private int value;

    private EnumFightWatchAction(final int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
