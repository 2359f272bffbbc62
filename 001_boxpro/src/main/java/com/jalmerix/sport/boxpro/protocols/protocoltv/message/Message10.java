/*
 * Builds the thirteen-byte score and chrono frame with no protocol byte: a status byte, four
 * chrono characters, three home and three guest score characters, then a period byte and an
 * overtime byte. Setters store values that are ready to display, and encodeDatas copies them into
 * fixed positions. setNbPeriod sets both trailing bytes together, so the overtime byte carries a
 * digit only after the game.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Bit8     : Status périodes
 * Bit9     : Status Stop chronomètre
 * Bit10    : Chrono reçu sur 5 caractères
 * <p>
 * 4 octets chrono
 * 3 octets score locaux
 * 3 octets score visiteurs
 * 1 octet numéro de la période
 * 1 octet période de prolongation
 */
public class Message10 extends Message {

    private String valueChrono;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    private int scoreHome;
    private int scoreGuest;
    /**
     * Both fields hold ASCII codes, not counts; 32 is a space, so an unset period sends a blank.
     */
    private int nbPeriod = 32; // ESPACE
    private int nbOverTime = 32; // ESPACE
    private boolean chronoStop;
    private boolean isInterPeriod;
    private byte motEtat;

    public Message10() {
        super(EnumMessage.MESSAGE_BT2000_SCORE_CHRONO, 13);
    }

    @Override
    protected byte[] encodeDatas() {
        // A local status byte is rebuilt on every call with the high bit set: bit 0 marks an
        // interval between periods, bit 1 a stopped chrono and bit 2 a five-character chrono.
        byte motEtat = (byte) 0b10000000;
        final byte[] ret = new byte[this.size];
        if (isInterPeriod) {
            motEtat |= 0b00000001;
        }
        if (chronoStop) {
            motEtat |= 0b00000010;
        }
        if ((this.valueChrono != null) && (this.valueChrono.length() == 5)) {
            motEtat |= 0b00000100;
        }
        ret[0] = motEtat;

        // With five characters the flag above is set and the first character is dropped, so
        // "01234" sends "1234". Any other non-empty value needs at least four characters, and its
        // first four are sent; null or empty sends " 000".
        if ((this.valueChrono != null) && !this.valueChrono.isEmpty()) {
            // sur 5 caractères, le premier n'est pas envoyé
            if (this.valueChrono.length() == 5) {
                ret[1] = (byte) this.valueChrono.charAt(1);
                ret[2] = (byte) this.valueChrono.charAt(2);
                ret[3] = (byte) this.valueChrono.charAt(3);
                ret[4] = (byte) this.valueChrono.charAt(4);
            } else {
                ret[1] = (byte) this.valueChrono.charAt(0);
                ret[2] = (byte) this.valueChrono.charAt(1);
                ret[3] = (byte) this.valueChrono.charAt(2);
                ret[4] = (byte) this.valueChrono.charAt(3);
            }
        } else {
            ret[1] = (byte) (' ');
            ret[2] = (byte) ('0');
            ret[3] = (byte) ('0');
            ret[4] = (byte) ('0');
        }

        // setScores always builds at least three characters, so only the first three go out;
        // before the first setScores call, null sends three spaces.
        if ((this.scoreHomeDisplay != null) && !this.scoreHomeDisplay.isEmpty()) {
            ret[5] = (byte) this.scoreHomeDisplay.charAt(0);
            ret[6] = (byte) this.scoreHomeDisplay.charAt(1);
            ret[7] = (byte) this.scoreHomeDisplay.charAt(2);
        } else {
            ret[5] = (byte) (' ');
            ret[6] = (byte) (' ');
            ret[7] = (byte) (' ');
        }

        if ((this.scoreGuestDisplay != null) && !this.scoreGuestDisplay.isEmpty()) {
            ret[8] = (byte) this.scoreGuestDisplay.charAt(0);
            ret[9] = (byte) this.scoreGuestDisplay.charAt(1);
            ret[10] = (byte) this.scoreGuestDisplay.charAt(2);
        } else {
            ret[8] = (byte) (' ');
            ret[9] = (byte) (' ');
            ret[10] = (byte) (' ');
        }

        // Period and overtime are already ASCII codes set by setNbPeriod.
        ret[11] = (byte) this.nbPeriod;
        ret[12] = (byte) this.nbOverTime;
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message10{" +
                "chrono=" + this.valueChrono +
                "score Loc=" + this.scoreHome +
                "score Vis=" + this.scoreGuest +
                "Period=" + this.nbPeriod +
                "Prolongation=" + this.nbOverTime +
                '}';
    }

    /*
     * Setters
     */
    public void setValueChrono(final String valueChrono) {
        this.valueChrono = valueChrono;
    }

    /**
     * afterGame takes precedence over beforeGame: after the game the period shows 'E' and overtime
     * shows its digit, so 1 becomes '1'; before the game both are blank.
     */
    public void setNbPeriod(final int nbPeriod, final boolean beforeGame, final boolean afterGame, final int nbOverTime) {
        if (afterGame) {
            this.nbPeriod = (byte) 'E';
            this.nbOverTime = (byte) (nbOverTime + 48);
        } else if (beforeGame) {
            this.nbPeriod = 32; // espace
            this.nbOverTime = 32; // espace
        } else {
            // -98 means a blank period; otherwise 3 becomes '3' (51), and overtime is blanked
            // during play.
            if (nbPeriod == -98) { // période affichée vide
                this.nbPeriod = 32;
            } else {
                this.nbPeriod = (byte) (nbPeriod + 48);
            }

            this.nbOverTime = 32; // espace
        }
    }

    public void setScores(final int scoreHome, final int scoreGuest) {
        this.scoreHome = scoreHome;
        this.scoreGuest = scoreGuest;
        // Home: 7 gives " 7 ", 42 gives " 42" and 123 gives "123"; values of 1000 or more send
        // only their first three digits.
        if (scoreHome < 10) {
            this.scoreHomeDisplay = " " + scoreHome + " ";
        } else if (scoreHome < 100) {
            this.scoreHomeDisplay = " " + scoreHome;
        } else {
            this.scoreHomeDisplay = String.valueOf(scoreHome);
        }
        // Guest pads two-digit scores on the other side, so a guest 42 gives "42 " where a home 42
        // gives " 42".
        if (scoreGuest < 10) {
            this.scoreGuestDisplay = " " + scoreGuest + " ";
        } else if (scoreGuest < 100) {
            this.scoreGuestDisplay = scoreGuest + " ";
        } else {
            this.scoreGuestDisplay = String.valueOf(scoreGuest);
        }
    }

    public void setChronoStop(final boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setInterPeriod(final boolean interPeriod) {
        isInterPeriod = interPeriod;
    }
}
