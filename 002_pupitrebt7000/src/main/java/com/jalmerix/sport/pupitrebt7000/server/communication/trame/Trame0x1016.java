/*
 * Decodes a board event that carries identity and version. The byte[] constructor passes the
 * received bytes to the base class, decodeDatas reads fixed fields from the first six bytes and
 * treats everything after them as the version, and the getters expose the results. Encoding sends
 * an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Récupère des informations d’un pupitre.
 * </pre>
 *
 */
public class Trame0x1016 extends Trame {

	private int boardId;
	private int boardNumber;
	private int install;
	private int typeBoardId;
	private String version;

	public Trame0x1016() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_BOARD_EVENT);
	}
	
	public Trame0x1016(byte[] pDatas) {
		super(pDatas);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		this.boardId = (0x0ff & pDatas[0]) << 8 | (0x0ff & pDatas[1]);
		// Unlike in Trame0x100D, install is read from byte 3 and boardNumber from byte 4, with
		// typeBoardId at byte 5.
		this.install = (0x0ff & pDatas[3]);
		this.boardNumber = (0x0ff & pDatas[4]);
		this.typeBoardId = (0x0ff & pDatas[5]);
		// The version takes every byte from offset 6 to the end. A 10-byte payload gives a 4-byte
		// version, exactly 6 bytes gives an empty one, and fewer than 6 throws
		// NegativeArraySizeException.
		byte[] versionBytes = new byte[pDatas.length - 6];
		System.arraycopy(pDatas, 6, versionBytes, 0, versionBytes.length);
		// The version bytes pass through the inherited convertTabByteToString first and then
		// through convertHexToString.
		this.version = convertHexToString(convertTabByteToString(versionBytes));
	}

	public int getBoardId() {
		return boardId;
	}

	public int getBoardNumber() {
		return boardNumber;
	}

	public int getInstall() {
		return install;
	}

	public int getTypeBoardId() {
		return typeBoardId;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1016\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"boardNumber\":\"" + this.boardNumber + "\""
				+ ",         \"install\":\"" + this.install + "\""
				+ ",         \"typeBoardId\":\"" + this.typeBoardId + "\""
				+ ",         \"version\":\"" + this.version + "\"" + "}}";
	}
}
