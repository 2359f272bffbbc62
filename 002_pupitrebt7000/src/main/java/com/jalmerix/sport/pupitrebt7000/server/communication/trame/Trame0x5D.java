/*
 * Builds an outgoing SET_DEINIT_JOUEUR frame of three bytes: the team id, then the two bytes
 * convertNumberPlayerToByte gives for the player number. Incoming data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x5D extends Trame {

    private EnumTypeTeam typeTeam;
    private String playerNumber;

    public Trame0x5D() {
        super(EnumTrame.SET_DEINIT_JOUEUR);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[3];
        // typeTeam must be set before encoding or reading its id throws NullPointerException; only
        // the first two entries of the converted number are sent.
        ret[0] = typeTeam.id;

        byte[] player = convertNumberPlayerToByte(playerNumber);
        ret[1] = player[0];
        ret[2] = player[1];

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public void setTypeTeam(EnumTypeTeam typeTeam) {
        this.typeTeam = typeTeam;
    }

    @Override
    public String toString() {
        return "Trame0x5D{" +
                "playerNumber='" + playerNumber + '\'' +
                ", typeTeam=" + typeTeam +
                '}';
    }
}
