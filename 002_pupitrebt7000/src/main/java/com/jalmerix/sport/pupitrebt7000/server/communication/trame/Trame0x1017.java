/*
 * Builds the command that switches localisation on or off for one board. The caller sets boardId,
 * enable and klaxon, and encodeDatas packs them into a four-byte payload; decodeDatas ignores its
 * input.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Passe en état de localisation le panneau.
 * </pre>
 *
 */
public class Trame0x1017 extends Trame {

	private int boardId;
	private boolean enable;
	private boolean klaxon;

	public Trame0x1017() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_LOCALISATION);
	}

	@Override
	protected byte[] encodeDatas() {
		// Layout: bytes 0-1 hold boardId big-endian, byte 2 enable and byte 3 klaxon, with each
		// flag as 1 or 0. For example, boardId 300, enabled without the horn, gives 0x01, 0x2C, 1,
		// 0.
		byte[] datas = new byte[4];
		datas[0] = (byte) ((this.boardId >> 8) & 0x0ff);
		datas[1] = (byte) (this.boardId & 0x0ff);
		datas[2] = (byte) (this.enable ? 1 : 0);
		datas[3] = (byte) (this.klaxon ? 1 : 0);
		return datas;
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {

	}

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isKlaxon() {
		return klaxon;
	}

	public void setKlaxon(boolean klaxon) {
		this.klaxon = klaxon;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1017\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"enable\":\"" + this.enable + "\""
				+ ",         \"klaxon\":\"" + this.klaxon + "\"" + "}}";
	}
}
