/*
 * Decodes the board-parameters answer. The byte[] constructor passes the received bytes to the
 * base class, decodeDatas unpacks a ten-byte payload, and the getters expose each field. It reads
 * the layout that Trame0x100E encodes, turning milliseconds back into seconds and tenths back into
 * degrees. Encoding sends an empty payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosLanguage;

/**
 * <pre>
 * Récupère les paramètres de la carte
 * </pre>
 *
 */
public class Trame0x1010 extends Trame {

	private int boardId;
	private int connectionTimeOut;
	private int brightness;
	private EnumPharosLanguage pharosLanguage;
	private int timeMaxKlaxon;
	private boolean ecoMode;
	private int brightnessCoef;
	private float offsetTemperature;
	
	public Trame0x1010() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_PARAM_ACK);
	}
	
	public Trame0x1010(byte[] pDatas) {
		super(pDatas);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		// The id is rebuilt big-endian from bytes 0-1. A payload shorter than ten bytes throws
		// ArrayIndexOutOfBoundsException.
		this.boardId = (0x0ff & pDatas[0]) << 8 | (0x0ff & pDatas[1]);
		this.connectionTimeOut = (0x0ff & pDatas[2]);
		this.brightness = (0x0ff & pDatas[3]);
		// The language byte is read unsigned and mapped through EnumPharosLanguage.getByCode.
		this.pharosLanguage = EnumPharosLanguage.getByCode((0x0ff & pDatas[4]));
		// The horn time arrives in milliseconds over two unsigned bytes and is then rounded to
		// whole seconds. For example, 0x13, 0x88 = 5000 gives 5, and 1500 gives 2 because
		// Math.round rounds halves up.
		this.timeMaxKlaxon = (0x0ff & pDatas[5]) << 8 | (0x0ff & pDatas[6]);
		this.timeMaxKlaxon = Math.round(this.timeMaxKlaxon / 1000f);
		// Eco mode is on only when the byte is exactly 1.
		this.ecoMode = (0x0ff & pDatas[7]) == 0x01;
		this.brightnessCoef = (0x0ff & pDatas[8]);
		// This byte is not masked, so it is read as signed: 0xF6 gives -10 and thus -1.0, and 0x17
		// gives 2.3. The possible range is -12.8 to 12.7.
		this.offsetTemperature = pDatas[9] / 10f;
	}

	public int getBoardId() {
		return boardId;
	}

	public int getConnectionTimeOut() {
		return connectionTimeOut;
	}

	public int getBrightness() {
		return brightness;
	}

	public int getTimeMaxKlaxon() {
		return timeMaxKlaxon;
	}

	public boolean isEcoMode() {
		return ecoMode;
	}

	public int getBrightnessCoef() {
		return brightnessCoef;
	}

	public float getOffsetTemperature() {
		return offsetTemperature;
	}

	public EnumPharosLanguage getPharosLanguage() {
		return pharosLanguage;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x1010\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"connectionTimeOut\":\"" + this.connectionTimeOut + "\""
				+ ",         \"brightness\":\"" + this.brightness + "\""
				+ ",         \"pharosLanguage\":\"" + this.pharosLanguage + "\""
				+ ",         \"timeMaxKlaxon\":\"" + this.timeMaxKlaxon + "\""
				+ ",         \"ecoMode\":\"" + this.ecoMode + "\""
				+ ",         \"brightnessCoef\":\"" + this.brightnessCoef + "\""
				+ ",         \"offsetTemperature\":\"" + this.offsetTemperature + "\"" + "}}";
	}
}
