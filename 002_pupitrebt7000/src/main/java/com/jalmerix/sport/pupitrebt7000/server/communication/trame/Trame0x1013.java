/*
 * Decodes the modem-configuration answer. The byte[] constructor passes the received bytes to the
 * base class, decodeDatas reads the five-byte layout that Trame0x1011 encodes, and the getters
 * expose boardId, canal, autoScan and the HF range. Encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;

/**
 * <pre>
 * Récupére les paramètres du modem
 * </pre>
 *
 */
public class Trame0x1013 extends Trame {

	private int boardId;
	private int canal;
	private boolean autoScan;
	private EnumRangeHF enumRangeHF;

	public Trame0x1013() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_MODEM_CONFIG_ACK);
	}

	public Trame0x1013(byte[] pDatas) {
		super(pDatas);
	}
	
	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		// A payload shorter than five bytes throws ArrayIndexOutOfBoundsException.
		this.boardId = (0x0ff & pDatas[0]) << 8 | (0x0ff & pDatas[1]);
		this.canal = (0x0ff & pDatas[2]);
		// autoScan is true only when the byte equals 1.
		this.autoScan = (pDatas[3] == 0x01);
		// The range byte is passed to EnumRangeHF.getByCode without masking, so byte values of
		// 0x80 and above arrive as negative numbers.
		this.enumRangeHF = EnumRangeHF.getByCode(pDatas[4]);
	}

	public int getBoardId() {
		return boardId;
	}

	public int getCanal() {
		return canal;
	}

	public boolean isAutoScan() {
		return autoScan;
	}

	public EnumRangeHF getEnumRangeHF() {
		return enumRangeHF;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1013\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"canal\":\"" + this.canal + "\""
				+ ",         \"autoScan\":\"" + this.autoScan + "\""
				+ ",         \"enumRangeHF\":\"" + this.enumRangeHF + "\"" + "}}";
	}
}
