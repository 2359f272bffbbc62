package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Arrays;

/**
 * Table tennis set frame: a 25-byte payload of the sport digit, then two characters per score,
 * home before guest, for sets 1 to 6.
 */
public class Message23 extends Message {

    private final String[] scoreSetHomeDisplay = new String[6];
    private final String[] scoreSetGuestDisplay = new String[6];

    public Message23() {
        // 1 + 6 sets x 2 sides x 2 characters = 25.
        super(EnumMessage.MESSAGE_TABLE_TENNIS_SET, 25);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);
        putSets(ret, scoreSetHomeDisplay, scoreSetGuestDisplay);
        return ret;
    }

    /**
     * Set n (from 0) puts home at 4n+1 and guest at 4n+3. A score never set is sent as " 0".
     */
    static void putSets(byte[] ret, String[] home, String[] guest) {
        for (int set = 0; set < home.length; set++) {
            putSetScore(ret, 4 * set + 1, home[set]);
            putSetScore(ret, 4 * set + 3, guest[set]);
        }
    }

    private static void putSetScore(byte[] ret, int i, String score) {
        if (score == null || score.isEmpty()) {
            ret[i] = (byte) ' ';
            ret[i + 1] = (byte) '0';
        } else {
            ret[i] = (byte) score.charAt(0);
            ret[i + 1] = (byte) score.charAt(1);
        }
    }

    /**
     * Right-aligns a set score in two characters: 7 gives " 7", 42 gives "42". A value of 100 or
     * more keeps the previous text.
     */
    static void setSetScore(String[] displays, int set, int score) {
        if (score < 10) {
            displays[set] = " " + score;
        } else if (score < 100) {
            displays[set] = String.valueOf(score);
        }
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message23 { home=" + Arrays.toString(scoreSetHomeDisplay) + " guest=" + Arrays.toString(scoreSetGuestDisplay) + '}';
    }

    public void setScoreSet1Home(int score) {
        setSetScore(scoreSetHomeDisplay, 0, score);
    }

    public void setScoreSet1Guest(int score) {
        setSetScore(scoreSetGuestDisplay, 0, score);
    }

    public void setScoreSet2Home(int score) {
        setSetScore(scoreSetHomeDisplay, 1, score);
    }

    public void setScoreSet2Guest(int score) {
        setSetScore(scoreSetGuestDisplay, 1, score);
    }

    public void setScoreSet3Home(int score) {
        setSetScore(scoreSetHomeDisplay, 2, score);
    }

    public void setScoreSet3Guest(int score) {
        setSetScore(scoreSetGuestDisplay, 2, score);
    }

    public void setScoreSet4Home(int score) {
        setSetScore(scoreSetHomeDisplay, 3, score);
    }

    public void setScoreSet4Guest(int score) {
        setSetScore(scoreSetGuestDisplay, 3, score);
    }

    public void setScoreSet5Home(int score) {
        setSetScore(scoreSetHomeDisplay, 4, score);
    }

    public void setScoreSet5Guest(int score) {
        setSetScore(scoreSetGuestDisplay, 4, score);
    }

    public void setScoreSet6Home(int score) {
        setSetScore(scoreSetHomeDisplay, 5, score);
    }

    public void setScoreSet6Guest(int score) {
        setSetScore(scoreSetGuestDisplay, 5, score);
    }
}
