/*
 * Encodes the badminton set frame from per-set display texts: each setter turns an integer score
 * into two right-aligned characters through Message23.setSetScore, and encodeDatas writes the
 * sport digit, then hands both arrays to Message23.putSets. Scores can be set in any order before
 * encoding, and a set never scored goes out as " 0".
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Arrays;

/**
 * Badminton set frame: a 17-byte payload of the sport digit, then two characters per score, home
 * before guest, for sets 1 to 4 (same layout as the table tennis set frame).
 */
public class Message43 extends Message {

    /**
     * Index n holds set n+1; four entries make putSets fill 1 + 4 x 4 = 17 bytes, matching the
     * size passed to super.
     */
    private final String[] scoreSetHomeDisplay = new String[4];
    private final String[] scoreSetGuestDisplay = new String[4];

    public Message43() {
        super(EnumMessage.MESSAGE_BADMINTON_SET, 17);
    }

    @Override
    protected byte[] encodeDatas() {
        final byte[] ret = new byte[size];
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);
        // Set n (from 0) lands at bytes 4n+1 for home and 4n+3 for guest, so set 4 ends at byte
        // 16.
        Message23.putSets(ret, scoreSetHomeDisplay, scoreSetGuestDisplay);
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message43 { home=" + Arrays.toString(scoreSetHomeDisplay) + " guest=" + Arrays.toString(scoreSetGuestDisplay) + '}';
    }

    public void setScoreSet1Home(int score) {
        Message23.setSetScore(scoreSetHomeDisplay, 0, score);
    }

    public void setScoreSet1Guest(int score) {
        Message23.setSetScore(scoreSetGuestDisplay, 0, score);
    }

    public void setScoreSet2Home(int score) {
        Message23.setSetScore(scoreSetHomeDisplay, 1, score);
    }

    public void setScoreSet2Guest(int score) {
        Message23.setSetScore(scoreSetGuestDisplay, 1, score);
    }

    public void setScoreSet3Home(int score) {
        Message23.setSetScore(scoreSetHomeDisplay, 2, score);
    }

    public void setScoreSet3Guest(int score) {
        Message23.setSetScore(scoreSetGuestDisplay, 2, score);
    }

    public void setScoreSet4Home(int score) {
        Message23.setSetScore(scoreSetHomeDisplay, 3, score);
    }

    public void setScoreSet4Guest(int score) {
        Message23.setSetScore(scoreSetGuestDisplay, 3, score);
    }
}
