/*
 * Nine-byte frame tagged MESSAGE_HOCKEY_CHRONO_PEN_LOC_VIS_3; all encoding is inherited from
 * MessagePen, and this class adds only the type, the size and a name prefix for toString.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Message des pénalités 3 locales et visiteurs
 * sur 9 octets
 */
public class Message14 extends MessagePen {

    public Message14() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_LOC_VIS_3, 9);
    }

    @Override
    public String toString() {
        return "Message14" +
                super.toString();
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }
}
