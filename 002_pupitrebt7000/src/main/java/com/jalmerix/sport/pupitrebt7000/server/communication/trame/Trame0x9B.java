/*
 * Represents the acknowledgement that the board communication settings were accepted. It has a
 * constructor for received bytes, but it reads no payload and encodeDatas returns null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Communication panneau OK
 */
public class Trame0x9B extends Trame {


    public Trame0x9B() {
        super(EnumTrame.SET_PARAM_COM_PANNEAU_ACK);
    }


    public Trame0x9B(byte[] rawData) {
        super(rawData);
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
        return "Trame0x9B{}";
    }
}
