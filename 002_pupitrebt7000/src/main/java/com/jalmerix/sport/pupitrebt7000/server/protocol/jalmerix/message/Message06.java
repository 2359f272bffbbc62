package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Volleyball score frame: a 13-byte payload of status, sport digit, set number, two set scores,
 * two 2-character scores, two time-out digits and a 2-character time-out chrono.
 */
public class Message06 extends Message {

    private String numberSet;
    private String scoreSetHomeDisplay;
    private String scoreSetGuestDisplay;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private int nbTimeOutHome;
    private int nbTimeOutGuest;
    private String valueChronoTimeOut;
    private boolean chronoStop;
    private boolean teamHomeService;
    private boolean klaxonOn;

    public Message06() {
        super(EnumMessage.MESSAGE_VOLLEYBALL_SCORE, 13);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // Bit 7 is always set. Bit 1: chrono stopped, bit 2: horn, bit 3: home service.
        byte motEtat = (byte) 0x80;
        if (chronoStop) {
            motEtat |= 1 << 1;
        }
        if (klaxonOn) {
            motEtat |= 1 << 2;
        }
        if (teamHomeService) {
            motEtat |= 1 << 3;
        }
        ret[0] = motEtat;
        ret[1] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
        // Set number and set scores send their first character only.
        ret[2] = firstChar(numberSet);
        ret[3] = firstChar(scoreSetHomeDisplay);
        ret[4] = firstChar(scoreSetGuestDisplay);
        putTwo(ret, 5, scoreHomeDisplay);
        putTwo(ret, 7, scoreGuestDisplay);
        ret[9] = (byte) (nbTimeOutHome + 0x30);
        ret[10] = (byte) (nbTimeOutGuest + 0x30);
        // A non-empty time-out chrono must hold at least two characters.
        if (valueChronoTimeOut == null || valueChronoTimeOut.isEmpty()) {
            ret[11] = (byte) ' ';
            ret[12] = (byte) ' ';
        } else {
            ret[11] = (byte) valueChronoTimeOut.charAt(0);
            ret[12] = (byte) valueChronoTimeOut.charAt(1);
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message06{" +
                "chronoStop=" + chronoStop +
                ", klaxonOn=" + klaxonOn +
                ", teamHomeService=" + teamHomeService +
                ", numberSet='" + numberSet + '\'' +
                ", scoreSet='" + scoreSetHomeDisplay + "'/'" + scoreSetGuestDisplay + '\'' +
                ", score='" + scoreHomeDisplay + "'/'" + scoreGuestDisplay + '\'' +
                ", timeOut=" + nbTimeOutHome + "/" + nbTimeOutGuest +
                ", valueChronoTimeOut='" + valueChronoTimeOut + '\'' +
                '}';
    }

    /**
     * A set score of 10 or more keeps the previous display, or a space if none was set.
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
     * Pads each score to three characters (5 gives " 5 ", 12 gives "12 "); only the first two are
     * sent.
     */
    public void setScores(int scoreLocaux, int scoreVisiteurs) {
        scoreHomeDisplay = padScore(scoreLocaux);
        scoreGuestDisplay = padScore(scoreVisiteurs);
    }

    public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
        this.nbTimeOutHome = nbTimeOutHome;
        this.nbTimeOutGuest = nbTimeOutGuest;
    }

    public void setValueChronoTimeOut(String valueChronoTimeOut) {
        this.valueChronoTimeOut = valueChronoTimeOut;
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setKlaxonOn(boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }

    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }
}
