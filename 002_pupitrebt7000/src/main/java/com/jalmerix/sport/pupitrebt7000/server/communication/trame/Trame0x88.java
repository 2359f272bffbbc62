/*
 * Outgoing frame of type SET_DATE_HEURE carrying a date and time set through its setters.
 * encodeDatas packs a six-byte payload in the order second, minute, hour, day, month, year, and
 * decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x88 extends Trame {
    private int second;
    private int minute;
    private int hour;
    private int day;
    private int month;
    private int year;

    /**
     * Constructeur pour les trames en émission
     */
    public Trame0x88() {
        super(EnumTrame.SET_DATE_HEURE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[6];
        // Each cast keeps only the low 8 bits of the field, so values above 255 wrap.
        ret[0] = (byte)second;
        ret[1] = (byte)minute;
        ret[2] = (byte)hour;
        ret[3] = (byte)day;
        ret[4] = (byte)month;
        // The year is sent as an offset from 1900 in one byte, so 2024 becomes 124. Read unsigned,
        // only years 1900..2155 fit in that byte.
        ret[5] = (byte)(year-1900);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "Trame0x88{" +
                "day=" + day +
                ", second=" + second +
                ", minute=" + minute +
                ", hour=" + hour +
                ", month=" + month +
                ", year=" + year +
                '}';
    }
}
