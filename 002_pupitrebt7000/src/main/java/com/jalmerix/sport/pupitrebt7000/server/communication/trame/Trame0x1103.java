/*
 * Outgoing E_PROTOC_PANNEAU_TEST_LINE_CLEAN frame whose payload is only the board id in two bytes,
 * high byte first. Ids above 0xFFFF lose their upper bits. Incoming data is not decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1103 extends Trame {

    private int boardId;

    public Trame0x1103() {
        super(EnumTrame.E_PROTOC_PANNEAU_TEST_LINE_CLEAN);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[2];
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
}
