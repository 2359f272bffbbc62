/*
 * Outgoing E_PROTOC_CEM_MODE frame whose payload is one byte: the id of the EnumCEMMode given to
 * setMode. Incoming data is not decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumCEMMode;

public class Trame0x2000 extends Trame {

    private EnumCEMMode mode;

    public Trame0x2000() {
        super(EnumTrame.E_PROTOC_CEM_MODE);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[1];
        // mode has no default, so calling encodeDatas before setMode throws NullPointerException.
        result[0] = mode.getIdType();
        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public EnumCEMMode getMode() {
        return mode;
    }

    public void setMode(EnumCEMMode mode) {
        this.mode = mode;
    }



    @Override
    public String toString() {
        return "{\"Trame0x2000\":{" +
                "        \"mode\":\"" + mode + '"' +
                "}}";
    }
}
