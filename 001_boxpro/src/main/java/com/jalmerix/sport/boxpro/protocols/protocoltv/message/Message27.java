package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 *  ---------TENNIS-----------
 */
public class Message27 extends Message{

    /**
     * Two-character strings actually sent for each set score. The setters derive them, and they
     * stay null until the matching setter runs.
     */
    private String scoreSet1HomeDisplay;
    private String scoreSet2HomeDisplay;
    private String scoreSet3HomeDisplay;
    private String scoreSet4HomeDisplay;
    private String scoreSet1GuestDisplay;
    private String scoreSet2GuestDisplay;
    private String scoreSet3GuestDisplay;
    private String scoreSet4GuestDisplay;

    /**
     * These raw set scores are read only by toString. Encoding reads the display strings above
     * instead.
     */
    private int scoreSet1Home;
    private int scoreSet1Guest;
    private int scoreSet2Home;
    private int scoreSet2Guest;
    private int scoreSet3Home;
    private int scoreSet3Guest;
    private int scoreSet4Home;
    private int scoreSet4Guest;


    public Message27( ) {
        // The payload is 17 bytes: one sport byte plus eight two-byte scores, ordered set1 home,
        // set1 guest, set2 home, and so on up to set4 guest.
        super(EnumMessage.MESSAGE_TENNIS_SET, 17);
    }


    //encode the objet byte[] for set send on NET message
    protected byte[] encodeDatas() {
        byte [] ret = new byte[this.size];
        // 48 is ASCII '0', so the protocol id goes out as one digit character. This holds only for
        // ids 0 to 9.
        ret[0] = (byte)(48 + idProtocoleForCurrentSport);
        // adds score home set1 to data
        if(scoreSet1HomeDisplay != null && !scoreSet1HomeDisplay.isEmpty()) {
            // A one-character string is right-aligned behind a space, e.g. "7" becomes ' ','7'.
            // Longer strings are cut to their first two characters.
            if(scoreSet1HomeDisplay.length() == 1) {
                ret[1] = 32;
                ret[2] = (byte)scoreSet1HomeDisplay.charAt(0);
            }
            else {
                ret[1] = (byte) scoreSet1HomeDisplay.charAt(0);
                ret[2] = (byte) scoreSet1HomeDisplay.charAt(1);
            }
        }
        else {
            // A score whose setter was never called is sent as " 0".
            ret[1] = 32;
            ret[2] = 48;
        }
        // adds score guest set1 to data
        if(scoreSet1GuestDisplay != null && !scoreSet1GuestDisplay.isEmpty()) {
            // Guest score of set 1 goes in bytes 3-4, with the same padding and default as bytes
            // 1-2.
            if(scoreSet1GuestDisplay.length() == 1) {
                ret[3] = 32;
                ret[4] = (byte)scoreSet1GuestDisplay.charAt(0);
            }
            else {
                ret[3] = (byte) scoreSet1GuestDisplay.charAt(0);
                ret[4] = (byte) scoreSet1GuestDisplay.charAt(1);
            }
        }
        else {
            ret[3] = 32;
            ret[4] = 48;
        }
        // adds score home set2 to data
        if(scoreSet2HomeDisplay != null && !scoreSet2HomeDisplay.isEmpty()) {
            // Every remaining set follows the same two-bytes-per-side rule: set 2 in bytes 5-8,
            // set 3 in 9-12, set 4 in 13-16.
            if(scoreSet2HomeDisplay.length() == 1) {
                ret[5] = 32;
                ret[6] = (byte)scoreSet2HomeDisplay.charAt(0);
            }
            else {
                ret[5] = (byte) scoreSet2HomeDisplay.charAt(0);
                ret[6] = (byte) scoreSet2HomeDisplay.charAt(1);
            }
        }
        else {
            ret[5] = 32;
            ret[6] = 48;
        }
        // adds score guest set2 to data
        if(scoreSet2GuestDisplay != null && !scoreSet2GuestDisplay.isEmpty()) {
            if(scoreSet2GuestDisplay.length() == 1) {
                ret[7] = 32;
                ret[8] = (byte)scoreSet2GuestDisplay.charAt(0);
            }
            else {
                ret[7] = (byte) scoreSet2GuestDisplay.charAt(0);
                ret[8] = (byte) scoreSet2GuestDisplay.charAt(1);
            }
        }
        else {
            ret[7] = 32;
            ret[8] = 48;
        }
        // adds score home set3 to data
        if(scoreSet3HomeDisplay != null && !scoreSet3HomeDisplay.isEmpty()) {
            if(scoreSet3HomeDisplay.length() == 1) {
                ret[9] = 32;
                ret[10] = (byte)scoreSet3HomeDisplay.charAt(0);
            }
            else {
                ret[9] = (byte) scoreSet3HomeDisplay.charAt(0);
                ret[10] = (byte) scoreSet3HomeDisplay.charAt(1);
            }
        }
        else {
            ret[9] = 32;
            ret[10] = 48;
        }
        // adds score guest set3 to data
        if(scoreSet3GuestDisplay != null && !scoreSet3GuestDisplay.isEmpty()) {
            if(scoreSet3GuestDisplay.length() == 1) {
                ret[11] = 32;
                ret[12] = (byte)scoreSet3GuestDisplay.charAt(0);
            }
            else {
                ret[11] = (byte) scoreSet3GuestDisplay.charAt(0);
                ret[12] = (byte) scoreSet3GuestDisplay.charAt(1);
            }
        }
        else {
            ret[11] = 32;
            ret[12] = 48;
        }
        // adds score home set4 to data
        if(scoreSet4HomeDisplay != null && !scoreSet4HomeDisplay.isEmpty()) {
            if(scoreSet4HomeDisplay.length() == 1) {
                ret[13] = 32;
                ret[14] = (byte)scoreSet4HomeDisplay.charAt(0);
            }
            else {
                ret[13] = (byte) scoreSet4HomeDisplay.charAt(0);
                ret[14] = (byte) scoreSet4HomeDisplay.charAt(1);
            }
        }
        else {
            ret[13] = 32;
            ret[14] = 48;
        }
        // adds score guest set4 to data
        if(scoreSet4GuestDisplay != null && !scoreSet4GuestDisplay.isEmpty()) {
            if(scoreSet4GuestDisplay.length() == 1) {
                ret[15] = 32;
                ret[16] = (byte)scoreSet4GuestDisplay.charAt(0);
            }
            else {
                ret[15] = (byte) scoreSet4GuestDisplay.charAt(0);
                ret[16] = (byte) scoreSet4GuestDisplay.charAt(1);
            }
        }
        else {
            ret[15] = 32;
            ret[16] = 48;
        }
        return ret;
    }


    //decode the objet byte[]
    protected void decodeDatas(byte [] rawData) {

    }

    @Override
    public String toString() {
        // Prints the raw ints, which may differ from the strings actually encoded.
        return "Message27 { " +
                "scoreSet1Home=" + scoreSet1Home +
                " scoreSet1Guest=" + scoreSet1Guest +
                " scoreSet2Home=" + scoreSet2Home +
                " scoreSet2Guest=" + scoreSet2Guest +
                " scoreSet3Home=" + scoreSet3Home +
                " scoreSet3Guest=" + scoreSet3Guest +
                " scoreSet4Home=" + scoreSet4Home +
                " scoreSet4Guest=" + scoreSet4Guest + '}';
    }

    public void setScoreSet1Home(int scoreSet1Home) {
        // The raw value is stored even when the display string is not updated below.
        this.scoreSet1Home = scoreSet1Home;
        // condition to create the score to display " 0"
        if(scoreSet1Home < 10) {
            // Scores 0-9 get a leading space so the display is two characters, e.g. 5 becomes "
            // 5".
            scoreSet1HomeDisplay = " " + scoreSet1Home;
        }
        // condition to create the score to display "10"
        else if(scoreSet1Home < 100) {
            // Scores 10-99 are already two digits. At 100 or more neither branch runs, so the
            // previous display string is kept and sent again.
            scoreSet1HomeDisplay = String.valueOf(scoreSet1Home);
        }
    }

    /**
     * Same formatting rule as setScoreSet1Home. Every set setter below repeats it for its own
     * field.
     */
    public void setScoreSet1Guest(int scoreSet1Guest) {
        this.scoreSet1Guest = scoreSet1Guest;
        // condition to create the score to display " 0"
        if(scoreSet1Guest < 10) {
            scoreSet1GuestDisplay = " " + scoreSet1Guest;
        }
        // condition to create the score to display "10"
        else if(scoreSet1Guest < 100) {
            scoreSet1GuestDisplay = String.valueOf(scoreSet1Guest);
        }
    }

    public void setScoreSet2Home(int scoreSet2Home) {
        this.scoreSet2Home = scoreSet2Home;
        // condition to create the score to display " 0"
        if(scoreSet2Home < 10) {
            scoreSet2HomeDisplay = " " + scoreSet2Home;
        }
        // condition to create the score to display "10"
        else if(scoreSet2Home < 100) {
            scoreSet2HomeDisplay = String.valueOf(scoreSet2Home);
        }
    }

    public void setScoreSet2Guest(int scoreSet2Guest) {
        this.scoreSet2Guest = scoreSet2Guest;
        // condition to create the score to display " 0"
        if(scoreSet2Guest < 10) {
            scoreSet2GuestDisplay = " " + scoreSet2Guest;
        }
        // condition to create the score to display "10"
        else if(scoreSet2Guest < 100) {
            scoreSet2GuestDisplay = String.valueOf(scoreSet2Guest);
        }
    }

    public void setScoreSet3Home(int scoreSet3Home) {
        this.scoreSet3Home = scoreSet3Home;
        // condition to create the score to display " 0"
        if(scoreSet3Home < 10) {
            scoreSet3HomeDisplay = " " + scoreSet3Home;
        }
        // condition to create the score to display "10"
        else if(scoreSet3Home < 100) {
            scoreSet3HomeDisplay = String.valueOf(scoreSet3Home);
        }
    }

    public void setScoreSet3Guest(int scoreSet3Guest) {
        this.scoreSet3Guest = scoreSet3Guest;
        // condition to create the score to display " 0"
        if(scoreSet3Guest < 10) {
            scoreSet3GuestDisplay = " " + scoreSet3Guest;
        }
        // condition to create the score to display "10"
        else if(scoreSet3Guest < 100) {
            scoreSet3GuestDisplay = String.valueOf(scoreSet3Guest);
        }
    }

    public void setScoreSet4Home(int scoreSet4Home) {
        this.scoreSet4Home = scoreSet4Home;
        // condition to create the score to display " 0"
        if(scoreSet4Home < 10) {
            scoreSet4HomeDisplay = " " + scoreSet4Home;
        }
        // condition to create the score to display "10"
        else if(scoreSet4Home < 100) {
            scoreSet4HomeDisplay = String.valueOf(scoreSet4Home);
        }
    }

    public void setScoreSet4Guest(int scoreSet4Guest) {
        this.scoreSet4Guest = scoreSet4Guest;
        // condition to create the score to display " 0"
        if(scoreSet4Guest < 10) {
            scoreSet4GuestDisplay = " " + scoreSet4Guest;
        }
        // condition to create the score to display "10"
        else if(scoreSet4Guest < 100) {
            scoreSet4GuestDisplay = String.valueOf(scoreSet4Guest);
        }
    }
}
