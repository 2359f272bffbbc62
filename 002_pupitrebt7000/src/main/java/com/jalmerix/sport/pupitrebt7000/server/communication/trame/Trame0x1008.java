/*
 * Holds a firmware-update progress event. The byte[] constructor passes the received bytes to the
 * base class, decodeDatas reads the first payload byte as the percentage, and getPercent exposes
 * it. Encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Pourcentage d’avancée du chargement du firmware
 * </pre>
 *
 */
public class Trame0x1008 extends Trame {

	private int percent;
	
	public Trame0x1008() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STATUS_EVENT);
	}
	
	public Trame0x1008(byte[] pDatas) {
		super(pDatas);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		// Masking with 0x0ff reads the byte unsigned, so 0xC8 gives 200 instead of -56. An empty
		// payload throws ArrayIndexOutOfBoundsException.
		this.percent = (0x0ff & pDatas[0]);
	}

	public int getPercent() {
		return percent;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1008\":{" + "        \"percent\":\"" + this.percent + "\"" + "}}";
	}
}
