/*
 * Reads the GET_SCORE_ACK reply, the counterpart of the layout Trame0x51 sends: bytes 0–2 are the
 * home score, bytes 3–5 the guest score, and byte 6 the display type. encodeDatas returns null, so
 * the frame is meant only for decoding, and the input must hold at least seven bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x53 extends Trame {

    private String scoreHome;

    private String scoreGuest;

    private EnumDisplay typeDisplay;

    public Trame0x53() {
        super(EnumTrame.GET_SCORE_ACK);
    }

    public Trame0x53(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Both scores follow the same path: copy three bytes, convert them with
        // convertTabByteToString and then convertHexToString, and trim surrounding whitespace. The
        // guest score does this in one nested call.
        byte[] valHome = new byte[3];
        System.arraycopy(rawData, 0, valHome, 0, 3);
        final String temp = convertTabByteToString(valHome);
        this.scoreHome = convertHexToString(temp).trim();
        byte[] valGuest = new byte[3];
        System.arraycopy(rawData, 3, valGuest, 0, 3);
        this.scoreGuest = convertHexToString(convertTabByteToString(valGuest)).trim();
        // The display type is looked up by its raw signed byte through EnumDisplay.getByCode.
        this.typeDisplay = EnumDisplay.getByCode(rawData[6]);
    }

    public String getScoreHome() {
        return scoreHome;
    }

    public String getScoreGuest() {
        return scoreGuest;
    }

    public EnumDisplay getTypeDisplay() {
        return typeDisplay;
    }

    @Override
    public String toString() {
        return "Trame0x53{"
                + "scoreHome=" + scoreHome
                + ", scoreGuest="
                + scoreGuest
                + ", typeDisplay='" + typeDisplay + '\''
                + '}';
    }
}
