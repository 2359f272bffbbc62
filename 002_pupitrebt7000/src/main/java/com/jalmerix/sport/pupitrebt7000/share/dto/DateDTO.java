/*
 * Carries a date and time sent by a client as six separate integers. The constructor sets them and
 * the getters read them back; the class has no setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

/**
 * Date et heure envoyées par un client, en entiers séparés comme dans DateTimeEvent.
 */
public class DateDTO extends DTO {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Values are stored exactly as given, with no range check. A month of 13 or a second of 75 is
     * kept unchanged, so a reader gets back exactly what the client sent.
     */
    public DateDTO(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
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

    public int getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "DateDTO{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }
}
