package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumTypeHour;

/**
 * Date-time contract: publishing a date-time, receiving one from the board, and answering a
 * date-time request.
 */
public interface DateTimeService {

    /**
     * Refresh Date-time information.
     *
     * @param year   Date year
     * @param month  Date month (from 1 to 12)
     * @param day    Date day (from 1 to 31)
     * @param hour   Date hour (from 0 to 23)
     * @param minute Date minute (from 0 to 59)
     * @param second Date second (from 0 to 59)
     * @param typeHour Date Precise or Average type
     * @param timezoneId Date timezone id
     */
    void fireDateTimeEvent(int year, int month, int day, int hour, int minute, int second, EnumTypeHour typeHour, String timezoneId);

    /**
     * Takes the same calendar fields and ranges as fireDateTimeEvent, without the hour type and
     * timezone.
     */
    void dateTimeBoardReceived(int year, int month, int day, int hour, int minute, int second);

    /**
     * TCP message response with the request datetime.
     */
     void sendDateTime();
}
