/*
 * Asks for one team's data in a GET_DATA_EQUIPE frame whose only payload byte is the team id. The
 * byte-array constructor passes the raw data to the base class, and decodeDatas reads nothing from
 * it.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x4A extends Trame {

    /**
     * Defaults to HOME, so encoding works without calling setTeam.
     */
    private EnumTypeTeam team = EnumTypeTeam.HOME;

    public Trame0x4A() {
        super(EnumTrame.GET_DATA_EQUIPE);
    }

    public Trame0x4A(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        ret[0] = this.team.id;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setTeam(EnumTypeTeam team) {
        this.team = team;
    }

    @Override
    public String toString() {
        return "Trame0x4A{"
                + "team=" + team
                + '}';
    }
}
