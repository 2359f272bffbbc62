/*
 * Builds an outgoing SET_DATA_MATCH frame whose two-byte payload carries the values given to
 * setNbPeriod and setTeam, in that order; incoming data is never read.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x58 extends Trame {

    private byte nbPeriod;
    private byte team;

    public Trame0x58() {
        super(EnumTrame.SET_DATA_MATCH);
    }

    @Override
    protected byte[] encodeDatas() {
        // A byte whose setter was never called is sent as 0, the field's default.
        byte[] ret = new byte[2];
        ret[0] = nbPeriod;
        ret[1] = team;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setNbPeriod(byte nbPeriod) {
        this.nbPeriod = nbPeriod;
    }

    public void setTeam(byte team) {
        this.team = team;
    }

    @Override
    public String toString() {
        return "Trame0x58{" +
                "nbPeriod=" + nbPeriod +
                ", team=" + team +
                '}';
    }
}
