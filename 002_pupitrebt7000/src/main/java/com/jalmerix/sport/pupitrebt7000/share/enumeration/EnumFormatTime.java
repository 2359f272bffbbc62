/*
 * Pairs each time layout with a numeric id and a pattern string. Several layouts share one
 * pattern: hh_mm_ss_ts and hh_mm_ss both give hh:mm:ss. The ts layout has an empty pattern.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumFormatTime
{
    hh_mm_ss_ts(0x00, "hh:mm:ss"),    //3:23:12
    hh_mm_ss(0x01, "hh:mm:ss"),       //3:23:12
    hh_mm(0x02, "hh:mm"),             //3:23
    hh(0x03, "hh"),                   //3
    mm_ss_ts(0x04, "mm:ss"),          //23:12
    mm_ss(0x05, "mm:ss"),             //23:12
    mm(0x06, "mm"),                   //23
    ss_ts(0x07, "ss"),                //12
    ss(0x08, "ss"),                   //12
    ts(0x09, ""),
    dd_MM_yyyy(0x0A, "dd/MM/yyyy");

    // Attributes

    private final int id;
    private final String format;

    // Constructor

    EnumFormatTime(int id, String format)
    {
        this.format = format;
        // The byte cast leaves every id, 0x00 to 0x0A, unchanged.
        this.id     = (byte)id;
    }

    // Getters

    public int getId()
    {
        return id;
    }

    public String getFormat()
    {
        return format;
    }
}
