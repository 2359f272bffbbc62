/*
 * Carries a single EnumPupitreDateTimeMode value under DATE_TIME_MODE_EVENT; it is set in the
 * constructor and read through getEnumDateTimeMode().
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class DateTimeModeEvent extends Event {

    private EnumPupitreDateTimeMode enumDateTimeMode;

    public DateTimeModeEvent(EnumPupitreDateTimeMode enumDateTimeMode) {
        this.enumDateTimeMode = enumDateTimeMode;
        this.enumEvent = EnumEvent.DATE_TIME_MODE_EVENT;
    }

    public EnumPupitreDateTimeMode getEnumDateTimeMode() {
        return enumDateTimeMode;
    }

    @Override
    public String toString() {
        // Uses name() on the mode, so the text shows the constant's declared identifier even if
        // that enum overrides toString.
        return "DateTimeModeEvent{" +
                ", enumDateTimeMode=" + enumDateTimeMode.name() +
                '}';
    }
}
