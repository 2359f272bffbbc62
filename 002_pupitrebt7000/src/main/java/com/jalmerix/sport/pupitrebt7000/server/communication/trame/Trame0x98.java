/*
 * Decodes the board's reply that lists its display zones in use. Each payload byte stands for one
 * display id, and the resulting EnumDisplay list is read back through getListDisplayUsed.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.ArrayList;
import java.util.List;

public class Trame0x98 extends Trame {

    private List<EnumDisplay> listDisplayUsed;


    public Trame0x98() {
        super(EnumTrame.GET_ZONE_AFFICHAGE_PANNEAU_ACK);
    }

    public Trame0x98(byte[] rawData) {
        super(rawData);
    }


    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // A fresh list is built on each decode, so a second decode replaces the first result
        // instead of adding to it. The field stays null until a decode runs.
        listDisplayUsed = new ArrayList<>();

            // Liste de booleens
            // Un octet par affichage : 0x00 (Non), 0x01 ou 0xFF (Oui)
            for (int id = 0; id < rawData.length; id++) {
                // Any nonzero byte counts as used, so both 0x01 and 0xFF match. A payload
                // {1,0,0xFF} yields the displays with codes 0 and 2, each looked up by its index
                // through getByCode.
                if(rawData[id]!=0) {
                    listDisplayUsed.add(EnumDisplay.getByCode(id));
                }
            }
    }


    public List<EnumDisplay> getListDisplayUsed() {
        return listDisplayUsed;
    }

    @Override
    public String toString() {
        return "Trame0x98{" +
                "listDisplayUsed=" + listDisplayUsed +
                '}';
    }
}
