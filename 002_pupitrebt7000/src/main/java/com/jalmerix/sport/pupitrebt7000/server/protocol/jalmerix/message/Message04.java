package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Handball time-out frame: a 5-byte payload of the sport digit, two time-out digits and two chrono
 * characters.
 */
public class Message04 extends Message {

    private String valueChrono;
    private int nbTimeOutHomeDisplay;
    private int nbTimeOutGuestDisplay;

    public Message04() {
        super(EnumMessage.MESSAGE_HAND_TEMPS_MORTS, 5);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
        ret[1] = (byte) (nbTimeOutHomeDisplay + 0x30);
        ret[2] = (byte) (nbTimeOutGuestDisplay + 0x30);
        // A non-empty chrono must hold at least two characters; null or empty sends two spaces.
        if (valueChrono == null || valueChrono.isEmpty()) {
            ret[3] = (byte) ' ';
            ret[4] = (byte) ' ';
        } else {
            ret[3] = (byte) valueChrono.charAt(0);
            ret[4] = (byte) valueChrono.charAt(1);
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message04{" + "chronoTM=" + valueChrono + "TM Loc=" + nbTimeOutHomeDisplay + "TM Vis=" + nbTimeOutGuestDisplay + '}';
    }

    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
        nbTimeOutHomeDisplay = nbTimeOutHome;
        nbTimeOutGuestDisplay = nbTimeOutGuest;
    }
}
