/*
 * Reads the GET_DATA_EQUIPE_ACK reply into score, fault, penalty, timeout and bonus fields that
 * callers reach through getters. encodeDatas returns null, so the frame is meant only for
 * decoding. Until decodeDatas runs, the fields keep Java defaults, and score is null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x4B extends Trame {

    private String score;
    private int fautes;
    private int penalites;
    private int nbTempsMorts;
    private boolean tempsMortsProcess;
    private boolean bonus1;
    private boolean bonus2;

    public Trame0x4B() {
        super(EnumTrame.GET_DATA_EQUIPE_ACK);
    }

    public Trame0x4B(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Bytes 0–2 hold the score. They are copied out and converted by convertTabByteToString,
        // then by convertHexToString, and trim removes surrounding whitespace from the result.
        // Input of fewer than eight bytes throws ArrayIndexOutOfBoundsException.
        final byte[] valHome = new byte[3];
        System.arraycopy(rawData, 0, valHome, 0, 3);
        final String temp = convertTabByteToString(valHome);
        this.score = convertHexToString(temp).trim();
        // Bytes are signed, so 0xFF reads as -1, the same value Trame0x48 sends for a negative
        // count. Values of 128 to 255 also come back negative.
        this.fautes = rawData[3];
        this.penalites = rawData[4];
        this.nbTempsMorts = rawData[5];
        // Only the value 2 means a timeout is in progress; 0, 1 and every other value read as
        // false.
        this.tempsMortsProcess = rawData[6] == 2;
        // Bit 0 and bit 1 of byte 7 are the two bonus flags, the same layout Trame0x48 encodes;
        // 0x03 sets both.
        this.bonus1 = (rawData[7] & 1) != 0;
        this.bonus2 = (rawData[7] & 2) != 0;
    }

    public String getScore() {
        return score;
    }

    public int getFautes() {
        return fautes;
    }

    public int getPenalites() {
        return penalites;
    }

    public int getNbTempsMorts() {
        return nbTempsMorts;
    }

    public boolean isTempsMortsProcess() {
        return tempsMortsProcess;
    }

    public boolean isBonus1() {
        return bonus1;
    }

    public boolean isBonus2() {
        return bonus2;
    }

    @Override
    public String toString() {
        return "Trame0x4B{"
                + "fautes=" + fautes
                + ", score='" + score + '\''
                + ", penalites=" + penalites
                + ", nbTempsMorts=" + nbTempsMorts
                + ", tempsMortsProcess=" + tempsMortsProcess
                + ", bonus1=" + bonus1
                + ", bonus2=" + bonus2
                + '}';
    }
}
