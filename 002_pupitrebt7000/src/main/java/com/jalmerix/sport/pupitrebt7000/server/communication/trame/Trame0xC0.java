/*
 * Builds the ADB_BY_IP frame, whose two-byte payload holds an on/off flag followed by the id of an
 * EnumAdbType; decoding does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumAdbType;

public class Trame0xC0 extends Trame {

    private EnumAdbType enumAdbType;
    private boolean activated;

    public Trame0xC0() {
        super(EnumTrame.ADB_BY_IP);
    }

    public Trame0xC0(byte[] rawData) {
        super(rawData);
    }

    public void setEnumAdbType(EnumAdbType enumAdbType) {
        this.enumAdbType = enumAdbType;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @Override
    protected byte[] encodeDatas() {
        // Byte 0 is 1 when activated and 0 otherwise, and byte 1 is the type id. setEnumAdbType
        // must be called first, or getId throws a NullPointerException.
        byte[] ret = new byte[2];
        ret[0] = (byte) (activated ? 1 : 0);
        ret[1] = enumAdbType.getId();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Trame0xC0{" +
                "enumAdbType=" + enumAdbType +
                "activated=" + activated +
                '}';
    }
}
