/*
 * Reads the HDMI_GET_MODE_ACK frame, mapping its first payload byte to an EnumHdmiMode;
 * encodeDatas returns null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.hdmi.EnumHdmiMode;

public class Trame0xE5 extends Trame {

    private EnumHdmiMode hdmiMode;

    public Trame0xE5() {
        super(EnumTrame.HDMI_GET_MODE_ACK);
    }

    public Trame0xE5(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The raw byte goes to findById without a 0xFF mask, so a value such as 0x90 is passed as
        // -112. An empty payload throws.
        hdmiMode = EnumHdmiMode.findById(rawData[0]);
    }

    public EnumHdmiMode getHdmiMode() {
        return hdmiMode;
    }

    @Override
    public String toString() {
        return "Trame0xE5{" +
                "hdmiMode=" + hdmiMode +
                '}';
    }
}
