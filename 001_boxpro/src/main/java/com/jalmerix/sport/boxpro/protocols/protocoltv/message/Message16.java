/*
 * Encodes a 5-byte frame with the sport protocol id, the home and guest time-out counts as single
 * ASCII digits, and two characters of a time-out chrono. Callers set the counts and the chrono
 * string, then encodeDatas writes them at fixed offsets 0 to 4.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message16 extends Message {

    private int nbTimeOutHomeDisplay;
    private int nbTimeOutGuestDisplay;
    private String valueChrono;

    public Message16() {
        super(EnumMessage.MESSAGE_HOCKEY_TM, 5);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) ('0' + idProtocoleForCurrentSport);
        // A count becomes a digit by adding '0', so 2 gives '2'. Only counts 0 to 9 map to a
        // single digit character.
        ret[1] = (byte) (nbTimeOutHomeDisplay + '0');
        ret[2] = (byte) (nbTimeOutGuestDisplay + '0');

        // A non-empty chrono sends its first two characters, so it must be at least two characters
        // long. A null or empty chrono sends two spaces.
        if (valueChrono != null && !valueChrono.isEmpty()) {
            ret[3] = (byte) valueChrono.charAt(0);
            ret[4] = (byte) valueChrono.charAt(1);
        } else {
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message16{");
        sb.append("chronoTM=").append(valueChrono);
        sb.append("TM Loc=").append(nbTimeOutHomeDisplay);
        sb.append("TM Vis=").append(nbTimeOutGuestDisplay);
        sb.append('}');
        return sb.toString();
    }

    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    /**
     * Both counts are set together. encodeDatas reads whatever pair was stored last.
     */
    public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
        this.nbTimeOutHomeDisplay = nbTimeOutHome;
        this.nbTimeOutGuestDisplay = nbTimeOutGuest;
    }

}
