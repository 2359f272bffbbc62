/*
 * Request frame for the current hostname. It holds no fields, encodeDatas returns null rather than
 * an array, and decodeDatas reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xA9 extends Trame {

    public Trame0xA9() {
        super(EnumTrame.E_PROTOC_HOSTNAME_GET);
    }



    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "{Trame0xA9}";
    }
}
