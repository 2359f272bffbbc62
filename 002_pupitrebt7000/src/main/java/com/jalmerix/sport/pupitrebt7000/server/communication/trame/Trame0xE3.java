/*
 * Builds the HDMI_SET_MODE frame, whose one-byte payload is the id of the chosen EnumHdmiMode;
 * decoding does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.hdmi.EnumHdmiMode;

public class Trame0xE3 extends Trame {

    private EnumHdmiMode hdmiMode;

    public Trame0xE3() {
        super(EnumTrame.HDMI_SET_MODE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[1];
        // setHdmiMode must be called first, or reading id throws a NullPointerException. The id is
        // narrowed to its low eight bits.
        ret[0] = (byte) hdmiMode.id;
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setHdmiMode(EnumHdmiMode hdmiMode) {
        this.hdmiMode = hdmiMode;
    }

    @Override
    public String toString() {
        return "Trame0xE3{" +
                "hdmiMode=" + hdmiMode +
                '}';
    }
}
