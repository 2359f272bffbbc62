/*
 * Decodes an APPUI_BOUTON frame into a 16-bit state. When that state has any bit of 0x5500 set,
 * decodeDatas also derives an activated flag and two nibble flags from the fifth byte. The getters
 * and toString only read what decodeDatas stored; the frame is never encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x60 extends Trame {

    private int state;
    private boolean activated;
    private int authorized;
    private boolean fromShf;
    private boolean authorizedShf;

    public Trame0x60() {
        super(EnumTrame.APPUI_BOUTON);
    }

    public Trame0x60(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        state = unsignedToBytes(rawData[0]) * 256 + unsignedToBytes(rawData[1]);
        // With no masked bit set, activated, authorized, fromShf and authorizedShf keep their
        // earlier values, which are false and 0 on a new instance.
        if ((state & 0x5500) != 0) {
            authorized = rawData[4];
            fromShf = (rawData[4] & 0x0F) == 1;// si pas à 1, bouton
            // Masking before the shift keeps the result in 0..15 despite byte sign extension: 0x21
            // gives fromShf true and authorizedShf false.
            authorizedShf = ((rawData[4] & 0xF0) >> 4) == 1; // si pas à 1, autorisation
            // on est sur le bouton
            if ((rawData[0] & 0xF0) != 0) {
                activated = (rawData[0] & rawData[2]) != 0;
            } else {
                // Si les autorisations sont identiques
                if (fromShf == authorizedShf) {
                    activated = (rawData[0] & rawData[2]) != 0;
                } else {
                    activated = false;
                }
            }
        }
    }

    public int getState() {
        return state;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isFromShf() {
        return fromShf;
    }

    @Override
    public String toString() {
        // State 258 prints as "0000 0001 0000 0010": OR-ing 0x10000 forces 17 digits, substring
        // drops the leading 1, and the regex adds a space after every four digits.
        return "Trame0x60{" +
                "activated=" + activated +
                ", state=" + state + " [" + Integer.toBinaryString(0x10000|state).substring(1).replaceAll("....", "$0 ").trim() + "]" +
                "authorized=" + authorized + " [" + Integer.toBinaryString(0x100|(authorized & 0xFF)).substring(1).replaceAll("....", "$0 ").trim() + "]" +
                ", fromShf=" + fromShf +
                ", authorizedShf=" + authorizedShf +
                '}';
    }
}
