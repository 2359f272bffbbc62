package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Table tennis score frame: a 9-byte payload of status, sport digit, home and guest sets (one byte
 * each), home and guest scores (two bytes each) and the set number.
 */
public class Message21 extends Message {

    private String scoreSetHomeDisplay;
    private String scoreSetGuestDisplay;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private String numberSet;
    private boolean chronoStop;
    private boolean teamHomeService;

    public Message21() {
        super(EnumMessage.MESSAGE_TABLE_TENNIS_SCORE, 9);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // Bit 7 is always set; 0x02 chrono stopped, 0x10 home service (both give 0x92).
        byte motEtat = (byte) 0x80;
        if (chronoStop) motEtat = (byte) (0x02 | motEtat);
        if (teamHomeService) motEtat = (byte) (0x10 | motEtat);
        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);
        ret[2] = firstChar(scoreSetHomeDisplay);
        ret[3] = firstChar(scoreSetGuestDisplay);
        // Only the first two characters of a score go out: 7 is sent as " 7" and 42 as "42".
        putTwo(ret, 4, scoreHomeDisplay);
        putTwo(ret, 6, scoreGuestDisplay);
        ret[8] = firstChar(numberSet);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message21{" + "score set Loc=" + scoreSetHomeDisplay + " score set Vis=" + scoreSetGuestDisplay
                + " score Loc=" + scoreHomeDisplay + " score Vis=" + scoreGuestDisplay + " numberSet=" + numberSet + '}';
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }

    /**
     * A set count of 10 or more keeps the previous display, as it has one byte only.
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

    public void setScores(int scoreLocaux, int scoreVisiteurs) {
        scoreHomeDisplay = padScore(scoreLocaux);
        scoreGuestDisplay = padScore(scoreVisiteurs);
    }
}
