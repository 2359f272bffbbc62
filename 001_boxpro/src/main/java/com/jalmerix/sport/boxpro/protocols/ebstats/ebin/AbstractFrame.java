/*
 * Base for EBStats frames. It stores a time in milliseconds, and each subclass builds createFrame
 * around the ASCII text from getTimeValueInByteArray, framed by FIRST_HEX_BYTE and LAST_HEX_BYTE.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebin;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public abstract class AbstractFrame {

    public static final byte FIRST_HEX_BYTE = (byte) 0x2;
    public static final byte LAST_HEX_BYTE = (byte) 0x3;

    private long timeValue;

    public abstract byte[] createFrame();

    /**
     * 75,430 ms gives 1 minute, 15 seconds and 430 remaining ms divided by 10, so "01:15:43". %02d
     * sets a minimum width, so 100 minutes prints three digits and lengthens the frame.
     */
    public byte[] getTimeValueInByteArray() {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeValue);
        long seconde = TimeUnit.MILLISECONDS.toSeconds(timeValue - (minutes * 60 * 1000));
        long tenth = ((timeValue - (minutes * 60 * 1000) - (seconde * 1000)) / 10);

        String chrono = String.format("%02d:%02d:%02d", minutes, seconde, tenth);
        return chrono.getBytes(StandardCharsets.US_ASCII);
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }
}
