/*
 * Holds the firmware-update result event. decodeDatas turns the first payload byte into a success
 * flag that isSuccess exposes, and encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Retourne le résultat du update
 * </pre>
 *
 */
public class Trame0x1009 extends Trame {

	private boolean success;
	
	public Trame0x1009() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_RESULT_EVENT);
	}
	
	public Trame0x1009(byte[] pDatas) {
		super(pDatas);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		// Only exactly 0x01 counts as success; 0x00, 0x02 or any other byte gives false, and an
		// empty payload throws ArrayIndexOutOfBoundsException.
		this.success = (pDatas[0] == (byte) 0x01);
	}
	
	public boolean isSuccess() {
		return this.success;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1009\":{" + "        \"success\":\"" + this.success + "\"" + "}}";
	}
}
