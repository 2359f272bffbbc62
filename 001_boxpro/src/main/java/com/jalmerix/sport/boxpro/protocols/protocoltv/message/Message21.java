/*
 * Encodes a 9-byte table tennis score frame: a status byte, the sport protocol id, one character
 * per team for sets won, two characters per team for the game score, and one character for the set
 * number. setScores and setScoresSet turn the numbers into display strings and also keep the raw
 * numbers, which only toString reports. encodeDatas reads only the display strings and writes a
 * space wherever one is null or empty.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message21 extends Message {

    private String scoreSetHomeDisplay;
    private String scoreSetGuestDisplay;
    private int scoreSetHome;
    private int scoreSetGuest;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private int scoreHome;
    private int scoreGuest;
    private String numberSet;
    private boolean chronoStop;
    private boolean teamHomeService;

    public Message21() {
        super(EnumMessage.MESSAGE_TABLE_TENNIS_SCORE, 9);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // Bit 0x80 is always set. A stopped chrono adds 0x02 and home service adds 0x10, so both
        // together give 0x92.
        byte motEtat = (byte) 0x80;
        if (chronoStop) motEtat = (byte) (0x02 | motEtat);
        if (teamHomeService) motEtat = (byte) (0x10 | motEtat);

        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);

        // Only one character is sent for each team's sets won. setScoresSet builds this string
        // only for values under 10, so it is a single digit.
        if (scoreSetHomeDisplay == null || scoreSetHomeDisplay.isEmpty()) {
            ret[2] = (byte) ' ';
        } else {
            ret[2] = (byte) scoreSetHomeDisplay.charAt(0);
        }

        if (scoreSetGuestDisplay == null || scoreSetGuestDisplay.isEmpty()) {
            ret[3] = (byte) ' ';
        } else {
            ret[3] = (byte) scoreSetGuestDisplay.charAt(0);
        }
        // Only the first two characters of the game score string are sent.
        if (scoreHomeDisplay == null || scoreHomeDisplay.isEmpty()) {
            ret[4] = (byte) ' ';
            ret[5] = (byte) ' ';
        } else {
            ret[4] = (byte) scoreHomeDisplay.charAt(0);
            ret[5] = (byte) scoreHomeDisplay.charAt(1);
        }
        if (scoreGuestDisplay == null || scoreGuestDisplay.isEmpty()) {
            ret[6] = (byte) ' ';
            ret[7] = (byte) ' ';
        } else {
            ret[6] = (byte) scoreGuestDisplay.charAt(0);
            ret[7] = (byte) scoreGuestDisplay.charAt(1);
        }
        // Only the first character of numberSet is sent.
        if (numberSet == null || numberSet.isEmpty()) {
            ret[8] = (byte) ' ';
        } else {
            ret[8] = (byte) numberSet.charAt(0);
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message21{");
        sb.append("score set Loc=").append(scoreSetHome);
        sb.append(" score set Vis=").append(scoreSetGuest);
        sb.append(" score Loc=").append(scoreHome);
        sb.append(" score Vis=").append(scoreGuest);
        sb.append(" numberSet=").append(numberSet);
        sb.append('}');
        return sb.toString();
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }

    /**
     * Display strings are built only for values under 10, and each is a single digit such as "3".
     */
    public void setScoresSet(int scoreSetHome, int scoreSetGuest) {
        this.scoreSetHome = scoreSetHome;
        this.scoreSetGuest = scoreSetGuest;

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
     * Builds three-character strings, of which encodeDatas sends only the first two. For example,
     * 7 becomes " 7 " and sends ' ','7', and 42 becomes "42 " and sends '4','2'.
     */
    public void setScores(int scoreLocaux, int scoreVisiteurs) {
        this.scoreHome = scoreLocaux;
        this.scoreGuest = scoreVisiteurs;

        if (scoreLocaux < 10) {
            scoreHomeDisplay = " " + scoreLocaux + " ";
        } else if (scoreLocaux < 100) {
            scoreHomeDisplay = scoreLocaux + " ";
        } else {
            scoreHomeDisplay = String.valueOf(scoreLocaux);
        }

        if (scoreVisiteurs < 10) {
            scoreGuestDisplay = " " + scoreVisiteurs + " ";
        } else if (scoreVisiteurs < 100) {
            scoreGuestDisplay = scoreVisiteurs + " ";
        } else {
            scoreGuestDisplay = String.valueOf(scoreVisiteurs);
        }

    }




}
