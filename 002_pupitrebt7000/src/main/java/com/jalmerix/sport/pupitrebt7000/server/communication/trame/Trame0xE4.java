package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Request with no payload. There is no raw-data constructor, so it is only sent.
 */
public class Trame0xE4 extends Trame {

    public Trame0xE4() {
        super(EnumTrame.HDMI_GET_MODE);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // normalement il n'y a pas de données à traiter dans le paquet encode est null
    }
    @Override
    public String toString() {
        return "Trame0xE4{}";
    }
}
