/*
 * Asks for one player's data in a GET_DATA_JOUEUR frame. The three payload bytes are the team id
 * and then the shirt number, packed by Trame.convertNumberPlayerToByte. setTeam must be called
 * before encoding, and decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x4E extends Trame {

    private EnumTypeTeam team;

    private String shirtNumber = "   ";

    public Trame0x4E() {
        super(EnumTrame.GET_DATA_JOUEUR);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] bytes = new byte[3];
        // Throws NullPointerException if setTeam was never called.
        bytes[0] = this.team.id;
        byte[] player = Trame.convertNumberPlayerToByte(this.shirtNumber);
        bytes[1] = player[0];
        bytes[2] = player[1];
        return bytes;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setTeam(EnumTypeTeam team) {
        this.team = team;
    }

    public void setShirtNumber(String shirtNumber) {
        // Pads on the left to width two, so "9" becomes " 9"; this replaces the three-space
        // default.
        this.shirtNumber = String.format("%2s", shirtNumber);
    }

    @Override
    public String toString() {
        return "Trame0x4E{"
                + "\nteam=" + team
                + "\nshirtNumber='" + shirtNumber + '\''
                + '}';
    }
}
