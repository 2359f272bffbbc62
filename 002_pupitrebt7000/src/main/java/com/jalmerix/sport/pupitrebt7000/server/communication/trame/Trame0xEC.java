/*
 * DAEMON_ALIVE frame with no payload, built only through the no-argument constructor; encodeDatas
 * returns null and decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xEC extends Trame {

    public Trame0xEC() {
        super(EnumTrame.DAEMON_ALIVE);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {}

    @Override
    public String toString() {
        return "Trame0xEC{}";
    }
}
