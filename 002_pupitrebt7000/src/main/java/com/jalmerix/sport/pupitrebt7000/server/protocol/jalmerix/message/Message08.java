/*
 * Encodes four volleyball set scores into a 17-byte frame. Each setter stores the raw score for
 * toString and derives a two-character display string. encodeDatas reads only those display
 * strings, writing a sport digit and then the home and guest pairs for sets 1 to 4 in order. A
 * score appears only if its setter has run before encodeDatas, since an unset display string
 * encodes as " 0". decodeDatas leaves all fields as they are.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message08 extends Message {

    /**
     * Raw scores are kept only for toString; the frame bytes come from the display strings below.
     */
    private int scoreSet1Home;
    private int scoreSet1Guest;
    private int scoreSet2Home;
    private int scoreSet2Guest;
    private int scoreSet3Home;
    private int scoreSet3Guest;
    private int scoreSet4Home;
    private int scoreSet4Guest;

    /**
     * Two-character texts built by the setters. Each stays null until its setter receives a value
     * under 100.
     */
    private String scoreSet1HomeDisplay;
    private String scoreSet2HomeDisplay;
    private String scoreSet3HomeDisplay;
    private String scoreSet4HomeDisplay;

    private String scoreSet1GuestDisplay;
    private String scoreSet2GuestDisplay;
    private String scoreSet3GuestDisplay;
    private String scoreSet4GuestDisplay;



    public Message08() {
        // 17 bytes: one sport digit plus eight two-byte score fields (four sets, each with home
        // and guest).
        super(EnumMessage.MESSAGE_VOLLEYBALL_SET, 17);
    }

    @Override
    protected byte[] encodeDatas(){

        byte ret[] = new byte[size];

        // Byte 0 is the inherited sport id as an ASCII digit, e.g. 2 gives '2'.
        ret[0] =(byte) ('0' + idProtocoleForCurrentSport);

        // Set 1 home goes to bytes 1 and 2. A one-character text is right-aligned after a space,
        // and longer texts send only their first two characters, so " 7" gives ' ','7' and "15"
        // gives '1','5'.
        if (scoreSet1HomeDisplay != null && !scoreSet1HomeDisplay.isEmpty()) {
            if(scoreSet1HomeDisplay.length() == 1) {
                ret[1] = (byte) (' ');
                ret[2] = (byte) ((scoreSet1HomeDisplay.charAt(0)));
            } else {
                ret[1] = (byte) ((scoreSet1HomeDisplay.charAt(0)));
                ret[2] = (byte) ((scoreSet1HomeDisplay.charAt(1)));
            }
        } else {
            // A score that was never set shows as a blank followed by a zero.
            ret[1] = (byte) ' ';
            ret[2] = (byte) '0';
        }
        // Set 1 guest fills bytes 3 and 4 under the same rules as home.
        if (scoreSet1GuestDisplay != null && !scoreSet1GuestDisplay.isEmpty()) {
            if(scoreSet1GuestDisplay.length() == 1) {
                ret[3] = (byte) (' ');
                ret[4] = (byte) ((scoreSet1GuestDisplay.charAt(0)));
            } else {
                ret[3] = (byte) ((scoreSet1GuestDisplay.charAt(0)));
                ret[4] = (byte) ((scoreSet1GuestDisplay.charAt(1)));
            }
        } else {
            ret[3] = (byte) ' ';
            ret[4] = (byte) '0';
        }

        // Set 2 home and guest fill bytes 5 to 8.
        if (scoreSet2HomeDisplay != null && !scoreSet2HomeDisplay.isEmpty()) {
            if(scoreSet2HomeDisplay.length() == 1) {
                ret[5] = (byte) (' ');
                ret[6] = (byte) ((scoreSet2HomeDisplay.charAt(0)));
            } else {
                ret[5] = (byte) ((scoreSet2HomeDisplay.charAt(0)));
                ret[6] = (byte) ((scoreSet2HomeDisplay.charAt(1)));
            }
        } else {
            ret[5] = (byte) ' ';
            ret[6] = (byte) '0';
        }
        if (scoreSet2GuestDisplay != null && !scoreSet2GuestDisplay.isEmpty()) {
            if(scoreSet2GuestDisplay.length() == 1) {
                ret[7] = (byte) (' ');
                ret[8] = (byte) ((scoreSet2GuestDisplay.charAt(0)));
            } else {
                ret[7] = (byte) ((scoreSet2GuestDisplay.charAt(0)));
                ret[8] = (byte) ((scoreSet2GuestDisplay.charAt(1)));
            }
        } else {
            ret[7] = (byte) ' ';
            ret[8] = (byte) '0';
        }

        // Set 3 home and guest fill bytes 9 to 12.
        if (scoreSet3HomeDisplay != null && !scoreSet3HomeDisplay.isEmpty()) {
            if(scoreSet3HomeDisplay.length() == 1) {
                ret[9] = (byte) (' ');
                ret[10] = (byte) ((scoreSet3HomeDisplay.charAt(0)));
            } else {
                ret[9] = (byte) ((scoreSet3HomeDisplay.charAt(0)));
                ret[10] = (byte) ((scoreSet3HomeDisplay.charAt(1)));
            }
        } else {
            ret[9] = (byte) ' ';
            ret[10] = (byte) '0';
        }
        if (scoreSet3GuestDisplay != null && !scoreSet3GuestDisplay.isEmpty()) {
            if(scoreSet3GuestDisplay.length() == 1) {
                ret[11] = (byte) (' ');
                ret[12] = (byte) ((scoreSet3GuestDisplay.charAt(0)));
            } else {
                ret[11] = (byte) ((scoreSet3GuestDisplay.charAt(0)));
                ret[12] = (byte) ((scoreSet3GuestDisplay.charAt(1)));
            }
        } else {
            ret[11] = (byte) ' ';
            ret[12] = (byte) '0';
        }

        // Set 4 home and guest fill the last bytes, 13 to 16, so the size passed to super must
        // stay 17.
        if (scoreSet4HomeDisplay != null && !scoreSet4HomeDisplay.isEmpty()) {
            if(scoreSet4HomeDisplay.length() == 1) {
                ret[13] = (byte) (' ');
                ret[14] = (byte) ((scoreSet4HomeDisplay.charAt(0)));
            } else {
                ret[13] = (byte) ((scoreSet4HomeDisplay.charAt(0)));
                ret[14] = (byte) ((scoreSet4HomeDisplay.charAt(1)));
            }
        } else {
            ret[13] = (byte) ' ';
            ret[14] = (byte) '0';
        }
        if (scoreSet4GuestDisplay != null && !scoreSet4GuestDisplay.isEmpty()) {
            if(scoreSet4GuestDisplay.length() == 1) {
                ret[15] = (byte) (' ');
                ret[16] = (byte) ((scoreSet4GuestDisplay.charAt(0)));
            } else {
                ret[15] = (byte) ((scoreSet4GuestDisplay.charAt(0)));
                ret[16] = (byte) ((scoreSet4GuestDisplay.charAt(1)));
            }
        } else {
            ret[15] = (byte) ' ';
            ret[16] = (byte) '0';
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte []rawData) {
        //Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
    }

    @Override
    public String toString() {
        // Prints the raw integers, not the encoded display text. A score of 100 or more therefore
        // shows here, while the frame still holds the previous text.
        return "Message08 { " +
                "scoreSet1Home=" + scoreSet1Home +
                " scoreSet1Guest=" + scoreSet1Guest +
                " scoreSet2Home=" + scoreSet2Home +
                " scoreSet2Guest=" + scoreSet2Guest +
                " scoreSet3Home=" + scoreSet3Home +
                " scoreSet3Guest=" + scoreSet3Guest +
                " scoreSet4Home=" + scoreSet4Home +
                " scoreSet4Guest=" + scoreSet4Guest +
                '}';
    }

    /**
     * Pads one-digit scores with a leading space (7 gives " 7") and keeps 10 to 99 as they are (25
     * gives "25"). At 100 or more only the raw field changes, and the previous display text stays.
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
     * Same padding rule, for the set 1 guest bytes 3 and 4.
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
     * Set 2 home; the text lands in bytes 5 and 6.
     */
    public void setScoreSet2Home(int scoreSet2Home) {
        this.scoreSet2Home = scoreSet2Home;
        if (scoreSet2Home < 10) {
            scoreSet2HomeDisplay = " " + scoreSet2Home;
        } else if (scoreSet2Home < 100) {
            scoreSet2HomeDisplay = String.valueOf(scoreSet2Home);
        }
    }

    public void setScoreSet2Guest(int scoreSet2Guest) {
        this.scoreSet2Guest = scoreSet2Guest;
        if (scoreSet2Guest < 10) {
            scoreSet2GuestDisplay = " " + scoreSet2Guest;
        } else if (scoreSet2Guest < 100) {
            scoreSet2GuestDisplay = String.valueOf(scoreSet2Guest);
        }
    }

    /**
     * Set 3 home; the text lands in bytes 9 and 10.
     */
    public void setScoreSet3Home(int scoreSet3Home) {
        this.scoreSet3Home = scoreSet3Home;
        if (scoreSet3Home < 10) {
            scoreSet3HomeDisplay = " " + scoreSet3Home;
        } else if (scoreSet3Home < 100) {
            scoreSet3HomeDisplay = String.valueOf(scoreSet3Home);
        }
    }

    public void setScoreSet3Guest(int scoreSet3Guest) {
        this.scoreSet3Guest = scoreSet3Guest;
        if (scoreSet3Guest < 10) {
            scoreSet3GuestDisplay = " " + scoreSet3Guest;
        } else if (scoreSet3Guest < 100) {
            scoreSet3GuestDisplay = String.valueOf(scoreSet3Guest);
        }
    }

    /**
     * Set 4 home; the text lands in bytes 13 and 14.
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
     * Last setter: same rule, feeding bytes 15 and 16 of the frame.
     */
    public void setScoreSet4Guest(int scoreSet4Guest) {
        this.scoreSet4Guest = scoreSet4Guest;
        if (scoreSet4Guest < 10) {
            scoreSet4GuestDisplay = " " + scoreSet4Guest;
        } else if (scoreSet4Guest < 100) {
            scoreSet4GuestDisplay = String.valueOf(scoreSet4Guest);
        }
    }

}
