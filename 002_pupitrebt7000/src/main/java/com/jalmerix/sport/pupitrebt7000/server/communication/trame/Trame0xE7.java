/*
 * Reads the E_PROTOC_GET_SERIAL_NUMBER_ACK frame and turns its payload into a serial number
 * string; encoding gives an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xE7 extends Trame {

    private String serialNumber;

    public Trame0xE7() {
        super(EnumTrame.E_PROTOC_GET_SERIAL_NUMBER_ACK);
    }

    public Trame0xE7(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The payload passes through convertTabByteToString and then convertHexToString, both
        // inherited from the parent. The setter can overwrite the decoded value afterwards.
        serialNumber = convertHexToString(convertTabByteToString(rawData));
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        return "{\"Trame0xE7\":{" +
                "        \"serialNumber\":\"" + serialNumber + "\"" +
                "}}";
    }
}
