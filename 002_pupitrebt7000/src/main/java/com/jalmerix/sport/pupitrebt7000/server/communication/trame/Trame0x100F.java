/*
 * Builds the request for one board's parameters, addressed by boardId, and encodeDatas sends the
 * id as two big-endian bytes. The reply type, GET_PARAM_ACK, is decoded by Trame0x1010.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Demande les paramétres de la carte
 * </pre>
 *
 */
public class Trame0x100F extends Trame {

	private int boardId;

	public Trame0x100F() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_PARAM);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] datas = new byte[2];
		// boardId 300 becomes 0x01, 0x2C. Ids above 65535 lose their upper bits.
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
				+ "\"Trame0x100F\":{" + "        \"boardId\":\"" + this.boardId + "\"" + "}}";
	}
}
