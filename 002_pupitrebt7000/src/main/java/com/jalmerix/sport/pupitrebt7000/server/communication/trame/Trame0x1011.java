/*
 * Builds the command that changes a board's HF module settings. The caller sets boardId, canal,
 * autoScan and the range through the setters, and encodeDatas packs them into a five-byte payload;
 * decodeDatas ignores its input. Trame0x1013 reads the same layout back.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;

/**
 * <pre>
 * Modifie les paramétres du module HF.
 * </pre>
 *
 */
public class Trame0x1011 extends Trame {

	private int boardId;
	private int canal;
	private boolean autoScan;
	private EnumRangeHF enumRangeHF;

	public Trame0x1011() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_SET_MODEM_CONFIG);
	}

	@Override
	protected byte[] encodeDatas() {
		// Layout: bytes 0-1 hold boardId big-endian, byte 2 canal (low 8 bits only), byte 3
		// autoScan as 1 or 0, and byte 4 the range id.
		byte[] datas = new byte[5];
		datas[0] = (byte) ((this.boardId >> 8) & 0x0ff);
		datas[1] = (byte) (this.boardId & 0x0ff);
		datas[2] = (byte) (this.canal & 0x0ff);
		datas[3] = (byte) (this.autoScan ? 1 : 0);
		// enumRangeHF must be set before encoding, because its id is read unconditionally; the id
		// is cast straight to a byte.
		datas[4] = (byte) this.enumRangeHF.getId();
		return datas;
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {

	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public void setCanal(int canal) {
		this.canal = canal;
	}

	public void setAutoScan(boolean autoScan) {
		this.autoScan = autoScan;
	}

	public void setEnumRangeHF(EnumRangeHF enumRangeHF) {
		this.enumRangeHF = enumRangeHF;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1011\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"canal\":\"" + this.canal + "\""
				+ ",         \"autoScan\":\"" + this.autoScan + "\""
				+ ",         \"enumRangeHF\":\"" + this.enumRangeHF + "\"" + "}}";
	}
}
