/*
 * Builds the E_PROTOC_SET_SERIAL_NUMBER frame from a force flag and a serial number string;
 * nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xE8 extends Trame {

    private String serialNumber;
    private boolean force;

    public Trame0xE8() {
        super(EnumTrame.E_PROTOC_SET_SERIAL_NUMBER);
    }

    @Override
    protected byte[] encodeDatas() {
        byte force = this.isForce() ? (byte) 0x01 : (byte) 0x00;
        byte[] serialNumberBytes = convertStringToAsciiBytes(this.getSerialNumber());

        // The layout is one flag byte (1 when force, else 0) followed by the converted serial, so
        // a 10-byte serial gives an 11-byte payload. serialNumber must be set before encoding.
        byte[] result = new byte[1 + serialNumberBytes.length];
        result[0] = force;
        // Copying to offset 1 leaves index 0 for the flag written just above.
        System.arraycopy(serialNumberBytes, 0, result, 1, serialNumberBytes.length);
        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public String toString() {
        return "{\"Trame0xE8\":{" +
                "        \"serialNumber\":\"" + serialNumber + "\", " +
                "        \"force\":\"" + force + "\"" +
                "}}";
    }
}
