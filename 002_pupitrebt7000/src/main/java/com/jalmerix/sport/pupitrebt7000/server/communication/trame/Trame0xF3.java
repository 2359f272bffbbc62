/*
 * Frame for the E_PROTOC_HOSTNAME_SET_NACK type, with no payload fields: encoding gives null and
 * decoding reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xF3 extends Trame {

    public Trame0xF3()
    {
        super(EnumTrame.E_PROTOC_HOSTNAME_SET_NACK);
    }

    /**
     * Builds the frame from received bytes, which are passed whole to the Trame constructor.
     */
    public Trame0xF3(byte[] datas)
    {
        super(datas);


    }

    @Override
    protected byte[] encodeDatas()
    {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] datas)
    {
    }

    @Override
    public String toString()
    {
        return "Trame0xF3{}";
    }
}
