package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ecriture message Basket Dixièmes: a 3-byte payload of three chrono characters, with no sport
 * digit.
 */
public class Message36 extends Message {

    /** chrono en cours */
    private String valueChrono;

    public Message36() {
        super(EnumMessage.MESSAGE_BASKET_CHRONO_DIXIEME, 3);
    }

    @Override
    protected byte[] encodeDatas() {
        final byte[] ret = new byte[size];
        // A non-empty chrono needs at least three characters; null or empty sends three spaces.
        if ((valueChrono != null) && !valueChrono.isEmpty()) {
            ret[0] = (byte) valueChrono.charAt(0);
            ret[1] = (byte) valueChrono.charAt(1);
            ret[2] = (byte) valueChrono.charAt(2);
        } else {
            ret[0] = 0x20;
            ret[1] = 0x20;
            ret[2] = 0x20;
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message36{" + "chrono=" + valueChrono + '}';
    }

    public void setValueChrono(final String valueChrono) {
        this.valueChrono = valueChrono;
    }
}
