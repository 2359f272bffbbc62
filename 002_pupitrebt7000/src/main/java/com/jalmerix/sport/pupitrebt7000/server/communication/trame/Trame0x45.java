/*
 * Carries one value for a SET_INIT_PANNEAU_SPORT frame: setIdSportVideoSport stores it and
 * encodeDatas emits it as the single payload byte, while decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Data of Trame configuration of display.
 */
public class Trame0x45 extends Trame {

    private int idSportVideoSport;

    public Trame0x45() {
        super(EnumTrame.SET_INIT_PANNEAU_SPORT);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        // The cast keeps only the low 8 bits of the int, so 256 is sent as 0 and 200 is sent as
        // 0xC8.
        ret[0] = (byte) this.idSportVideoSport;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setIdSportVideoSport(int idSportVideoSport) {
        this.idSportVideoSport = idSportVideoSport;
    }

    @Override
    public String toString() {
        return "Trame0x45{"
                + "idSportVideoSport=" + idSportVideoSport
                + '}';
    }
}
