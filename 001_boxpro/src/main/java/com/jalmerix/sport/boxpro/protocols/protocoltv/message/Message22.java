/*
 * Encodes a 5-byte table tennis chrono frame: a status byte, the sport protocol id and three
 * chrono characters. The status bits match those of the table tennis score frame: 0x80 always,
 * 0x02 when the chrono is stopped and 0x10 when the home team serves.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message22 extends Message {

    private boolean chronoStop;
    private boolean teamHomeService;
    private String valueChrono;

    public Message22() {
        super(EnumMessage.MESSAGE_TABLE_TENNIS_CHRONO, 5);
    }

    @Override
    protected byte[] encodeDatas() {
        byte motEtat = (byte) 0x80;
        byte[] ret = new byte[size];

        if (chronoStop) motEtat = (byte) (0x02 | motEtat);
        if (teamHomeService) motEtat = (byte) (0x10 | motEtat);

        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);

        // Sends characters 1 to 3 and drops the first one, so a non-empty chrono must be at least
        // four characters long. A null or empty chrono sends three spaces.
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
        final StringBuilder sb = new StringBuilder();
        sb.append("Message22{");
        sb.append("chrono=").append(valueChrono);
        sb.append('}');
        return sb.toString();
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
