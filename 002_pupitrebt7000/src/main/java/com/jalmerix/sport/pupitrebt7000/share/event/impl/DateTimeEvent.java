/*
 * Carries a calendar date and time of day as six separate ints, plus an EnumTypeHour value and a
 * date-format string, under DATE_TIME_EVENT. Fields are set only in the constructor and exposed
 * through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumTypeHour;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class DateTimeEvent extends Event {

    private EnumTypeHour enumTypeHour;
    private String dateFormatStr;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Values are stored as given, with no range check; for example, month=13 or hour=25 is
     * accepted. The dateFormat parameter ends up in the field dateFormatStr.
     */
    public DateTimeEvent(int year, int month, int day, int hour, int minute, int second,
                         EnumTypeHour enumTypeHour, String dateFormat) {
        this.enumEvent = EnumEvent.DATE_TIME_EVENT;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.dateFormatStr = dateFormat;
        this.enumTypeHour = enumTypeHour;
    }

    public EnumTypeHour getEnumTypeHour() {
        return enumTypeHour;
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

    public String getDateFormatStr() {
        return dateFormatStr;
    }

    @Override
    public String toString() {
        // Puts each field on its own line, starting with enumEvent, and wraps the format in single
        // quotes; for example, a format of dd/MM gives the line dateFormatStr='dd/MM'.
        return "DateTimeEvent{" +
                "\nenumEvent=" + enumEvent +
                "\nenumTypeHour=" + enumTypeHour +
                "\ndateFormatStr='" + dateFormatStr + '\'' +
                "\nyear=" + year +
                "\nmonth=" + month +
                "\nday=" + day +
                "\nhour=" + hour +
                "\nminute=" + minute +
                "\nsecond=" + second +
                '}';
    }
}
