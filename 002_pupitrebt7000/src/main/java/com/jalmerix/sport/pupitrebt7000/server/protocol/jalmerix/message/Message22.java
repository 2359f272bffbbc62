package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Table tennis chrono frame: a 5-byte payload of status, sport digit and three chrono characters.
 */
public class Message22 extends Message {

    private boolean chronoStop;
    private boolean teamHomeService;
    private String valueChrono;

    public Message22() {
        super(EnumMessage.MESSAGE_TABLE_TENNIS_CHRONO, 5);
    }

    @Override
    protected byte[] encodeDatas() {
        // Same status bits as the score frame: 0x80 always, 0x02 chrono stopped, 0x10 home service.
        byte motEtat = (byte) 0x80;
        byte[] ret = new byte[size];
        if (chronoStop) motEtat = (byte) (0x02 | motEtat);
        if (teamHomeService) motEtat = (byte) (0x10 | motEtat);
        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);
        // Characters 1 to 3 are sent and the first is dropped, so "0123" goes out as "123"; a
        // non-empty chrono needs at least four characters.
        if (valueChrono != null && !valueChrono.isEmpty()) {
            ret[2] = (byte) valueChrono.charAt(1);
            ret[3] = (byte) valueChrono.charAt(2);
            ret[4] = (byte) valueChrono.charAt(3);
        } else {
            ret[2] = (byte) ' ';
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
        return "Message22{" + "chrono=" + valueChrono + '}';
    }

    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }

    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setTeamHomeService(boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }
}
