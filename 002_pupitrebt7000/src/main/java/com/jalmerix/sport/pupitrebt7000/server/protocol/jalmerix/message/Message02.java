package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Handball score frame: a 7-byte payload of the sport digit and two 3-character scores.
 */
public class Message02 extends Message {

    private String scoreHomeDisplay;
    private String scoreGuestDisplay;

    public Message02() {
        super(EnumMessage.MESSAGE_HAND_SCORE, 7);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
        putScore(ret, 1, scoreHomeDisplay);
        putScore(ret, 4, scoreGuestDisplay);
        return ret;
    }

    /**
     * Three characters from index i; a score never set is sent as " 00".
     */
    private static void putScore(byte[] ret, int i, String score) {
        if (score == null || score.isEmpty()) {
            ret[i] = (byte) ' ';
            ret[i + 1] = (byte) '0';
            ret[i + 2] = (byte) '0';
        } else {
            ret[i] = (byte) score.charAt(0);
            ret[i + 1] = (byte) score.charAt(1);
            ret[i + 2] = (byte) score.charAt(2);
        }
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message02{" + "score Loc=" + scoreHomeDisplay + "score Vis=" + scoreGuestDisplay + '}';
    }

    /**
     * Pads each score to three characters: 7 gives " 07", 42 gives " 42", 123 gives "123".
     */
    public void setScores(int scoreHome, int scoreGuest) {
        scoreHomeDisplay = display(scoreHome);
        scoreGuestDisplay = display(scoreGuest);
    }

    private static String display(int score) {
        if (score < 10) {
            return " 0" + score;
        } else if (score < 100) {
            return " " + score;
        }
        return String.valueOf(score);
    }
}
