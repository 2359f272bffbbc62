/*
 * Builds the outgoing E_PROTOC_PANNEAU_CONFIG_RESET frame, whose payload is the board id in two
 * bytes with the high byte first. decodeDatas reads nothing. If setBoardId is never called before
 * encoding, the id goes out as 0.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1018 extends Trame {

    private int boardId;

    public Trame0x1018() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_RESET);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[2];
        // Only the low 16 bits are sent. For example, 0x1234 gives the bytes 0x12 then 0x34, and
        // any bits above 0xFFFF are dropped.
        result[0] = (byte) ((boardId >> 8) & 0XFF);
        result[1] = (byte) (boardId & 0xFF);

        return result;


    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }


    @Override
    public String toString() {
        return "{\"Trame0x1018\":{" +
                "        \"boardId\":\"" + boardId + '"' +
                "}}";
    }

}
