/*
 * Outgoing E_PROTOC_PANNEAU_TEST_CHANGE_MODE frame. Its three-byte payload is the board id, high
 * byte first, followed by the id of the chosen EnumBoardProdModeTest. Both setters must be called
 * before encoding. decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdModeTest;

public class Trame0x1101 extends Trame {

    private int boardId;
    private EnumBoardProdModeTest test;

    public Trame0x1101() {
        super(EnumTrame.E_PROTOC_PANNEAU_TEST_CHANGE_MODE);
    }




    @Override
    protected byte[] encodeDatas() {
        byte[] result = new byte[3];
        result[0] = (byte) ((boardId >> 8) & 0XFF);
        result[1] = (byte) (boardId & 0xFF);
        // test has no default, so leaving it null makes encoding throw NullPointerException.
        result[2] = test.getIdTests();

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

    public EnumBoardProdModeTest getTest() {
        return test;
    }

    public void setTest(EnumBoardProdModeTest test) {
        this.test = test;
    }

    @Override
    public String toString() {
        return "{\"Trame0x1101\":" + super.toString() + ",         \"boardId\":\"" + boardId + '"' +
                ",         \"test\":\"" + test + '"' +
                '}';
    }

}
