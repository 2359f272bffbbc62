/*
 * Builds a 13-byte tennis score frame: a status byte carrying the serving side, the sport digit,
 * then set counts, game scores, points and the set number as ASCII characters. The setters store
 * raw values and also prepare fixed-width display text, and encodeDatas reads only that text
 * together with the service flag. Decoding does nothing because the message is only sent.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message26 extends Message {

    /**
     * Set counts take one character each, while game scores and points take two. Each stays null
     * until its setter accepts a value.
     */
    private String scoreSetHomeDisplay;
    private String scoreSetGuestDisplay;
    private int scoreSetHome;
    private int scoreSetGuest;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private int scoreHome;
    private int scoreGuest;
    private String scorePointHomeDisplay;
    private String scorePointGuestDisplay;
    private String scorePointHome;
    private String scorePointGuest;
    private boolean teamHomeService;
    private String numberSet;


    /**
     * Constructor by default
     */
    public Message26() {
        // 13 matches the bytes encodeDatas writes, indexes 0 to 12.
        super(EnumMessage.MESSAGE_TENNIS_SCORE, 13);
    }

    /**
     * Encode the datas of the message
     *
     * @return the encoded datas
     */
    @Override
    protected byte[] encodeDatas () {

        byte[] ret = new byte[this.size];
        // -128 is 0x80, so the status byte always has its top bit set. With home service, OR with
        // 0x10 gives 0x90, which is -112 as a signed byte.
        byte motEtat = -128;

        if (teamHomeService) {
            motEtat = (byte) (motEtat | 0x10);
        }

        ret[0] = motEtat;
        // 48 is the code of '0', so sport id 3 is sent as the character '3'.
        ret[1] = (byte) (48 + idProtocoleForCurrentSport);

        // Each set count uses a single byte and is sent as a space while unset.
        if (scoreSetHomeDisplay == null || scoreSetHomeDisplay.isEmpty()) {
            ret[2] = ' '; // SPACE
        } else {
            ret[2] = (byte) scoreSetHomeDisplay.charAt(0);
        }

        if (scoreSetGuestDisplay == null || scoreSetGuestDisplay.isEmpty()) {
            ret[3] = ' '; // SPACE
        } else {
            ret[3] = (byte) scoreSetGuestDisplay.charAt(0);
        }

        // Unlike the table tennis set scores, an unset game score or point is sent as two spaces
        // rather than " 0".
        if (scoreHomeDisplay == null || scoreHomeDisplay.isEmpty()) {
            ret[4] = ' '; // SPACE
            ret[5] = ' '; // SPACE
        } else {
            ret[4] = (byte) scoreHomeDisplay.charAt(0);
            ret[5] = (byte) scoreHomeDisplay.charAt(1);
        }

        if (scoreGuestDisplay == null || scoreGuestDisplay.isEmpty()) {
            ret[6] = ' '; // SPACE
            ret[7] = ' '; // SPACE
        } else {
            ret[6] = (byte) scoreGuestDisplay.charAt(0);
            ret[7] = (byte) scoreGuestDisplay.charAt(1);
        }

        if (scorePointHomeDisplay == null || scorePointHomeDisplay.isEmpty()) {
            ret[8] = ' '; // SPACE
            ret[9] = ' '; // SPACE
        } else {
            ret[8] = (byte) scorePointHomeDisplay.charAt(0);
            ret[9] = (byte) scorePointHomeDisplay.charAt(1);
        }

        if (scorePointGuestDisplay == null || scorePointGuestDisplay.isEmpty()) {
            ret[10] = ' '; // SPACE
            ret[11] = ' '; // SPACE
        } else {
            ret[10] = (byte) scorePointGuestDisplay.charAt(0);
            ret[11] = (byte) scorePointGuestDisplay.charAt(1);
        }

        // Only the first character of numberSet is sent, so longer text is cut, and null or empty
        // gives a space.
        if (numberSet == null || numberSet.isEmpty()) {
            ret[12] = ' '; // SPACE
        } else {
            ret[12] = (byte) numberSet.charAt(0);
        }

        return ret;
    }

    /**
     * Nothing to decode for this message
     *
     * @param rawData The raw datas to decode
     */
    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    /**
     * Leaves out the service flag and the display strings that are actually encoded.
     */
    @Override
    public String toString() {
        return "Message26{" +
                "score set Loc=" + scoreSetHome +
                " score set Vis=" + scoreSetGuest +
                " score Loc=" + scoreHome +
                " score Vis=" + scoreGuest +
                " point Loc=" + scorePointHome +
                " point Vis=" + scorePointGuest +
                " numberSet=" + numberSet +
                '}';
    }

    /**
     * A set count of 10 or more updates only the integer and leaves the previous display
     * character, or the space default, in place.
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
     * Five becomes " 5" and 30 stays "30". A value of 100 or more keeps the old display text.
     */
    public void setScores(int scoreHome, int scoreGuest) {
        this.scoreHome = scoreHome;
        this.scoreGuest = scoreGuest;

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
     * Both arguments must be non-null because length() is called on each. A one-character point
     * such as "0" becomes " 0", a two-character point such as "15" is kept as is, and any other
     * length leaves the previous display text.
     */
    public void setPoint(String pointHome, String pointGuest) {
        this.scorePointHome = pointHome;
        this.scorePointGuest = pointGuest;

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

    /**
     * Read by encodeDatas to set bit 0x10 of the status byte.
     */
    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }
}
