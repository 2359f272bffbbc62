/*
 * Adds an event to a chrono with a ten-byte payload: chrono number, event time as four big-endian
 * bytes, event type, then four data bytes. event must be set, and data must hold at least four
 * entries, before encoding. Outgoing only.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

import java.util.Arrays;

//Ajout Evénement sur un chrono
public class Trame0x3C extends Trame {

    /**
     * Maximum event count, declared here as 200.
     */
    public static final int NB_MAX_EVENT = 200;
    private int numChrono;
    private long chronoEventTime; // 8 octets !!!
    private EnumChronoEventType event;
    /**
     * Defaults to four zeros; setData replaces the array.
     */
    private int[] data = new int[4];

    public Trame0x3C() {
        super(EnumTrame.ADD_EVENEMENT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[10];
        // Byte 0 is the chrono number. Bytes 1 to 4 then carry the low 32 bits of the event time,
        // most significant first: 300 gives 00 00 01 2C.
        ret[0] = (byte) numChrono;

        // on converti l'entier en byte
        ret[1] = (byte) ((chronoEventTime / 256 / 256 / 256) % 256);
        ret[2] = (byte) ((chronoEventTime / 256 / 256) % 256);
        ret[3] = (byte) ((chronoEventTime / 256) % 256);
        ret[4] = (byte) (chronoEventTime % 256);

        ret[5] = event.getId();
        // Each data entry is cut to its low eight bits, so 300 would be sent as 0x2C.
        ret[6] = (byte) data[0];
        ret[7] = (byte) data[1];
        ret[8] = (byte) data[2];
        ret[9] = (byte) data[3];

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setNumChrono(int numChrono) {
        this.numChrono = numChrono;
    }

    public void setChronoEventTime(long chronoEventTime) {
        this.chronoEventTime = chronoEventTime;
    }

    public void setEvent(EnumChronoEventType event) {
        this.event = event;
    }

    /**
     * The array is kept, not copied; fewer than four entries makes encodeDatas throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setData(int[] data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "Trame0x3C{" +
                "chronoEventTime=" + chronoEventTime +
                ", numChrono=" + numChrono +
                ", event=" + event +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
