/*
 * Builds the request for a board's modem configuration, addressed by boardId, and encodeDatas
 * sends the id as two big-endian bytes. The reply type, GET_MODEM_CONFIG_ACK, is decoded by
 * Trame0x1013.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Demande les configuration modem sur le panneau
 * </pre>
 *
 */
public class Trame0x1012 extends Trame {

	private int boardId;

	public Trame0x1012() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_MODEM_CONFIG);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] datas = new byte[2];
		// boardId 0x0102 is sent as 0x01, 0x02. Bits above 16 are dropped.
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
				+ "\"Trame0x1012\":{" + "        \"boardId\":\"" + this.boardId + "\"" + "}}";
	}
}
