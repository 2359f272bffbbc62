/*
 * DAEMON_ALIVE_ACK frame with no payload. Both constructors exist, but decodeDatas ignores its
 * bytes and encodeDatas returns null, so only the frame kind carries meaning.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xED extends Trame {

    public Trame0xED() {
        super(EnumTrame.DAEMON_ALIVE_ACK);
    }

    public Trame0xED(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {}

    @Override
    public String toString() {
        return "Trame0xED{}";
    }
}
