/*
 * Decodes a GET_DATA_MATCH_ACK frame: the raw-byte constructor hands the data to Trame, and
 * decodeDatas reads the period count and team from the first two payload bytes, which the getters
 * then return. The frame is never encoded, so encodeDatas yields null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x5A extends Trame {

    private byte nbPeriod;
    private EnumTypeTeam team;

    public Trame0x5A() {
        super(EnumTrame.GET_DATA_MATCH_ACK);
    }

    public Trame0x5A(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        nbPeriod = rawData[0];
        // The team byte is mapped through EnumTypeTeam.findById; rawData shorter than two bytes
        // throws ArrayIndexOutOfBoundsException.
        team = EnumTypeTeam.findById(rawData[1]);
    }

    public byte getNbPeriod() {
        return nbPeriod;
    }

    public EnumTypeTeam getTeam() {
        return team;
    }

    @Override
    public String toString() {
        return "Trame0x5A{" +
                "nbPeriod=" + nbPeriod +
                ", team=" + team +
                '}';
    }
}
