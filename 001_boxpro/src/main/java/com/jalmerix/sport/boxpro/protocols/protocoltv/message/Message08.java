/*
 * Builds the seventeen-byte volleyball set-score frame: one protocol byte, then four sets, each as
 * a home pair and then a guest pair of ASCII characters. Each setter stores the raw score, which
 * only toString reads, and derives a padded display string; encodeDatas reads only those display
 * strings. Set n home lands in bytes 4n-3 and 4n-2, and guest in bytes 4n-1 and 4n, so set 3 guest
 * fills bytes 11 and 12. A set that was never given a score encodes as " 0".
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * sur 17 octets
 * octet 0 : Protocole sport
 * puis 2 octets par score : set 1 local, set 1 visiteur, ... set 4 visiteur
 */
public class Message08 extends Message {

    /**
     * Raw scores are read only by toString; they default to 0 and are updated even when the
     * display string below is left unchanged.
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
     * Display strings stay null until their setter runs; the setters produce at least two
     * characters, and encodeDatas sends the first two.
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
        super(EnumMessage.MESSAGE_VOLLEYBALL_SET, 17);
    }

    @Override
    protected byte[] encodeDatas() {
        // Every byte is written below, so none keeps the array's zero fill.
        final byte[] ret = new byte[this.size];

        // The protocol id becomes its ASCII digit, so 2 becomes 50, the character '2'.
        ret[0] = (byte) (48 + idProtocoleForCurrentSport);

        // A one-character string is right-aligned behind a space, and a longer string gives its
        // first two characters, so "15" puts '1' and '5' in bytes 1 and 2.
        if ((this.scoreSet1HomeDisplay != null) && !this.scoreSet1HomeDisplay.isEmpty()) {
            if (this.scoreSet1HomeDisplay.length() == 1) {
                ret[1] = (byte) (' ');
                ret[2] = (byte) this.scoreSet1HomeDisplay.charAt(0);
            } else {
                ret[1] = (byte) this.scoreSet1HomeDisplay.charAt(0);
                ret[2] = (byte) this.scoreSet1HomeDisplay.charAt(1);
            }
        } else {
            // An unset score shows as a space followed by '0', so the pair reads as a
            // right-aligned zero.
            ret[1] = (byte) (' ');
            ret[2] = (byte) ('0');
        }

        // Set 1 guest follows the same rule into bytes 3 and 4.
        if ((this.scoreSet1GuestDisplay != null) && !this.scoreSet1GuestDisplay.isEmpty()) {
            if (this.scoreSet1GuestDisplay.length() == 1) {
                ret[3] = (byte) (' ');
                ret[4] = (byte) this.scoreSet1GuestDisplay.charAt(0);
            } else {
                ret[3] = (byte) this.scoreSet1GuestDisplay.charAt(0);
                ret[4] = (byte) this.scoreSet1GuestDisplay.charAt(1);
            }
        } else {
            ret[3] = (byte) (' ');
            ret[4] = (byte) ('0');
        }

        // Set 2 home goes into bytes 5 and 6.
        if ((this.scoreSet2HomeDisplay != null) && !this.scoreSet2HomeDisplay.isEmpty()) {
            if (this.scoreSet2HomeDisplay.length() == 1) {
                ret[5] = (byte) (' ');
                ret[6] = (byte) this.scoreSet2HomeDisplay.charAt(0);
            } else {
                ret[5] = (byte) this.scoreSet2HomeDisplay.charAt(0);
                ret[6] = (byte) this.scoreSet2HomeDisplay.charAt(1);
            }
        } else {
            ret[5] = (byte) (' ');
            ret[6] = (byte) ('0');
        }

        // Set 2 guest goes into bytes 7 and 8.
        if ((this.scoreSet2GuestDisplay != null) && !this.scoreSet2GuestDisplay.isEmpty()) {
            if (this.scoreSet2GuestDisplay.length() == 1) {
                ret[7] = (byte) (' ');
                ret[8] = (byte) this.scoreSet2GuestDisplay.charAt(0);
            } else {
                ret[7] = (byte) this.scoreSet2GuestDisplay.charAt(0);
                ret[8] = (byte) this.scoreSet2GuestDisplay.charAt(1);
            }
        } else {
            ret[7] = (byte) (' ');
            ret[8] = (byte) ('0');
        }

        // Set 3 home goes into bytes 9 and 10.
        if ((this.scoreSet3HomeDisplay != null) && !this.scoreSet3HomeDisplay.isEmpty()) {
            if (this.scoreSet3HomeDisplay.length() == 1) {
                ret[9] = (byte) (' ');
                ret[10] = (byte) this.scoreSet3HomeDisplay.charAt(0);
            } else {
                ret[9] = (byte) this.scoreSet3HomeDisplay.charAt(0);
                ret[10] = (byte) this.scoreSet3HomeDisplay.charAt(1);
            }
        } else {
            ret[9] = (byte) (' ');
            ret[10] = (byte) ('0');
        }

        // Set 3 guest goes into bytes 11 and 12.
        if ((this.scoreSet3GuestDisplay != null) && !this.scoreSet3GuestDisplay.isEmpty()) {
            if (this.scoreSet3GuestDisplay.length() == 1) {
                ret[11] = (byte) (' ');
                ret[12] = (byte) this.scoreSet3GuestDisplay.charAt(0);
            } else {
                ret[11] = (byte) this.scoreSet3GuestDisplay.charAt(0);
                ret[12] = (byte) this.scoreSet3GuestDisplay.charAt(1);
            }
        } else {
            ret[11] = (byte) (' ');
            ret[12] = (byte) ('0');
        }

        // Set 4 home goes into bytes 13 and 14.
        if ((this.scoreSet4HomeDisplay != null) && !this.scoreSet4HomeDisplay.isEmpty()) {
            if (this.scoreSet4HomeDisplay.length() == 1) {
                ret[13] = (byte) (' ');
                ret[14] = (byte) this.scoreSet4HomeDisplay.charAt(0);
            } else {
                ret[13] = (byte) this.scoreSet4HomeDisplay.charAt(0);
                ret[14] = (byte) this.scoreSet4HomeDisplay.charAt(1);
            }
        } else {
            ret[13] = (byte) (' ');
            ret[14] = (byte) ('0');
        }

        // Set 4 guest goes into bytes 15 and 16, the last of the 17.
        if ((this.scoreSet4GuestDisplay != null) && !this.scoreSet4GuestDisplay.isEmpty()) {
            if (this.scoreSet4GuestDisplay.length() == 1) {
                ret[15] = (byte) (' ');
                ret[16] = (byte) this.scoreSet4GuestDisplay.charAt(0);
            } else {
                ret[15] = (byte) this.scoreSet4GuestDisplay.charAt(0);
                ret[16] = (byte) this.scoreSet4GuestDisplay.charAt(1);
            }
        } else {
            ret[15] = (byte) (' ');
            ret[16] = (byte) ('0');
        }
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    @Override
    public String toString() {
        // Shows the raw integers, not the encoded bytes, so a score of 120 prints here while the
        // frame still carries the previous display.
        return "Message08 {" +
                " scoreSet1Home=" + this.scoreSet1Home +
                " scoreSet1Guest=" + this.scoreSet1Guest +
                " scoreSet2Home=" + this.scoreSet2Home +
                " scoreSet2Guest=" + this.scoreSet2Guest +
                " scoreSet3Home=" + this.scoreSet3Home +
                " scoreSet3Guest=" + this.scoreSet3Guest +
                " scoreSet4Home=" + this.scoreSet4Home +
                " scoreSet4Guest=" + this.scoreSet4Guest +
                '}';
    }

    /*
     * Setters
     */
    public void setScoreSet1Home(final int scoreSet1Home) {
        // Every score setter follows this pattern: it stores the raw value, then rebuilds the
        // display only for values below 100.
        this.scoreSet1Home = scoreSet1Home;
        if (scoreSet1Home < 10) {
            // Single digits get a leading space, so 7 becomes " 7"; negative values also land
            // here, so -4 becomes " -4" and encodes as a space and '-'.
            this.scoreSet1HomeDisplay = " " + scoreSet1Home;
        } else if (scoreSet1Home < 100) {
            // Two digits fill both bytes, so 42 becomes "42". Values of 100 or more match neither
            // branch and keep the previous display, or null if there was none, which encodes as "
            // 0".
            this.scoreSet1HomeDisplay = String.valueOf(scoreSet1Home);
        }
    }

    /**
     * Same padding as setScoreSet1Home; it feeds bytes 3 and 4.
     */
    public void setScoreSet1Guest(final int scoreSet1Guest) {
        this.scoreSet1Guest = scoreSet1Guest;
        if (scoreSet1Guest < 10) {
            this.scoreSet1GuestDisplay = " " + scoreSet1Guest;
        } else if (scoreSet1Guest < 100) {
            this.scoreSet1GuestDisplay = String.valueOf(scoreSet1Guest);
        }
    }

    /**
     * Same padding; it feeds bytes 5 and 6.
     */
    public void setScoreSet2Home(final int scoreSet2Home) {
        this.scoreSet2Home = scoreSet2Home;
        if (scoreSet2Home < 10) {
            this.scoreSet2HomeDisplay = " " + scoreSet2Home;
        } else if (scoreSet2Home < 100) {
            this.scoreSet2HomeDisplay = String.valueOf(scoreSet2Home);
        }
    }

    /**
     * Same padding; it feeds bytes 7 and 8.
     */
    public void setScoreSet2Guest(final int scoreSet2Guest) {
        this.scoreSet2Guest = scoreSet2Guest;
        if (scoreSet2Guest < 10) {
            this.scoreSet2GuestDisplay = " " + scoreSet2Guest;
        } else if (scoreSet2Guest < 100) {
            this.scoreSet2GuestDisplay = String.valueOf(scoreSet2Guest);
        }
    }

    /**
     * Same padding; it feeds bytes 9 and 10.
     */
    public void setScoreSet3Home(final int scoreSet3Home) {
        this.scoreSet3Home = scoreSet3Home;
        if (scoreSet3Home < 10) {
            this.scoreSet3HomeDisplay = " " + scoreSet3Home;
        } else if (scoreSet3Home < 100) {
            this.scoreSet3HomeDisplay = String.valueOf(scoreSet3Home);
        }
    }

    /**
     * Same padding; it feeds bytes 11 and 12.
     */
    public void setScoreSet3Guest(final int scoreSet3Guest) {
        this.scoreSet3Guest = scoreSet3Guest;
        if (scoreSet3Guest < 10) {
            this.scoreSet3GuestDisplay = " " + scoreSet3Guest;
        } else if (scoreSet3Guest < 100) {
            this.scoreSet3GuestDisplay = String.valueOf(scoreSet3Guest);
        }
    }

    /**
     * Same padding; it feeds bytes 13 and 14.
     */
    public void setScoreSet4Home(final int scoreSet4Home) {
        this.scoreSet4Home = scoreSet4Home;
        if (scoreSet4Home < 10) {
            this.scoreSet4HomeDisplay = " " + scoreSet4Home;
        } else if (scoreSet4Home < 100) {
            this.scoreSet4HomeDisplay = String.valueOf(scoreSet4Home);
        }
    }

    /**
     * Same padding; it feeds bytes 15 and 16.
     */
    public void setScoreSet4Guest(final int scoreSet4Guest) {
        this.scoreSet4Guest = scoreSet4Guest;
        if (scoreSet4Guest < 10) {
            this.scoreSet4GuestDisplay = " " + scoreSet4Guest;
        } else if (scoreSet4Guest < 100) {
            this.scoreSet4GuestDisplay = String.valueOf(scoreSet4Guest);
        }
    }
}
