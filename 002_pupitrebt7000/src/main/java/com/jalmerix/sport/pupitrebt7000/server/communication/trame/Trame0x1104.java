/*
 * Outgoing E_PROTOC_PANNEAU_TEST_SET_OPTIONS frame carrying test options for one board. It holds
 * the board id, the klaxon, yellow strip and red strip on-times, and the codes of the chosen alpha
 * type and alpha mode. Each value is filled by its setter, and encodeDatas packs them into a fixed
 * seven-byte payload. decodeDatas reads nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdAlphaMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdAlphaType;

public class Trame0x1104 extends Trame {

    private int boardId;
    private int klaxonOnTime;
    private int yellowStripOnTime;
    private int redStripOnTime;
    private EnumBoardProdAlphaType alphaType;
    private EnumBoardProdAlphaMode alphaMode;

    public Trame0x1104() {
        super(EnumTrame.E_PROTOC_PANNEAU_TEST_SET_OPTIONS);
    }

    @Override
    protected byte[] encodeDatas() {
        // Layout: bytes 0-1 hold the board id, high byte first; bytes 2-4 hold the klaxon, yellow
        // and red on-times; byte 5 holds the alpha type id; byte 6 holds the alpha mode id.
        byte[] result = new byte[7];
        result[0] = (byte) ((boardId >> 8) & 0XFF);
        result[1] = (byte) (boardId & 0xFF);
        // Each on-time keeps only its low 8 bits. Values 0 to 255 pass unchanged, but 256 is sent
        // as 0 and 300 as 44.
        result[2] = (byte) ((byte) klaxonOnTime & 0xFF);
        result[3] = (byte) ((byte) yellowStripOnTime & 0xFF);
        result[4] = (byte) ((byte) redStripOnTime & 0xFF);
        // alphaType and alphaMode have no default, so leaving either null makes encoding throw
        // NullPointerException.
        result[5] = alphaType.getIdType();
        result[6] = alphaMode.getIdMode();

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

    public int getKlaxonOnTime() {
        return klaxonOnTime;
    }

    public void setKlaxonOnTime(int klaxonOnTime) {
        this.klaxonOnTime = klaxonOnTime;
    }

    public int getYellowStripOnTime() {
        return yellowStripOnTime;
    }

    public void setYellowStripOnTime(int yellowStripOnTime) {
        this.yellowStripOnTime = yellowStripOnTime;
    }

    public int getRedStripOnTime() {
        return redStripOnTime;
    }

    public void setRedStripOnTime(int redStripOnTime) {
        this.redStripOnTime = redStripOnTime;
    }

    public EnumBoardProdAlphaType getAlphaType() {
        return alphaType;
    }

    public void setAlphaType(EnumBoardProdAlphaType alphaType) {
        this.alphaType = alphaType;
    }

    public EnumBoardProdAlphaMode getAlphaMode() {
        return alphaMode;
    }

    public void setAlphaMode(EnumBoardProdAlphaMode alphaMode) {
        this.alphaMode = alphaMode;
    }

    @Override
    public String toString() {
        return "{\"Trame0x1104\":" + super.toString() + ",         \"boardId\":\"" + boardId + '"' +
                ",         \"klaxonOnTime\":\"" + klaxonOnTime + '"' +
                ",         \"yellowStripOnTime\":\"" + yellowStripOnTime + '"' +
                ",         \"redStripOnTime\":\"" + redStripOnTime + '"' +
                ",         \"alphaType\":\"" + alphaType + '"' +
                ",         \"alphaMode\":\"" + alphaMode + '"' +
                '}';
    }

}
