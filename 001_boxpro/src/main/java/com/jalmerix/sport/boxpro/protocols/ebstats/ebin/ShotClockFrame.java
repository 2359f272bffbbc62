/*
 * Builds the shot clock frame with its own time text. Above 5 seconds the text is whole seconds
 * and '?'; at 5 seconds or less it is whole seconds and a tenth digit. When built with a
 * ChronoEvent whose display is AFF_AUCUN_AFFICHAGE, the text is "??.?" whatever the time.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebin;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class ShotClockFrame extends AbstractFrame {

    private static final byte FRAME_IDENTIFIER = (byte) 0x13;
    private ChronoEvent chrono;

    public ShotClockFrame(final long timeValue) {
        setTimeValue(timeValue);
    }

    public ShotClockFrame(final long timeValue, ChronoEvent chrono) {
        this.chrono = chrono;
        setTimeValue(timeValue);
    }


    /**
     * 4,370 ms gives 4 s and (4,370 − 4,000) / 100 = 3, so "04.3". 5,000 ms still takes the tenth
     * branch as "05.0", while 12,000 ms gives "12.?".
     */
    @Override
    public byte[] getTimeValueInByteArray() {

        long seconde = TimeUnit.MILLISECONDS.toSeconds(getTimeValue());
        long tenth = (getTimeValue() - (seconde * 1000)) / 100;

        String chrono;
        if (getTimeValue() > 5000) {
            chrono = String.format("%02d.?", seconde);
        } else {
            chrono = String.format("%02d.%1d", seconde, tenth);
        }
        return chrono.getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public byte[] createFrame() {

        byte[] timeValueTransforme;
        if (this.chrono != null && this.chrono.getDisplay() == EnumDisplay.AFF_AUCUN_AFFICHAGE) {
            timeValueTransforme = "??.?".getBytes(StandardCharsets.US_ASCII);
        } else {
            timeValueTransforme = this.getTimeValueInByteArray();
        }

        // Frame length is the text plus start byte, identifier and end byte, so a four-character
        // text gives 7 bytes.
        byte[] frame = new byte[timeValueTransforme.length + 3];

        frame[0] = AbstractFrame.FIRST_HEX_BYTE;
        frame[1] = FRAME_IDENTIFIER;

        System.arraycopy(timeValueTransforme, 0, frame, 2, timeValueTransforme.length);
        frame[frame.length - 1] = AbstractFrame.LAST_HEX_BYTE;

        return frame;
    }
}
