/*
 * Decodes an APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE frame into a state value from its first two
 * payload bytes; nothing is encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x69 extends Trame {

    private int state;

    public Trame0x69() {
        super(EnumTrame.APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE);
    }

    public Trame0x69(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // This is the same combination as for the possession button: results 1 and 2 from
        // unsignedToBytes give state 258.
        state = unsignedToBytes(rawData[0]) * 256 + unsignedToBytes(rawData[1]);
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "Trame0x69{" +
                "state=" + state +
                '}';
    }
}
