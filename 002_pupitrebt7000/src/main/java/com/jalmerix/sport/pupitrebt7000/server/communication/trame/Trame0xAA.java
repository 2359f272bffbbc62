/*
 * Decodes the hostname reply into a string that is read through getHostname. The bytes pass
 * through the inherited conversion helpers.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xAA extends Trame {


    private String hostname;

    public Trame0xAA() {
        super(EnumTrame.E_PROTOC_HOSTNAME_GET_ACK);
    }

    public Trame0xAA(byte[] rawData) {
        super(rawData);
    }


    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The order matters: the bytes are first rendered as a string, then converted from hex to
        // text, and finally a trailing newline is stripped.
        hostname = convertHexToString(convertTabByteToString(rawData));
        hostname = removeTrailingNewline(hostname);
    }

    public String getHostname() {
        return hostname;
    }


    @Override
    public String toString() {
        return "{\"Trame0xAA\":{" +
                "        \"hostname\":\"" + hostname + "\"" +
                "}}";
    }
}
