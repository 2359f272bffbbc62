/*
 * Builds the thirteen-byte hockey chrono and score frame: a status byte, a protocol digit, four
 * chrono characters, three characters each for the home and guest scores, and a period byte.
 * Setters store strings and flags that are ready to display, and encodeDatas writes them into
 * fixed positions and also saves the status byte in a field that toString prints. The tenths and
 * new-match flags appear only in toString and are not encoded.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * sur 13 octets representant le status du chrono/score
 * 1 octet mot d'etat
 * Bit8     : Status des periodes
 * Bit9     : Status du Stop Chrono
 * Bit10    : Allume Klaxon
 * <p>
 * 1 octet Protocole sport
 * 4 octets chrono
 * 3 octets score locaux
 * 3 octets score visiteurs
 * 1 octet N° de la période
 */
public class Message11 extends Message {

    private String valueChrono;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    /**
     * Written by encodeDatas, so toString shows the status from the last encoding, or 0 before
     * any.
     */
    private byte motEtat;
    /**
     * Holds a byte value that is sent as is; it stays 0 until setNbPeriod runs.
     */
    private int nbPeriod;
    private boolean isInterPeriod;
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean chronoDixieme;
    private boolean nouveauMatch;

    public Message11() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_SCORE, 13);
    }

    @Override
    protected byte[] encodeDatas() {
        // octet 0
        this.motEtat = (byte) 0b10000000;
        final byte[] ret = new byte[this.size];
        // Bits are ORed onto the field after it is reset to 0x80 just above, so flags from a
        // previous call do not carry over: bit 0 marks an interval, bit 1 a stopped chrono and bit
        // 2 the horn.
        if (isInterPeriod) {
            this.motEtat |= 0b00000001;
        }
        if (chronoStop) {
            this.motEtat |= 0b00000010;
        }
        if (klaxonOn) {
            this.motEtat |= 0b00000100;
        }
        ret[0] = this.motEtat;

        // octets suivants
        ret[1] = (byte) (this.idProtocoleForCurrentSport + 48);
        // A non-empty chrono needs at least four characters, and its first four are sent after the
        // protocol digit; null or empty sends "0000".
        if ((this.valueChrono != null) && !this.valueChrono.isEmpty()) {
            ret[2] = (byte) this.valueChrono.charAt(0);
            ret[3] = (byte) this.valueChrono.charAt(1);
            ret[4] = (byte) this.valueChrono.charAt(2);
            ret[5] = (byte) this.valueChrono.charAt(3);
        } else {
            ret[2] = (byte) ('0');
            ret[3] = (byte) ('0');
            ret[4] = (byte) ('0');
            ret[5] = (byte) ('0');
        }
        // Scores from setScores have at least three characters; before any call the frame carries
        // " 00".
        if ((this.scoreHomeDisplay != null) && !this.scoreHomeDisplay.isEmpty()) {
            ret[6] = (byte) this.scoreHomeDisplay.charAt(0);
            ret[7] = (byte) this.scoreHomeDisplay.charAt(1);
            ret[8] = (byte) this.scoreHomeDisplay.charAt(2);
        } else {
            ret[6] = (byte) (' ');
            ret[7] = (byte) ('0');
            ret[8] = (byte) ('0');
        }
        if ((this.scoreGuestDisplay != null) && !this.scoreGuestDisplay.isEmpty()) {
            ret[9] = (byte) this.scoreGuestDisplay.charAt(0);
            ret[10] = (byte) this.scoreGuestDisplay.charAt(1);
            ret[11] = (byte) this.scoreGuestDisplay.charAt(2);
        } else {
            ret[9] = (byte) (' ');
            ret[10] = (byte) ('0');
            ret[11] = (byte) ('0');
        }
        // Sent as stored; setNbPeriod decides whether this is an ASCII digit.
        ret[12] = (byte) this.nbPeriod;
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message11{" +
                "\nmotEtat=" + showByteRepresentation(motEtat) +
                "\nvalueChrono='" + valueChrono + '\'' +
                "\nscoreHomeDisplay='" + scoreHomeDisplay + '\'' +
                "\nscoreGuestDisplay='" + scoreGuestDisplay + '\'' +
                "\nnbPeriod=" + (char) nbPeriod +
                "\nchronoStop=" + chronoStop +
                "\nklaxonOn=" + klaxonOn +
                "\nchronoDixieme=" + chronoDixieme +
                "\nnouveauMatch=" + nouveauMatch +
                '}';
    }

    /*
     * Setters
     */

    public void setNbPeriod(final int nbPeriod, final boolean beforeGame, final boolean afterGame) {
        // beforeGame takes precedence over afterGame here, the opposite order to Message10: the
        // period is blank before the game and 'E' after it.
        if (beforeGame) {
            this.nbPeriod = (byte) ' ';
        } else if (afterGame) {
            this.nbPeriod = (byte) 'E';
        } else if (nbPeriod < 10) {
            // Below 10 the period becomes its ASCII digit, so 4 gives '4'; from 10 up the value
            // itself is stored, so 12 is sent as byte 12, not as characters.
            this.nbPeriod = (byte) (nbPeriod + 48);
        } else this.nbPeriod = nbPeriod;
    }

    public void setScores(final int scoreHome, final int scoreGuest) {
        // Below 10 a zero is inserted, so 5 gives " 05", while 42 gives " 42" and 123 gives "123".
        // Both sides pad the same way, and values of 1000 or more send only their first three
        // digits.
        if (scoreHome < 10) {
            this.scoreHomeDisplay = " 0" + scoreHome;
        } else if (scoreHome < 100) {
            this.scoreHomeDisplay = " " + scoreHome;
        } else {
            this.scoreHomeDisplay = String.valueOf(scoreHome);
        }
        if (scoreGuest < 10) {
            this.scoreGuestDisplay = " 0" + scoreGuest;
        } else if (scoreGuest < 100) {
            this.scoreGuestDisplay = " " + scoreGuest;
        } else {
            this.scoreGuestDisplay = String.valueOf(scoreGuest);
        }
    }

    public void setInterPeriod(final boolean interPeriod) {
        isInterPeriod = interPeriod;
    }

    public void setValueChrono(final String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setChronoStop(final boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setKlaxonOn(final boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }

    public void setChronoDixieme(final boolean chronoDixieme) {
        this.chronoDixieme = chronoDixieme;
    }

    public void setNouveauMatch(final boolean nouveauMatch) {
        this.nouveauMatch = nouveauMatch;
    }
}
