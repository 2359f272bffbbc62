/*
 * Builds the set-default command for one board. The caller sets boardId, and encodeDatas packs it
 * into a two-byte big-endian payload; decodeDatas ignores its input.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Mets les paramètres par défaut de l’identifiant du pupitre
 * </pre>
 *
 */
public class Trame0x100A extends Trame {

	private int boardId;

	public Trame0x100A() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_SET_DEFAULT);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] datas = new byte[2];
		// High byte first: boardId 300 (0x012C) encodes as 0x01, 0x2C. Bits above 16 are dropped,
		// so 65536 encodes as 0x00, 0x00.
		datas[0] = (byte) ((this.boardId >> 8) & 0x0ff);
		datas[1] = (byte) (this.boardId & 0x0ff);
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

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x100A\":{" + "        \"boardId\":\"" + this.boardId + "\"" + "}}";
	}
}
