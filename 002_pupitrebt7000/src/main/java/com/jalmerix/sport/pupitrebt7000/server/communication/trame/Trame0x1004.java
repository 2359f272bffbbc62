/*
 * Asks a panel board for its modem version. The payload is only the board id set through
 * setBoardId, sent big-endian on two bytes, and nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1004 extends Trame {

    private int boardId;

    public Trame0x1004 () {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_MODEM_VERSION);
    }


    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[2];
        // Example: boardId 300 (0x012C) is sent as 0x01 then 0x2C. Higher bits are lost.
        result[0] = (byte) ((this.boardId >> 8) & 0xFF);
        result[1] = (byte) (this.boardId & 0xFF);
        return result;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
       // Pas implementer volontairement
    }


    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }
    @Override
    public String toString() {
        return "{" +
                "\"Trame0x1004\":" +
                "{" +
                "        \"boardId\":\"" + boardId + "\"" +
                "}" +
                "}";
    }
}
