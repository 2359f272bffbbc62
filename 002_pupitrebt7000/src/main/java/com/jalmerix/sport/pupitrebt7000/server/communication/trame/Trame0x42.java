/*
 * Decodes a chrono event notification: five payload bytes give chrono number, event number, raw
 * event code and two data bytes. It is received only, so encodeDatas returns null. The event code
 * stays a raw byte and is mapped to EnumChronoEventType only in toString.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

import java.util.Arrays;

public class Trame0x42 extends Trame {
    private int numChrono;
    private int numEvent;
    private byte event;
    private byte[] data;

    public Trame0x42(byte[] rawData) {
        super(rawData);
    }

    public Trame0x42() {
        super(EnumTrame.NOTIF_EVENEMENT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // A fresh two-byte array is made on each decode, and the payload must hold at least five
        // bytes.
        data = new byte[2];

        // There is no 0xFF mask here, so bytes of 0x80 and above become negative: 0xC8 gives -56.
        numChrono = rawData[0];
        numEvent = rawData[1];
        event = rawData[2];
        data[0] = rawData[3];
        data[1] = rawData[4];
    }

    public int getNumChrono() {
        return numChrono;
    }

    public int getNumEvent() {
        return numEvent;
    }

    public byte getEvent() {
        return event;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Trame0x42{" +
                "numEvent=" + numEvent +
                ", numChrono=" + numChrono +
                ", event=" + EnumChronoEventType.findById(event) +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
