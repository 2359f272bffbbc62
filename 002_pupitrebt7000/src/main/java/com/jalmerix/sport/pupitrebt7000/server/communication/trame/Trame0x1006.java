/*
 * Tells a panel board to update its firmware from a path. The payload is the two-byte big-endian
 * board id followed by the path, one byte per character. Board id and path must be set before
 * createContent, which calls encodeDatas. No incoming bytes are decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1006 extends Trame {

    public static int MAX_PATH_LENGTH_FOR_BOARD_UPDATE = 200;
    private int boardId;
    private String path;

    public Trame0x1006() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE);
    }


    @Override
    protected byte[] encodeDatas() {
        // cut the string if it is too long
        byte[] pathBytes = convertStringToAsciiBytes(this.path);
        // Each character keeps only its low eight bits. Paths longer than the cap keep only their
        // first MAX_PATH_LENGTH_FOR_BOARD_UPDATE bytes, so with the default of 200, a
        // 250-character path yields a 202-byte payload.
        if (pathBytes.length > MAX_PATH_LENGTH_FOR_BOARD_UPDATE) {
            byte[] truncatedRet = new byte[MAX_PATH_LENGTH_FOR_BOARD_UPDATE];
            System.arraycopy(pathBytes, 0, truncatedRet, 0, MAX_PATH_LENGTH_FOR_BOARD_UPDATE);
            pathBytes = truncatedRet;
        }
        byte[] result = new byte[pathBytes.length + 2];
        result[0] = (byte) ((this.boardId >> 8) & 0xFF);
        result[1] = (byte) (this.boardId & 0xFF);
        System.arraycopy(pathBytes, 0, result, 2, pathBytes.length);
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


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    @Override
    public String toString() {
        return "{" +
                "\"Trame0x1006\":" +
                "{" +
                "        \"boardId\":\"" + boardId + "\"," +
                "         \"path\":\"" + path + "\"" +
                "}" +
                "}";
    }
}
