/*
 * Frame of type E_PROTOC_PANNEAU_CONFIG_ENTER_DONE_EVENT with no payload: encoding yields an empty
 * array and decoding reads nothing, so only its type carries meaning.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1019 extends Trame {




    public Trame0x1019() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_ENTER_DONE_EVENT);
    }

    public Trame0x1019(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {


    }
}
