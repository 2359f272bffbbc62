/*
 * Decodes the board-information answer. The byte[] constructor passes the received bytes to the
 * base class, decodeDatas unpacks a seven-byte payload into six fields, and the getters expose
 * them. The byte layout matches what Trame0x100B encodes, and encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Récupère des informations d’un pupitre
 * </pre>
 *
 */
public class Trame0x100D extends Trame {

	private int boardId;
	private int boardNumber;
	private int install;
	private int typeBoardId;
	private boolean master;
	private boolean autonomous;

	public Trame0x100D() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_BOARD_ACK);
	}
	
	public Trame0x100D(byte[] pDatas) {
		super(pDatas);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		// Rebuilds the 16-bit id from two unsigned bytes, high byte first, so 0x01, 0x2C gives
		// 300. A payload shorter than seven bytes throws ArrayIndexOutOfBoundsException.
		this.boardId = (0x0ff & pDatas[0]) << 8 | (0x0ff & pDatas[1]);
		this.boardNumber = (0x0ff & pDatas[2]);
		this.install = (0x0ff & pDatas[3]);
		this.typeBoardId = (0x0ff & pDatas[4]);
		// A flag is true only for exactly 0x01; any other byte value reads as false.
		this.master = (pDatas[5] == (byte) 0x01);
		this.autonomous = (pDatas[6] == (byte) 0x01);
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

	public boolean isMaster() {
		return master;
	}

	public boolean isAutonomous() {
		return autonomous;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x100D\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"boardNumber\":\"" + this.boardNumber + "\""
				+ ",         \"install\":\"" + this.install + "\""
				+ ",         \"typeBoardId\":\"" + this.typeBoardId + "\""
				+ ",         \"master\":\"" + this.master + "\""
				+ ",         \"autonomous\":\"" + this.autonomous + "\"" + "}}";
	}
}
