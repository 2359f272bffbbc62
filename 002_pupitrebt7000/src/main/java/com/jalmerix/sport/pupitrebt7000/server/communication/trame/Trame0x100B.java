/*
 * Builds the set-board command. Callers fill the six fields through the setters, then encodeDatas
 * packs them into a fixed seven-byte payload in field order. Only encoding does work: decodeDatas
 * ignores its input, and toString renders the fields as a JSON-like string.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Mets en place la structure.
 * </pre>
 *
 */
public class Trame0x100B extends Trame {

	private int boardId;
	private int boardNumber;
	private int install;
	private int typeBoardId;
	private boolean master;
	private boolean autonomous;

	public Trame0x100B() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_SET_BOARD);
	}

	@Override
	protected byte[] encodeDatas() {
		// Layout: bytes 0-1 hold boardId big-endian, byte 2 boardNumber, byte 3 install, byte 4
		// typeBoardId, byte 5 master and byte 6 autonomous. This is the same order that
		// Trame0x100D decodes.
		byte[] datas = new byte[7];
		datas[0] = (byte) ((this.boardId >> 8) & 0x0ff);
		datas[1] = (byte) (this.boardId & 0x0ff);
		// Single-byte fields keep only their low 8 bits, so a boardNumber of 260 is sent as 4.
		datas[2] = (byte) (this.boardNumber & 0x0ff);
		datas[3] = (byte) (this.install & 0x0ff);
		datas[4] = (byte) (this.typeBoardId & 0x0ff);
		// Each flag is sent as 1 for true and 0 for false.
		datas[5] = (byte) (this.master ? 1 : 0);
		datas[6] = (byte) (this.autonomous ? 1 : 0);
		return datas;
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {

	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public void setBoardNumber(int boardNumber) {
		this.boardNumber = boardNumber;
	}

	public void setInstall(int install) {
		this.install = install;
	}

	public void setTypeBoardId(int typeBoardId) {
		this.typeBoardId = typeBoardId;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public void setAutonomous(boolean autonomous) {
		this.autonomous = autonomous;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x100B\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"boardNumber\":\"" + this.boardNumber + "\""
				+ ",         \"install\":\"" + this.install + "\""
				+ ",         \"typeBoardId\":\"" + this.typeBoardId + "\""
				+ ",         \"master\":\"" + this.master + "\""
				+ ",         \"autonomous\":\"" + this.autonomous + "\"" + "}}";
	}
}
