/*
 * Nine-byte frame tagged MESSAGE_HOCKEY_CHRONO_PEN_LOC_1_2 whose encoding comes entirely from
 * MessagePen; this class supplies only the message type, the size and a name prefix for toString.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Message des pénalités locales 1 & 2
 * sur 9 octets
 */
public class Message12 extends MessagePen {

    public Message12() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_LOC_1_2, 9);
    }

    @Override
    public String toString() {
        return "Message12" +
                super.toString();
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }
}
