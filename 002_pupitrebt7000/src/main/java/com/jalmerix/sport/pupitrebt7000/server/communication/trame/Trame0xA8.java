/*
 * Encodes a new hostname as its ASCII bytes, cut to at most 50 bytes, with no prefix or terminator
 * added.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xA8 extends Trame {


    private String hostname;

    public Trame0xA8() {
        super(EnumTrame.E_PROTOC_HOSTNAME_SET);
    }


    @Override
    protected byte[] encodeDatas() {


        byte[] ret = convertStringToAsciiBytes(hostname);

        // Only the first 50 bytes are kept: a 60-byte name is sent as 50 bytes, while shorter
        // names pass through unchanged.
        if(ret.length > 50){

            byte[] truncatedRet = new byte[50];
            System.arraycopy(ret,0,truncatedRet,0,50);
            ret=truncatedRet;

        }


        return ret;

    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }



    public String getHostname() {
        return hostname;
    }
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @Override
    public String toString() {
        return "{\"Trame0xA8\":{" +
                "        \"hostname\":\"" + hostname + "\"" +
                "}}";
    }
}
