package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Locale;

/**
 * Time of day frame: a 4-byte payload of two hour and two minute characters, with no sport digit.
 */
public class Message20 extends Message {

    private String hour;
    private String minute;

    public Message20() {
        super(EnumMessage.MESSAGE_HEURE, 4);
    }

    @Override
    protected byte[] encodeDatas() {
        // setHour and setMinute must both have run first.
        byte[] ret = new byte[size];
        ret[0] = (byte) hour.charAt(0);
        ret[1] = (byte) hour.charAt(1);
        ret[2] = (byte) minute.charAt(0);
        ret[3] = (byte) minute.charAt(1);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message20{" + "hour='" + hour + '\'' + ", minute='" + minute + '\'' + '}';
    }

    /**
     * Hour is space-padded and minute zero-padded, so 9:05 is sent as " 905".
     */
    public void setHour(int hour) {
        this.hour = String.format(Locale.getDefault(), "%2d", hour);
    }

    public void setMinute(int minute) {
        this.minute = String.format(Locale.getDefault(), "%02d", minute);
    }
}
