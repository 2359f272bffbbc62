/*
 * Outgoing E_PROTOC_PANNEAU_TEST_START frame whose two-byte payload is the board id, high byte
 * first. For example, 300 encodes as 0x01, 0x2C. Incoming data is not decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1100 extends Trame {

    private int boardId;


    public Trame0x1100() {
        super(EnumTrame.E_PROTOC_PANNEAU_TEST_START);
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

    @Override
    public String toString() {
        // Puts the parent's string inside the outer object, then appends boardId after it.
        return  "{\"Trame0x1100\":" + super.toString() +  ",         \"boardId\":\"" + boardId + '"' + "}";
    }

}
