/*
 * Builds an outgoing SET_REINIT_JOUEUR frame that replaces a player's number and name. The payload
 * is one team byte, two bytes for the old number, two for the new one, then the name bytes.
 * setPlayerName removes accents through StringUtils.stripAccents before handing the text to
 * setLengtPlayerName, and the stored result is what gets sent. Incoming data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import org.apache.commons.lang3.StringUtils;

public class Trame0x5C extends Trame {

    private EnumTypeTeam typeTeam;
    private String oldPlayerNumber;
    private String newPlayerNumber;
    private String playerName;

    public Trame0x5C() {
        super(EnumTrame.SET_REINIT_JOUEUR);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] nameBytes = playerName.getBytes();
        // playerName has no default, so setPlayerName must run before encoding or getBytes throws
        // NullPointerException; a 4-byte name gives a 9-byte payload.
        byte[] ret = new byte[5 + nameBytes.length];
        ret[0] = typeTeam.id;

        byte[] player = convertNumberPlayerToByte(oldPlayerNumber);
        ret[1] = player[0];
        ret[2] = player[1];

        player = convertNumberPlayerToByte(newPlayerNumber);
        ret[3] = player[0];
        ret[4] = player[1];

        System.arraycopy(nameBytes, 0, ret, 5, nameBytes.length);

        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setPlayerName(String playerName) {
        // Accents go first, so "Éric" is passed on as "Eric".
        this.playerName = setLengtPlayerName(StringUtils.stripAccents(playerName));
    }

    public void setNewPlayerNumber(String newPlayerNumber) {
        this.newPlayerNumber = newPlayerNumber;
    }

    public void setOldPlayerNumber(String oldPlayerNumber) {
        this.oldPlayerNumber = oldPlayerNumber;
    }

    public void setTypeTeam(EnumTypeTeam typeTeam) {
        this.typeTeam = typeTeam;
    }

    @Override
    public String toString() {
        return "Trame0x5C{" +
                "newPlayerNumber='" + newPlayerNumber + '\'' +
                ", typeTeam=" + typeTeam +
                ", oldPlayerNumber='" + oldPlayerNumber + '\'' +
                ", playerName='" + playerName + '\'' +
                '}';
    }
}
