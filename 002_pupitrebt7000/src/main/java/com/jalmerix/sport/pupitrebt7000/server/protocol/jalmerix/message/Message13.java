package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * A nine-byte MessagePen frame. Its payload bytes come from MessagePen, since encodeDatas is not
 * overridden here.
 */
public class Message13 extends MessagePen {

    public Message13() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_VIS_1_2, 9);
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
    }

    @Override
    public String toString() {
        return "Message13" + super.toString();
    }
}
