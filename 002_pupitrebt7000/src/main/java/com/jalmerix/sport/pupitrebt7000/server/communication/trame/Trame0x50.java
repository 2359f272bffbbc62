/*
 * Reads the GET_DATA_JOUEUR_ACK reply into a player's score, faults, on-field flag, chrono value
 * and blink flag, all taken from the first five bytes. encodeDatas returns null, because the frame
 * is meant only for decoding.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Data of knowledge of a player
 * This frame return some info about player saved in caboard
 */
public class Trame0x50 extends Trame {

    private String score;

    private int fautes;

    private boolean onField;

    private int chronoRunningOnPlayer;

    private boolean isBlink;

    public Trame0x50() {
        super(EnumTrame.GET_DATA_JOUEUR_ACK);
    }

    public Trame0x50(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    /**
     * Throws an ArrayIndexOutOfBoundsException if rawData holds fewer than 5 bytes.
     */
    @Override
    protected void decodeDatas(byte[] rawData) {
        // The score is the signed decimal form of a single byte, unlike the three-character scores
        // read in Trame0x4B. 0xFF gives "-1", and a byte of 200 gives "-56".
        this.score = "" + rawData[0];
        this.fautes = rawData[1];
        // Only an exact 1 counts as true, here and for isBlink; a byte of 2 reads as false.
        this.onField = rawData[2] == 1;
        // The value is signed, so bytes from 128 to 255 come back negative.
        this.chronoRunningOnPlayer = rawData[3];
        this.isBlink = rawData[4] == 1;

    }

    public String getScore() {
        return score;
    }

    public int getFautes() {
        return fautes;
    }

    public boolean isOnField() {
        return onField;
    }

    public int getChronoRunningOnPlayer() {
        return chronoRunningOnPlayer;
    }

    public boolean isBlink() {
        return isBlink;
    }

    @Override
    public String toString() {
        return "Trame0x50{"
                + "\nscore='" + score + '\''
                + "\nfautes=" + fautes
                + "\nonField=" + onField
                + "\nchronoRunningOnPlayer=" + chronoRunningOnPlayer
                + "\nisBlink=" + isBlink
                + '}';
    }
}
