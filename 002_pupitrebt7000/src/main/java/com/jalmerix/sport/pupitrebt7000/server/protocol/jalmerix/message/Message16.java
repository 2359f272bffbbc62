package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ice hockey time-out frame: a 5-byte payload of the sport digit, home and guest time-out digits and
 * two chrono characters.
 */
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
        // Counts are sent as ASCII digits, so only 0 to 9 give one digit character.
        ret[1] = (byte) (nbTimeOutHomeDisplay + '0');
        ret[2] = (byte) (nbTimeOutGuestDisplay + '0');
        // A non-empty chrono must hold at least two characters; null or empty sends two spaces.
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
        return "Message16{" + "chronoTM=" + valueChrono + "TM Loc=" + nbTimeOutHomeDisplay + "TM Vis=" + nbTimeOutGuestDisplay + '}';
    }

    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
        this.nbTimeOutHomeDisplay = nbTimeOutHome;
        this.nbTimeOutGuestDisplay = nbTimeOutGuest;
    }
}
