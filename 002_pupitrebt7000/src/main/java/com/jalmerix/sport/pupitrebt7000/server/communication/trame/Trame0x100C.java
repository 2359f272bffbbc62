/*
 * Builds the request for one board's information, addressed by boardId, and encodeDatas sends the
 * id as two big-endian bytes. The reply type, GET_BOARD_ACK, is decoded by Trame0x100D.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Demande des informations sur le panneau
 * </pre>
 *
 */
public class Trame0x100C extends Trame {

	private int boardId;

	public Trame0x100C() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_BOARD);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] datas = new byte[2];
		// boardId 0x0A0B encodes as 0x0A, then 0x0B. Values above 0xFFFF lose their upper bits.
		datas[0] = (byte) ((this.boardId >> 8) & 0x0ff);
		datas[1] = (byte) (this.boardId &0x0ff);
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
				+ "\"Trame0x100C\":{" + "        \"boardId\":\"" + this.boardId + "\"" + "}}";
	}
}
