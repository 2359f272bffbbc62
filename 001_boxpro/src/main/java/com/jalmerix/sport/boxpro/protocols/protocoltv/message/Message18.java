/*
 * Encodes a 12-byte basketball chrono frame: a status byte of flag bits, the sport protocol id,
 * four chrono characters, the two time-out counts as digits, the period code, and space fillers.
 * Callers set the flags, chrono, counts and period through the setters before encodeDatas reads
 * them. setNbPeriod already converts the period into the byte that is sent, so encodeDatas copies
 * it unchanged.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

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
    private byte motEtat;

    public Message18() {
        super(EnumMessage.MESSAGE_BASKET_CHRONO, 12);
    }

    @Override
    protected byte[] encodeDatas() {
        // Bit 0x80 is always set, and each true flag ORs in its own bit: interperiod 0x01, stopped
        // 0x02, klaxon 0x04, tenths 0x10, new match 0x40. For example, a stopped chrono with the
        // klaxon on gives 0x86.
        byte motEtat = (byte) 0x80;
        byte[] ret = new byte[size];

        if (isInterperiod) motEtat = (byte) (0x01 | motEtat);
        if (chronoStop) motEtat = (byte) (0x02 | motEtat);
        if (klaxonOn) motEtat = (byte) (0x04 | motEtat);
        if (chronoDixieme) motEtat = (byte) (0x10 | motEtat);
        if (nouveauMatch) motEtat = (byte) (0x40 | motEtat);

        ret[0] = motEtat;
        // In this frame the protocol id sits at index 1, after the status byte, not at index 0.
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);

        // A non-empty chrono must have at least four characters, and its first four are sent. A
        // null or empty chrono sends four spaces.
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

        // Each count is sent as an ASCII digit, for example 3 gives '3'. Only counts 0 to 9 stay a
        // single digit.
        ret[6] = (byte) (nbTimeOutHome + '0');
        ret[7] = (byte) (nbTimeOutGuest + '0');
        ret[8] = (byte) ' ';
        ret[9] = (byte) ' ';
        // The period byte is sent as-is, because setNbPeriod already stores the character code.
        ret[10] = (byte) nbPeriod;
        ret[11] = (byte) ' ';

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message18{");
        sb.append("chrono=").append(valueChrono);
        sb.append(", TM Loc=").append(nbTimeOutHome);
        sb.append(", TM Vis=").append(nbTimeOutGuest);
        // The cast to char prints the stored code as the character that is sent, so '3' is shown
        // and not 51.
        sb.append(", Period=").append((char) nbPeriod);
        sb.append('}');
        return sb.toString();
    }


    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setNbTimeout(int nbTimeOutHome, int nbTimeOutGuest) {
        this.nbTimeOutHome = nbTimeOutHome;
        this.nbTimeOutGuest = nbTimeOutGuest;
    }

    /**
     * Chooses the period byte. Before the game it is a space and after the game it is 'O'. A
     * period under 10 becomes its ASCII digit (3 gives '3', 0x33), and any other value is stored
     * raw. beforeGame takes priority when both flags are true.
     */
    public void setNbPeriod(int nbPeriod, boolean beforeGame, boolean afterGame) {
        if(beforeGame){
            this.nbPeriod = (byte) (' ');
        }else if(afterGame){
            this.nbPeriod = (byte) ('O');
        }else if(nbPeriod < 10){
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
