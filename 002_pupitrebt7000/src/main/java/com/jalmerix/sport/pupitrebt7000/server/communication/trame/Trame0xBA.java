/*
 * Wi-Fi mode-set acknowledgement with no payload: decodeDatas reads nothing and encodeDatas
 * returns null. Only the frame type passed to the base constructor sets it apart, and toString
 * prints just the class name followed by braces.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xBA extends Trame {

    /****
     *
     * Constructors
     *
     ****/
    public Trame0xBA() { super(EnumTrame.E_PROTOC_NETWORK_WIFI_SET_MODE_ACK); }
    public Trame0xBA(final byte[] aDatas) { super(aDatas); }

    /****
     *
     * Methods
     *
     ****/
    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] aDatas) {
    }

    @Override
    public String toString() {
        return "Trame0xBA{" +
                '}';
    }
}
