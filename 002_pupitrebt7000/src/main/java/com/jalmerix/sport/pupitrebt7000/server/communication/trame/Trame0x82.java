/*
 * Builds an outgoing SET_MODE_HEURE frame of three bytes: the mode id, then two hour bytes whose
 * content depends on hourState. Incoming data is ignored. Both mode and hourState must be set
 * before encoding, or a NullPointerException follows.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;

public class Trame0x82 extends Trame {

    private EnumPupitreDateTimeMode mode;
    private EnumPupitreDateTimeState hourState;
    private int hour1;
    private int hour2;

    public Trame0x82() {
        super(EnumTrame.SET_MODE_HEURE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[3];

        ret[0] = (byte) mode.getId();
        // CRENEAUX with hour1 8 and hour2 18 gives [mode id, 8, 18], while DUREE with hour1 8
        // gives [mode id, 8, 0xFF]. A state with no case leaves bytes 1 and 2 at 0, and the hours
        // keep only their low 8 bits.
        switch (hourState) {
            case PERMANENT:
                ret[1] = (byte) 0xFF;
                ret[2] = (byte) 0xFF;
                break;
            case DUREE:
                ret[1] = (byte) hour1;
                ret[2] = (byte) 0xFF;
                break;
            case CRENEAUX:
                ret[1] = (byte) hour1;
                ret[2] = (byte) hour2;
                break;
        }

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setHour1(int hour1) {
        this.hour1 = hour1;
    }

    public void setHour2(int hour2) {
        this.hour2 = hour2;
    }

    public void setHourState(EnumPupitreDateTimeState hourState) {
        this.hourState = hourState;
    }

    public void setMode(EnumPupitreDateTimeMode mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "Trame0x82{" +
                "hour1=" + hour1 +
                ", mode=" + mode +
                ", hourState=" + hourState +
                ", hour2=" + hour2 +
                '}';
    }
}
