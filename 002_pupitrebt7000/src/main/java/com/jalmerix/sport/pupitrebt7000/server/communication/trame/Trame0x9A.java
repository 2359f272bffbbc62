/*
 * Encodes a one-byte payload that turns the board test on or off, as set through setActivated. The
 * field defaults to false, so a frame whose setter was never called sends 0.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Activation du test panneau
 */
public class Trame0x9A extends Trame {

    private boolean activated;
    public Trame0x9A() {
        super(EnumTrame.SET_TEST_PANNEAU);
    }


    @Override
    protected byte[] encodeDatas() {

        byte[] ret = new byte[1];

        // true is sent as 1 and false as 0, with no other value possible.
        ret[0] =  activated ? (byte) 1 : (byte) 0;

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @Override
    public String toString() {
        return "Trame0x9A{" +
                "activated=" + activated +
                '}';
    }
}
