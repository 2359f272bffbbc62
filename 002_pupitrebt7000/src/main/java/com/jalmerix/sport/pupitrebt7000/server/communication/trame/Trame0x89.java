/*
 * Frame of type UPDATE_DATE_HEURE holding a date and time. The no-argument constructor builds it
 * from the type alone, while the rawData constructor passes received bytes to the base class.
 * decodeDatas reads six bytes, second through year, into fields exposed by getters, and
 * encodeDatas yields no payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x89 extends Trame {
    private int second;
    private int minute;
    private int hour;
    private int day;
    private int month;
    private int year;

    public Trame0x89() {
        super(EnumTrame.UPDATE_DATE_HEURE);
    }

    public Trame0x89(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Needs at least 6 bytes. The first five are stored as signed bytes, so a byte above 127
        // reads as a negative number.
        this.second = rawData[0];
        this.minute = rawData[1];
        this.hour   = rawData[2];
        this.day    = rawData[3];
        this.month  = rawData[4];
        // année transmise sur un octet non signé, depuis 1900
        this.year   = (rawData[5] & 0xff)+1900;
    }


    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return "Trame0x89{" +
                "day=" + day +
                ", second=" + second +
                ", minute=" + minute +
                ", hour=" + hour +
                ", month=" + month +
                ", year=" + year +
                '}';
    }
}
