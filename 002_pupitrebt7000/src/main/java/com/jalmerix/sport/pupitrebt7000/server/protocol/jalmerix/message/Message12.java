package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * A nine-byte MessagePen frame. encodeDatas is not overridden, so MessagePen defines the payload
 * layout.
 */
public class Message12 extends MessagePen {

    public Message12() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_LOC_1_2 , 9);
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
    }

    @Override
    public String toString() {
        return "Message12" + super.toString();
    }
}
