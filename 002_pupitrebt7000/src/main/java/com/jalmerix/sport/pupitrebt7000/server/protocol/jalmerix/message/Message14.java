package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * A nine-byte MessagePen frame. encodeDatas is inherited, so MessagePen alone decides how the
 * payload is written.
 */
public class Message14 extends MessagePen {

    public Message14() {
        super(EnumMessage.MESSAGE_HOCKEY_CHRONO_PEN_LOC_VIS_3 , 9);
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        //Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
    }

    @Override
    public String toString() {
        return "Message14" + super.toString();
    }
}
