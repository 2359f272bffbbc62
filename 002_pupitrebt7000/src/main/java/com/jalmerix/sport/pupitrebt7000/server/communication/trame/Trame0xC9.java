/*
 * Reads the E_PROTOC_UPDATE_STATUS frame, splitting its payload into a status code, a progress
 * value and an error code; encoding yields an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumErrorUpdate;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumStatusUpdate;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xC9 extends Trame {
    private EnumStatusUpdate status;
    private int progress;
    private EnumErrorUpdate error;

    public Trame0xC9() {
        super(EnumTrame.E_PROTOC_UPDATE_STATUS);
    }

    public Trame0xC9(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The payload layout is byte 0 for status, byte 1 for progress and byte 2 for error. Fewer
        // than three bytes throws ArrayIndexOutOfBoundsException.
        status = EnumStatusUpdate.getByCode(rawData[0]);
        // There is no 0xFF mask here, so a byte above 127 becomes negative; for example, 0x80
        // reads as -128.
        progress = rawData[1];
        error = EnumErrorUpdate.getByCode(rawData[2]);
    }

    public EnumStatusUpdate getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public EnumErrorUpdate getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{\"Trame0xC9\":{" +
                "        \"status\":\"" + status + "\", " +
                "        \"progress\":\"" + progress + "\", " +
                "        \"error\":\"" + error + "\"" +
                "}}";
    }
}
