/*
 * Builds the game clock frame: FIRST_HEX_BYTE, FRAME_IDENTIFIER, the "MM:SS:xx" text from
 * AbstractFrame, then LAST_HEX_BYTE. 75,430 ms gives 8 text bytes and 11 bytes in all.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebin;

public class GameClockFrame extends AbstractFrame {

    private static final byte FRAME_IDENTIFIER = (byte) 0x11;

    public GameClockFrame(final long timeValue) {
        setTimeValue(timeValue);
    }

    @Override
    public byte[] createFrame() {

        byte[] timeValueTransforme = this.getTimeValueInByteArray();
        byte[] frame = new byte[timeValueTransforme.length + 3];

        frame[0] = AbstractFrame.FIRST_HEX_BYTE;
        frame[1] = FRAME_IDENTIFIER;

        System.arraycopy(timeValueTransforme, 0, frame, 2, timeValueTransforme.length);
        frame[frame.length - 1] = AbstractFrame.LAST_HEX_BYTE;

        return frame;
    }
}
