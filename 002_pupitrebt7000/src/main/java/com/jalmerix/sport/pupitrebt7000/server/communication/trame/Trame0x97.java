/*
 * Request frame that asks the board for its display zones in use. It holds no fields, encodeDatas
 * returns null rather than an array, and decodeDatas reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x97 extends Trame{



    public Trame0x97() {
        super(EnumTrame.GET_ZONE_AFFICHAGE_PANNEAU);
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
        return "Trame0x97{}";
    }
}
