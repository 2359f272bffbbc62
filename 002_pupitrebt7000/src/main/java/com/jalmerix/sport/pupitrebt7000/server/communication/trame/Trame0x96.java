/*
 * Builds the outgoing frame that tells the board which display zones are in use. The zones are
 * encoded as one flag byte per EnumDisplay constant, and the list must be given through
 * setListDisplayUsed before encoding.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.List;

public class Trame0x96 extends Trame {

    private List<EnumDisplay> listDisplayUsed;

    public Trame0x96() {
        super(EnumTrame.SET_ZONE_AFFICHAGE_PANNEAU);
    }


    @Override
    protected byte[] encodeDatas() {
        // The array has one slot per EnumDisplay constant and is indexed by getId, so each id must
        // lie in 0..values().length-1. For example, with five constants and only the id-2 display
        // chosen, the payload is {0,0,1,0,0}.
        byte[] resul=new byte[EnumDisplay.values().length];
        for (EnumDisplay e : EnumDisplay.values()) {
            if (listDisplayUsed.contains(e)) {
                resul[e.getId()]=1;
            }
        }
        return resul;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setListDisplayUsed(List<EnumDisplay> listDisplayUsed) {
        this.listDisplayUsed = listDisplayUsed;
    }

    @Override
    public String toString() {
        return "Trame0x96{" +
                "listDisplayUsed=" + listDisplayUsed +
                '}';
    }
}
