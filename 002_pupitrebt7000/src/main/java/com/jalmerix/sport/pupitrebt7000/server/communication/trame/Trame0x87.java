package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

public class Trame0x87 extends Trame {
    private int second;
    private int minute;
    private int hour;
    private int day;
    private int month;
    private int year;

    public Trame0x87(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Six bytes in the order second, minute, hour, day, month, year. Each is read as a signed
        // byte, except the year, which is read unsigned as an offset from 1900.
        this.second = rawData[0];
        this.minute = rawData[1];
        this.hour   = rawData[2];
        this.day    = rawData[3];
        this.month  = rawData[4];
        this.year   = (rawData[5] & 0xFF) + 1900;
    }

    public int getSecond() {
        return second;
    }

    public int getMinute() {
        return minute;
    }

    public int getHour() {
        return hour;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return "Trame0x87{" +
                "day=" + day +
                ", second=" + second +
                ", minute=" + minute +
                ", hour=" + hour +
                ", month=" + month +
                ", year=" + year +
                '}';
    }
}
