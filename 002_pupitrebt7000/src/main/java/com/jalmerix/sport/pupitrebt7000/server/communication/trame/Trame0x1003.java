/*
 * Version reply from a panel board, decoded when Trame.getTrame calls the byte[] constructor. The
 * payload is a two-byte big-endian board id, one unsigned hardware version byte, then ASCII
 * version text filling the remaining bytes. encodeDatas sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1003 extends Trame {

    private int boardId;
    private int hardVersion;
    private String version;

    public Trame0x1003() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_VERSION_ACK);
    }

    public Trame0x1003(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
//        2 bytes unsigned integer
        this.boardId = ((rawData[0] & 0xFF) << 8) | (rawData[1] & 0xFF);
        // Masking with 0xFF keeps a byte such as 0xC8 at 200 instead of -56.
        this.hardVersion = rawData[2] & 0xFF;
//        version ascii sur les octets restants
        byte[] versionBytes = new byte[rawData.length - 3];
        System.arraycopy(rawData, 3, versionBytes, 0, versionBytes.length);
        // The round trip through hex text turns each remaining byte into one character. With
        // exactly three payload bytes, the version is an empty string.
        this.version = convertHexToString(Trame.convertTabByteToString(versionBytes));
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getVersion() {
        return version;
    }

    public int getHardVersion() {
        return hardVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0x1003\":" +
                "{" +
                "        \"boardId\":\"" + boardId + "\"," +
                "         \"hardVersion\":\"" + hardVersion + "\"," +
                "         \"version\":\"" + version + "\"" +
                "}" +
                "}";
    }
}
