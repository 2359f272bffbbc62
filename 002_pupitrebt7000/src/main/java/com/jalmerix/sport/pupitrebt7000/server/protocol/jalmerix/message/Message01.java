package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Handball chrono frame: a 9-byte payload of status, sport digit, four chrono characters, two
 * time-out digits and the period.
 */
public class Message01 extends Message {

    private String valueChrono;
    private int nbPeriod;
    private int nbTimeOutHome;
    private int nbTimeOutGuest;
    private boolean isInterPeriod;
    private boolean chronoStop;
    private boolean klaxonOn;

    public Message01() {
        super(EnumMessage.MESSAGE_HAND_CHRONO, 9);
    }

    @Override
    protected byte[] encodeDatas() {
        // Bit 7 is always set. Bit 0: period over, bit 1: chrono stopped, bit 2: horn.
        byte motEtat = (byte) 0x80;
        byte[] ret = new byte[size];
        if (isInterPeriod) {
            motEtat |= 1;
        }
        if (chronoStop) {
            motEtat |= 2;
        }
        if (klaxonOn) {
            motEtat |= 4;
        }
        ret[0] = motEtat;
        ret[1] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
        if (valueChrono == null || valueChrono.isEmpty()) {
            ret[2] = (byte) ' ';
            ret[3] = (byte) '0';
            ret[4] = (byte) '0';
            ret[5] = (byte) '0';
        } else {
            // A non-empty chrono must hold at least four characters.
            ret[2] = (byte) valueChrono.charAt(0);
            ret[3] = (byte) valueChrono.charAt(1);
            ret[4] = (byte) valueChrono.charAt(2);
            ret[5] = (byte) valueChrono.charAt(3);
        }
        ret[6] = (byte) (nbTimeOutHome + 0x30);
        ret[7] = (byte) (nbTimeOutGuest + 0x30);
        // Already a character code, see setNbPeriod.
        ret[8] = (byte) nbPeriod;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message01{" + "chrono=" + valueChrono + "TM Loc=" + nbTimeOutHome + "TM Vis=" + nbTimeOutGuest + "Period=" + (char) nbPeriod + '}';
    }

    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
        this.nbTimeOutHome = nbTimeOutHome;
        this.nbTimeOutGuest = nbTimeOutGuest;
    }

    /**
     * Stores a character code: a space before the game, 'E' after it, '1' for -98, the digit for
     * periods under 10 and the raw value from 10 up.
     */
    public void setNbPeriod(int nbPeriod, boolean beforeGame, boolean afterGame) {
        if (beforeGame) {
            this.nbPeriod = 0x20;
        } else if (afterGame) {
            this.nbPeriod = 0x45;
        } else if (nbPeriod == -98) {
            this.nbPeriod = 0x31;
        } else if (nbPeriod < 10) {
            this.nbPeriod = (byte) (nbPeriod + 0x30);
        } else {
            this.nbPeriod = nbPeriod;
        }
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setKlaxonOn(boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }

    /**
     * The handball frame has no tenths bit, so this value is not sent.
     */
    public void setChronoDixieme(boolean chronoDixieme) {
    }

    /**
     * The handball frame has no new-match bit, so this value is not sent.
     */
    public void setNouveauMatch(boolean nouveauMatch) {
    }

    public void setInterPeriod(boolean interPeriod) {
        isInterPeriod = interPeriod;
    }
}
