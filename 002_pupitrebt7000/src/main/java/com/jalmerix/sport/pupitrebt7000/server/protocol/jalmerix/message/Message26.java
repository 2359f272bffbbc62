package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Tennis score frame: a 13-byte payload of status, sport digit, set scores (one byte each), game
 * scores and points (two bytes each) and the set number.
 */
public class Message26 extends Message {

    private String scoreSetHomeDisplay;
    private String scoreSetGuestDisplay;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private String scorePointHomeDisplay;
    private String scorePointGuestDisplay;
    private boolean teamHomeService;
    private String numberSet;

    public Message26() {
        super(EnumMessage.MESSAGE_TENNIS_SCORE, 13);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[this.size];
        // Bit 7 is always set; 0x10 when the home team serves.
        byte motEtat = (byte) 0x80;
        if (teamHomeService) {
            motEtat = (byte) (motEtat | 0x10);
        }
        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);
        ret[2] = firstChar(scoreSetHomeDisplay);
        ret[3] = firstChar(scoreSetGuestDisplay);
        // An unset game or point score is sent as two spaces.
        putTwo(ret, 4, scoreHomeDisplay);
        putTwo(ret, 6, scoreGuestDisplay);
        putTwo(ret, 8, scorePointHomeDisplay);
        putTwo(ret, 10, scorePointGuestDisplay);
        // Only the first character of the set number is sent.
        ret[12] = firstChar(numberSet);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message26{" + "score set Loc=" + scoreSetHomeDisplay + " score set Vis=" + scoreSetGuestDisplay
                + " score Loc=" + scoreHomeDisplay + " score Vis=" + scoreGuestDisplay
                + " point Loc=" + scorePointHomeDisplay + " point Vis=" + scorePointGuestDisplay + " numberSet=" + numberSet + '}';
    }

    /**
     * A value of 10 or more keeps the previous display.
     */
    public void setScoresSet(int scoreSetHome, int scoreSetGuest) {
        if (scoreSetHome < 10) {
            scoreSetHomeDisplay = String.valueOf(scoreSetHome);
        }
        if (scoreSetGuest < 10) {
            scoreSetGuestDisplay = String.valueOf(scoreSetGuest);
        }
    }

    public void setNumberSet(String numberSet) {
        this.numberSet = numberSet;
    }

    /**
     * Right-aligned in two characters (7 gives " 7"); 100 or more keeps the previous display.
     */
    public void setScores(int scoreHome, int scoreGuest) {
        if (scoreHome < 10) {
            scoreHomeDisplay = " " + scoreHome;
        } else if (scoreHome < 100) {
            scoreHomeDisplay = String.valueOf(scoreHome);
        }
        if (scoreGuest < 10) {
            scoreGuestDisplay = " " + scoreGuest;
        } else if (scoreGuest < 100) {
            scoreGuestDisplay = String.valueOf(scoreGuest);
        }
    }

    /**
     * Neither point may be null. One character is right-aligned ("0" gives " 0"), two pass as
     * they are ("15"), any other length keeps the previous display.
     */
    public void setPoint(String pointHome, String pointGuest) {
        if (pointHome.length() == 1) {
            scorePointHomeDisplay = " " + pointHome;
        } else if (pointHome.length() == 2) {
            scorePointHomeDisplay = pointHome;
        }
        if (pointGuest.length() == 1) {
            scorePointGuestDisplay = " " + pointGuest;
        } else if (pointGuest.length() == 2) {
            scorePointGuestDisplay = pointGuest;
        }
    }

    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }
}
