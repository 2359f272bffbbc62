/*
 * Asks for a score in a GET_SCORE frame whose two bytes are the score type id and the order.
 * setEnumTypeScore must be called before encoding, because that field starts null; orderScore
 * defaults to 0. The byte-array constructor passes the data to the base class, and decodeDatas
 * ignores it.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;

public class Trame0x52 extends Trame {

    private int orderScore;

    private EnumTypeScore enumTypeScore;

    public Trame0x52() {
        super(EnumTrame.GET_SCORE);
    }

    public Trame0x52(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[2];
        ret[0] = enumTypeScore.id;
        // Only the low 8 bits of the order are sent, so 256 goes out as 0.
        ret[1] = (byte) this.orderScore;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setEnumTypeScore(EnumTypeScore enumTypeScore) {
        this.enumTypeScore = enumTypeScore;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    @Override
    public String toString() {
        return "Trame0x52{"
                + "orderScore=" + orderScore
                + ", enumTypeScore=" + enumTypeScore
                + '}';
    }
}
