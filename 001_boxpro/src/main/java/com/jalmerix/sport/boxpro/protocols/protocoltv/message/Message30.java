package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * M30 : Envoi du score équipe - BASKET
 */
public class Message30 extends Message{

    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private int scoreHome;
    private int scoreGuest;


    public Message30( ){
        // The payload is 7 bytes: the sport byte, then three characters of home score and three of
        // guest score.
        super(EnumMessage.MESSAGE_BASKET_SCORE, 7);
    }

    //encode the object byte[] for NET message
    protected byte[] encodeDatas() {
        byte [] ret = new byte[this.size];
        ret[0] = (byte)(48 + idProtocoleForCurrentSport);
        // adds score home to data
        if (scoreHomeDisplay != null && !scoreHomeDisplay.isEmpty()) {
            // Three characters are read, so the display string must be at least three long.
            // setScores produces that for any score from 0 up. Four-digit scores are cut to their
            // first three digits.
            ret[1] = (byte) scoreHomeDisplay.charAt(0);
            ret[2] = (byte) scoreHomeDisplay.charAt(1);
            ret[3] = (byte) scoreHomeDisplay.charAt(2);
        }
        else {
            // Before setScores is called, a score is sent as three spaces.
            ret[1] = 32;
            ret[2] = 32;
            ret[3] = 32;
        }
        // adds score guest to data
        if (scoreGuestDisplay != null && !scoreGuestDisplay.isEmpty()) {
            ret[4] = (byte)scoreGuestDisplay.charAt(0);
            ret[5] = (byte)scoreGuestDisplay.charAt(1);
            ret[6] = (byte)scoreGuestDisplay.charAt(2);
        }
        else {
            ret[4] = 32;
            ret[5] = 32;
            ret[6] = 32;
        }
        return ret;
    }

    //decode the object byte[]
    protected void decodeDatas(byte [] rawData) {

    }

    @Override
    public String toString() {
        return "Message30{"+
                "score Loc=" + scoreHome +
                "score Vis=" + scoreGuest +
                '}';
    }

    public void setScores(int scoreHome, int scoreGuest) {
        this.scoreHome = scoreHome;
        this.scoreGuest = scoreGuest;
        // condition to create the score to display " 0 "
        if(scoreHome < 10) {
            // Home scores are right-aligned in three characters: 5 becomes " 5 ", 42 becomes "
            // 42", 123 stays "123".
            scoreHomeDisplay = " " + scoreHome + " ";
        }
        // condition to create the score to display " 10"
        else if(scoreHome < 100) {
            scoreHomeDisplay = " " + scoreHome;
        }
        else {
            scoreHomeDisplay = String.valueOf(scoreHome);
        }

        // condition to create the score to display " 0 "
        if(scoreGuest < 10) {
            scoreGuestDisplay = " " + scoreGuest + " ";
        }
        // condition to create the score to display "10 "
        else if(scoreGuest < 100) {
            // Unlike home, a two-digit guest score is left-aligned: 42 becomes "42 ".
            scoreGuestDisplay = scoreGuest + " ";
        }
        else {
            scoreGuestDisplay = String.valueOf(scoreGuest);
        }
    }

    public int getScoreHome(){
        return this.scoreHome;
    }

    public int getScoreGuest(){
        return this.scoreGuest;
    }
}
