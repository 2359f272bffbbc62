/*
 * Builds the outgoing frame for the table tennis set scores: one sport byte followed by two ASCII
 * bytes for each side of six sets. Callers set integer scores through the setters, which also
 * store a two-character display text, and encodeDatas later copies only that text into the frame.
 * The message is send-only, so decoding does nothing. The integer fields feed toString alone, so
 * they can differ from what is sent when a score is 100 or more.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message23 extends Message {

    /**
     * Two-character text for each set and side, written by the setters and copied byte by byte
     * into the frame. Each stays null until its setter receives a value below 100.
     */
    private String scoreSet1HomeDisplay;
    private String scoreSet2HomeDisplay;
    private String scoreSet3HomeDisplay;
    private String scoreSet4HomeDisplay;
    private String scoreSet5HomeDisplay;
    private String scoreSet6HomeDisplay;

    private String scoreSet1GuestDisplay;
    private String scoreSet2GuestDisplay;
    private String scoreSet3GuestDisplay;
    private String scoreSet4GuestDisplay;
    private String scoreSet5GuestDisplay;
    private String scoreSet6GuestDisplay;

    /**
     * Raw set scores, read only by toString; encodeDatas uses the display strings instead.
     */
    private int scoreSet1Home;
    private int scoreSet1Guest;
    private int scoreSet2Home;
    private int scoreSet2Guest;
    private int scoreSet3Home;
    private int scoreSet3Guest;
    private int scoreSet4Home;
    private int scoreSet4Guest;
    private int scoreSet5Home;
    private int scoreSet5Guest;
    private int scoreSet6Home;
    private int scoreSet6Guest;


    /**
     * Constructor by default
     */
    public Message23() {
        // 25 matches the bytes encodeDatas fills: one sport byte plus twelve two-byte score
        // fields, indexes 0 to 24.
        super(EnumMessage.MESSAGE_TABLE_TENNIS_SET, 25);
    }

    /**
     * Encode the datas of the message
     *
     * @return the encoded datas
     */
    @Override
    protected byte[] encodeDatas () {

        // The writes below reach index 24, so size must be at least 25 or an
        // ArrayIndexOutOfBoundsException follows.
        byte[] ret = new byte[this.size];

        // Adding 48, the code of '0', turns a sport id from 0 to 9 into its ASCII digit; for
        // example, id 3 gives byte 51, the character '3'.
        ret[0] = (byte) (48 + idProtocoleForCurrentSport);

        // Set n occupies home bytes 4n-3 and 4n-2 and guest bytes 4n-1 and 4n, so set 1 uses 1 to
        // 4 and set 6 uses 21 to 24. An unset score is sent as a space and '0', the same text a
        // score of 0 produces.
        if (scoreSet1HomeDisplay == null || scoreSet1HomeDisplay.isEmpty()) {
            ret[1] = ' '; // SPACE
            ret[2] = '0'; // 0
        } else {
            // charAt(1) needs at least two characters; the setters produce exactly two for every
            // value from 0 to 99.
            ret[1] = (byte) scoreSet1HomeDisplay.charAt(0);
            ret[2] = (byte) scoreSet1HomeDisplay.charAt(1);
        }

        if (scoreSet1GuestDisplay == null || scoreSet1GuestDisplay.isEmpty()) {
            ret[3] = ' ';
            ret[4] = '0';
        } else {
            ret[3] = (byte) scoreSet1GuestDisplay.charAt(0);
            ret[4] = (byte) scoreSet1GuestDisplay.charAt(1);
        }

        if (scoreSet2HomeDisplay == null || scoreSet2HomeDisplay.isEmpty()) {
            ret[5] = ' '; // SPACE
            ret[6] = '0'; // 0
        } else {
            ret[5] = (byte) scoreSet2HomeDisplay.charAt(0);
            ret[6] = (byte) scoreSet2HomeDisplay.charAt(1);
        }

        if (scoreSet2GuestDisplay == null || scoreSet2GuestDisplay.isEmpty()) {
            ret[7] = ' '; // SPACE
            ret[8] = '0'; // 0
        } else {
            ret[7] = (byte) scoreSet2GuestDisplay.charAt(0);
            ret[8] = (byte) scoreSet2GuestDisplay.charAt(1);
        }

        if (scoreSet3HomeDisplay == null || scoreSet3HomeDisplay.isEmpty()) {
            ret[9] = ' '; // SPACE
            ret[10] = '0'; // 0
        } else {
            ret[9] = (byte) scoreSet3HomeDisplay.charAt(0);
            ret[10] = (byte) scoreSet3HomeDisplay.charAt(1);
        }

        if (scoreSet3GuestDisplay == null || scoreSet3GuestDisplay.isEmpty()) {
            ret[11] = ' '; // SPACE
            ret[12] = '0'; // 0
        } else {
            ret[11] = (byte) scoreSet3GuestDisplay.charAt(0);
            ret[12] = (byte) scoreSet3GuestDisplay.charAt(1);
        }

        if (scoreSet4HomeDisplay == null || scoreSet4HomeDisplay.isEmpty()) {
            ret[13] = ' '; // SPACE
            ret[14] = '0'; // 0
        } else {
            ret[13] = (byte) scoreSet4HomeDisplay.charAt(0);
            ret[14] = (byte) scoreSet4HomeDisplay.charAt(1);
        }

        if (scoreSet4GuestDisplay == null || scoreSet4GuestDisplay.isEmpty()) {
            ret[15] = ' '; // SPACE
            ret[16] = '0'; // 0
        } else {
            ret[15] = (byte) scoreSet4GuestDisplay.charAt(0);
            ret[16] = (byte) scoreSet4GuestDisplay.charAt(1);
        }

        if (scoreSet5HomeDisplay == null || scoreSet5HomeDisplay.isEmpty()) {
            ret[17] = ' '; // SPACE
            ret[18] = '0'; // 0
        } else {
            ret[17] = (byte) scoreSet5HomeDisplay.charAt(0);
            ret[18] = (byte) scoreSet5HomeDisplay.charAt(1);
        }

        if (scoreSet5GuestDisplay == null || scoreSet5GuestDisplay.isEmpty()) {
            ret[19] = ' '; // SPACE
            ret[20] = '0'; // 0
        } else {
            ret[19] = (byte) scoreSet5GuestDisplay.charAt(0);
            ret[20] = (byte) scoreSet5GuestDisplay.charAt(1);
        }

        if (scoreSet6HomeDisplay == null || scoreSet6HomeDisplay.isEmpty()) {
            ret[21] = ' '; // SPACE
            ret[22] = '0'; // 0
        } else {
            ret[21] = (byte) scoreSet6HomeDisplay.charAt(0);
            ret[22] = (byte) scoreSet6HomeDisplay.charAt(1);
        }

        // The last field fills indexes 23 and 24, the final bytes of the 25-byte frame.
        if (scoreSet6GuestDisplay == null || scoreSet6GuestDisplay.isEmpty()) {
            ret[23] = ' '; // SPACE
            ret[24] = '0'; // 0
        } else {
            ret[23] = (byte) scoreSet6GuestDisplay.charAt(0);
            ret[24] = (byte) scoreSet6GuestDisplay.charAt(1);
        }

        return ret;
    }

    /**
     * Nothing to decode for this message
     *
     * @param rawData the raw datas to decode
     */
    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    /**
     * Lists the integer scores, not the encoded text, so after a score of 100 or more this shows
     * the new value while the frame still carries the earlier text.
     */
    @Override
    public String toString() {
        return "Message23 { " +
                "scoreSet1Home=" + scoreSet1Home +
                " scoreSet1Guest=" + scoreSet1Guest +
                " scoreSet2Home=" + scoreSet2Home +
                " scoreSet2Guest=" + scoreSet2Guest +
                " scoreSet3Home=" + scoreSet3Home +
                " scoreSet3Guest=" + scoreSet3Guest +
                " scoreSet4Home=" + scoreSet4Home +
                " scoreSet4Guest=" + scoreSet4Guest +
                " scoreSet5Home=" + scoreSet5Home +
                " scoreSet5Guest=" + scoreSet5Guest +
                " scoreSet6Home=" + scoreSet6Home +
                " scoreSet6Guest=" + scoreSet6Guest +
                '}';
    }

    /**
     * Pads one-digit scores with a leading space, so 7 becomes " 7" and 42 stays "42". For 100 or
     * more only the integer changes and the display keeps its previous text, or stays null and is
     * encoded as " 0". A negative value such as -5 gives " -5", of which encodeDatas sends only
     * the space and the minus sign.
     */
    public void setScoreSet1Home(int scoreSet1Home) {
        this.scoreSet1Home = scoreSet1Home;
        if (scoreSet1Home < 10) {
            scoreSet1HomeDisplay = " " + scoreSet1Home;
        } else if (scoreSet1Home < 100) {
            scoreSet1HomeDisplay = String.valueOf(scoreSet1Home);
        }
    }

    /**
     * Same padding rule as the set 1 home setter; this text feeds bytes 3 and 4.
     */
    public void setScoreSet1Guest(int scoreSet1Guest) {
        this.scoreSet1Guest = scoreSet1Guest;
        if (scoreSet1Guest < 10) {
            scoreSet1GuestDisplay = " " + scoreSet1Guest;
        } else if (scoreSet1Guest < 100) {
            scoreSet1GuestDisplay = String.valueOf(scoreSet1Guest);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 5 and 6.
     */
    public void setScoreSet2Home(int scoreSet2Home) {
        this.scoreSet2Home = scoreSet2Home;
        if (scoreSet2Home < 10) {
            scoreSet2HomeDisplay = " " + scoreSet2Home;
        } else if (scoreSet2Home < 100) {
            scoreSet2HomeDisplay = String.valueOf(scoreSet2Home);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 7 and 8.
     */
    public void setScoreSet2Guest(int scoreSet2Guest) {
        this.scoreSet2Guest = scoreSet2Guest;
        if (scoreSet2Guest < 10) {
            scoreSet2GuestDisplay = " " + scoreSet2Guest;
        } else if (scoreSet2Guest < 100) {
            scoreSet2GuestDisplay = String.valueOf(scoreSet2Guest);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 9 and 10.
     */
    public void setScoreSet3Home(int scoreSet3Home) {
        this.scoreSet3Home = scoreSet3Home;
        if (scoreSet3Home < 10) {
            scoreSet3HomeDisplay = " " + scoreSet3Home;
        } else if (scoreSet3Home < 100) {
            scoreSet3HomeDisplay = String.valueOf(scoreSet3Home);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 11 and 12.
     */
    public void setScoreSet3Guest(int scoreSet3Guest) {
        this.scoreSet3Guest = scoreSet3Guest;
        if (scoreSet3Guest < 10) {
            scoreSet3GuestDisplay = " " + scoreSet3Guest;
        } else if (scoreSet3Guest < 100) {
            scoreSet3GuestDisplay = String.valueOf(scoreSet3Guest);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 13 and 14.
     */
    public void setScoreSet4Home(int scoreSet4Home) {
        this.scoreSet4Home = scoreSet4Home;
        if (scoreSet4Home < 10) {
            scoreSet4HomeDisplay = " " + scoreSet4Home;
        } else if (scoreSet4Home < 100) {
            scoreSet4HomeDisplay = String.valueOf(scoreSet4Home);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 15 and 16.
     */
    public void setScoreSet4Guest(int scoreSet4Guest) {
        this.scoreSet4Guest = scoreSet4Guest;
        if (scoreSet4Guest < 10) {
            scoreSet4GuestDisplay = " " + scoreSet4Guest;
        } else if (scoreSet4Guest < 100) {
            scoreSet4GuestDisplay = String.valueOf(scoreSet4Guest);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 17 and 18.
     */
    public void setScoreSet5Home(int scoreSet5Home) {
        this.scoreSet5Home = scoreSet5Home;
        if (scoreSet5Home < 10) {
            scoreSet5HomeDisplay = " " + scoreSet5Home;
        } else if (scoreSet5Home < 100) {
            scoreSet5HomeDisplay = String.valueOf(scoreSet5Home);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 19 and 20.
     */
    public void setScoreSet5Guest(int scoreSet5Guest) {
        this.scoreSet5Guest = scoreSet5Guest;
        if (scoreSet5Guest < 10) {
            scoreSet5GuestDisplay = " " + scoreSet5Guest;
        } else if (scoreSet5Guest < 100) {
            scoreSet5GuestDisplay = String.valueOf(scoreSet5Guest);
        }
    }

    /**
     * Same padding rule; this text feeds bytes 21 and 22.
     */
    public void setScoreSet6Home(int scoreSet6Home) {
        this.scoreSet6Home = scoreSet6Home;
        if (scoreSet6Home < 10) {
            scoreSet6HomeDisplay = " " + scoreSet6Home;
        } else if (scoreSet6Home < 100) {
            scoreSet6HomeDisplay = String.valueOf(scoreSet6Home);
        }
    }

    /**
     * Same padding rule; this text feeds the final bytes 23 and 24.
     */
    public void setScoreSet6Guest(int scoreSet6Guest) {
        this.scoreSet6Guest = scoreSet6Guest;
        if (scoreSet6Guest < 10) {
            scoreSet6GuestDisplay = " " + scoreSet6Guest;
        } else if (scoreSet6Guest < 100) {
            scoreSet6GuestDisplay = String.valueOf(scoreSet6Guest);
        }
    }
}
