/*
 * Reads the E_PROTOC_PM_STATUS_EVENEMENT frame and exposes whether eco mode is on; encoding yields
 * an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xD1 extends Trame {
    private boolean ecoMode;

    public Trame0xD1() {
        super(EnumTrame.E_PROTOC_PM_STATUS_EVENEMENT);
    }

    public Trame0xD1(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Only the exact value 1 means eco mode; 0, 2 or any other byte reads as false, and an
        // empty payload throws.
        ecoMode = rawData[0] == 1;
    }

    public boolean isEcoMode() {
        return ecoMode;
    }


    public void setEcoMode(boolean ecoMode) {
        this.ecoMode = ecoMode;
    }

    @Override
    public String toString() {
        return "{\"Trame0xD1\":{" +
                "        \"ecoMode\":\"" + ecoMode + "\"" +
                "}}";
    }
}
