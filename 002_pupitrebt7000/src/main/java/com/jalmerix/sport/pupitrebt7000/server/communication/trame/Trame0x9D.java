/*
 * Request frame for the console configuration. It holds no fields, encodeDatas returns null rather
 * than an array, and decodeDatas reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x9D extends Trame {


    public Trame0x9D() {
        super(EnumTrame.GET_CONFIG_PUPITRE);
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
        return "Trame0x9D{" +
                '}';
    }
}
