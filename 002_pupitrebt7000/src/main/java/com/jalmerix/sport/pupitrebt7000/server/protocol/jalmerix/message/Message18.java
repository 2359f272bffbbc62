package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Basketball chrono frame: a 12-byte payload of status, sport digit, four chrono characters, two
 * time-out digits, two spaces, the period and a trailing space.
 */
public class Message18 extends Message {

    private boolean isInterperiod;
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean chronoDixieme;
    private boolean nouveauMatch;
    private String valueChrono;
    private int nbTimeOutHome;
    private int nbTimeOutGuest;
    private int nbPeriod;

    public Message18() {
        super(EnumMessage.MESSAGE_BASKET_CHRONO, 12);
    }

    @Override
    protected byte[] encodeDatas() {
        // Bit 7 is always set; 0x01 inter-period, 0x02 chrono stopped, 0x04 horn, 0x10 tenths,
        // 0x40 new match. Stopped with the horn on gives 0x86.
        byte motEtat = (byte) 0x80;
        byte[] ret = new byte[size];
        if (isInterperiod) motEtat = (byte) (0x01 | motEtat);
        if (chronoStop) motEtat = (byte) (0x02 | motEtat);
        if (klaxonOn) motEtat = (byte) (0x04 | motEtat);
        if (chronoDixieme) motEtat = (byte) (0x10 | motEtat);
        if (nouveauMatch) motEtat = (byte) (0x40 | motEtat);
        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);
        // A non-empty chrono must hold at least four characters; null or empty sends four spaces.
        if (valueChrono != null && !valueChrono.isEmpty()) {
            ret[2] = (byte) valueChrono.charAt(0);
            ret[3] = (byte) valueChrono.charAt(1);
            ret[4] = (byte) valueChrono.charAt(2);
            ret[5] = (byte) valueChrono.charAt(3);
        } else {
            ret[2] = (byte) ' ';
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
            ret[5] = (byte) ' ';
        }
        ret[6] = (byte) (nbTimeOutHome + '0');
        ret[7] = (byte) (nbTimeOutGuest + '0');
        ret[8] = (byte) ' ';
        ret[9] = (byte) ' ';
        // Already a character code, see setNbPeriod.
        ret[10] = (byte) nbPeriod;
        ret[11] = (byte) ' ';
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message18{" + "chrono=" + valueChrono + ", TM Loc=" + nbTimeOutHome + ", TM Vis=" + nbTimeOutGuest + ", Period=" + (char) nbPeriod + '}';
    }

    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setNbTimeout(int nbTimeOutHome, int nbTimeOutGuest) {
        this.nbTimeOutHome = nbTimeOutHome;
        this.nbTimeOutGuest = nbTimeOutGuest;
    }

    /**
     * A space before the game, then 'O' after it; periods 0-9 become their digit (3 gives '3'),
     * 10 and more are sent as the raw value.
     */
    public void setNbPeriod(int nbPeriod, boolean beforeGame, boolean afterGame) {
        if (beforeGame) {
            this.nbPeriod = ' ';
        } else if (afterGame) {
            this.nbPeriod = 'O';
        } else if (nbPeriod < 10) {
            this.nbPeriod = (byte) (nbPeriod + '0');
        } else {
            this.nbPeriod = nbPeriod;
        }
    }

    public void setInterperiod(boolean interperiod) {
        isInterperiod = interperiod;
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setKlaxonOn(boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }

    public void setChronoDixieme(boolean chronoDixieme) {
        this.chronoDixieme = chronoDixieme;
    }

    public void setNouveauMatch(boolean nouveauMatch) {
        this.nouveauMatch = nouveauMatch;
    }
}
