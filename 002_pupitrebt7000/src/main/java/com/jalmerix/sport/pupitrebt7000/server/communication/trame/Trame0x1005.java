/*
 * Modem version reply from a panel board, read through the byte[] constructor that Trame.getTrame
 * uses. The payload carries a big-endian two-byte board id, then one byte that indexes the
 * EnumBoardModemHFVersion constants by declaration order, then ASCII version text in the remaining
 * bytes. When sent, the frame carries an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;

public class Trame0x1005 extends Trame {

    private int boardId;

    private EnumBoardModemHFVersion modemHFVersion;
    private String version;

    public Trame0x1005() {
        super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_MODEM_VERSION_ACK);
    }

    public Trame0x1005(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return new byte[0];
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        this.boardId = ((rawData[0] & 0xFF) << 8) | (rawData[1] & 0xFF);
        EnumBoardModemHFVersion[] modemHFVersions = EnumBoardModemHFVersion.values();
        // The byte is read unsigned and used as an ordinal. If the enum declares three constants,
        // values 0 to 2 map to them and 3 or more yield null, so callers of getModemHFVersion must
        // handle null.
        this.modemHFVersion = (rawData[2] & 0xFF) < modemHFVersions.length ? modemHFVersions[rawData[2] & 0xFF] : null;  // null si la valeur n'existe pas
//        version ascii sur les octets restants
        byte[] versionBytes = new byte[rawData.length - 3];
        System.arraycopy(rawData, 3, versionBytes, 0, versionBytes.length);
        this.version = convertHexToString(Trame.convertTabByteToString(versionBytes));
    }

    public int getBoardId() {
        return boardId;
    }

    public String getVersion() {
        return version;
    }

    public EnumBoardModemHFVersion getModemHFVersion() {
        return modemHFVersion;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Trame0x1005\":" +
                "{" +
                "        \"boardId\":\"" + boardId + "\"," +
                "         \"modemHFVersion\":\"" + modemHFVersion + "\"," +
                "         \"version\":\"" + version + "\"" +
                "}" +
                "}";
    }
}
