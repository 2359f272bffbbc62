package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Arrays;

/**
 * Handball penalty frame: a 31-byte payload of the sport digit, six 3-character times (home 1-3,
 * then guest 1-3) and six 2-character player numbers in the same order.
 */
public class Message03 extends Message {

    /**
     * Slots 0-2 are home 1-3 and slots 3-5 guest 1-3.
     */
    private final String[] valueChrono = new String[6];
    private final String[] numberPlayer = new String[6];

    public Message03() {
        super(EnumMessage.MESSAGE_HAND_CHRONO_PEN, 31);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        ret[0] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
        for (int slot = 0; slot < 6; slot++) {
            // Times at bytes 1-18, player numbers at bytes 19-30.
            setPenaltyTime(ret, 1 + 3 * slot, valueChrono[slot]);
            putPlayer(ret, 19 + 2 * slot, numberPlayer[slot]);
        }
        return ret;
    }

    /**
     * A non-empty time must hold at least three characters; null or empty blanks the slot.
     */
    private static void setPenaltyTime(byte[] ret, int i, String value) {
        if (value == null || value.isEmpty()) {
            ret[i] = (byte) ' ';
            ret[i + 1] = (byte) ' ';
            ret[i + 2] = (byte) ' ';
        } else {
            ret[i] = (byte) value.charAt(0);
            ret[i + 1] = (byte) value.charAt(1);
            ret[i + 2] = (byte) value.charAt(2);
        }
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message03{" + " pen=" + Arrays.toString(valueChrono) + " N°=" + Arrays.toString(numberPlayer) + '}';
    }

    public void setValueHome1(String valueChrono, String numberPlayer) {
        setValue(0, valueChrono, numberPlayer);
    }

    public void setValueHome2(String valueChrono, String numberPlayer) {
        setValue(1, valueChrono, numberPlayer);
    }

    public void setValueHome3(String valueChrono, String numberPlayer) {
        setValue(2, valueChrono, numberPlayer);
    }

    public void setValueGuest1(String valueChrono, String numberPlayer) {
        setValue(3, valueChrono, numberPlayer);
    }

    public void setValueGuest2(String valueChrono, String numberPlayer) {
        setValue(4, valueChrono, numberPlayer);
    }

    public void setValueGuest3(String valueChrono, String numberPlayer) {
        setValue(5, valueChrono, numberPlayer);
    }

    private void setValue(int slot, String value, String number) {
        valueChrono[slot] = value;
        numberPlayer[slot] = number;
    }
}
