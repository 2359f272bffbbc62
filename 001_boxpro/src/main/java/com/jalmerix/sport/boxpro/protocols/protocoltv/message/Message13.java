/*
 * Nine-byte frame tagged MESSAGE_HOCKEY_CHRONO_PEN_VIS_1_2; MessagePen supplies all of the
 * encoding, and toString only adds this class name.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message13 extends MessagePen {

    public Message13() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_VIS_1_2, 9);
    }

    @Override
    public String toString() {
        return "Message13" +
                super.toString();
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }
}
