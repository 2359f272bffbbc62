/*
 * Builds the set-parameters command for one board. The caller fills the fields through the
 * setters, then encodeDatas packs them into a ten-byte payload, converting the horn time from
 * seconds to milliseconds and the temperature offset to tenths. Trame0x1010 decodes the same
 * layout and reverses both conversions. pharosLanguage has no default and must be set before
 * encoding, because its id is read unconditionally.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosLanguage;

/**
 * <pre>
 * Paramétre une carte en particulier
 * </pre>
 *
 */
public class Trame0x100E extends Trame {

	private int boardId;
	private int connectionTimeOut;
	private int brightness;
	private EnumPharosLanguage pharosLanguage;
	private int timeMaxKlaxon;
	private boolean ecoMode;
	private int brightnessCoef;
	private float offsetTemperature;
	
	public Trame0x100E() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_SET_PARAM);
	}

	@Override
	protected byte[] encodeDatas() {
		// Layout: bytes 0-1 hold boardId, byte 2 connectionTimeOut, byte 3 brightness, byte 4 the
		// language id, bytes 5-6 the horn time in milliseconds, byte 7 ecoMode, byte 8
		// brightnessCoef and byte 9 the temperature offset in tenths.
		byte[] datas = new byte[10];
		datas[0] = (byte) ((this.boardId >> 8) & 0x0ff);
		datas[1] = (byte) (this.boardId & 0x0ff);
		// connectionTimeOut, brightness and brightnessCoef keep only their low 8 bits, so 300 is
		// sent as 44.
		datas[2] = (byte) (this.connectionTimeOut & 0x0ff);
		datas[3] = (byte) (this.brightness & 0x0ff);
		datas[4] = (byte) this.pharosLanguage.getId();
		// timeMaxKlaxon is held in seconds and sent in milliseconds over 16 bits. For example, 5 s
		// gives 5000 = 0x1388, which is sent as 0x13, 0x88. Any value above 65 s exceeds 65535 and
		// wraps.
		int timeMaxKlaxonMs = this.timeMaxKlaxon * 1000;
		datas[5] = (byte) ((timeMaxKlaxonMs >> 8) & 0x0ff);
		datas[6] = (byte) (timeMaxKlaxonMs & 0x0ff);
		datas[7] = (byte) (this.ecoMode ? 1 : 0);
		datas[8] = (byte) (this.brightnessCoef & 0x0ff);
		// The offset is sent in tenths as a signed byte: 2.34 rounds to 23 (0x17), and -1.0 gives
		// -10 (0xF6). Results outside -128..127 wrap on the narrowing cast.
		datas[9] = (byte) Math.round(this.offsetTemperature * 10);
		return datas;
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {

	}
	
	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}
	
	public void setConnectionTimeOut(int connectionTimeOut) {
		this.connectionTimeOut = connectionTimeOut;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}
	
	public void setTimeMaxKlaxon(int timeMaxKlaxon) {
		this.timeMaxKlaxon = timeMaxKlaxon;
	}
	
	public void setEcoMode(boolean ecoMode) {
		this.ecoMode = ecoMode;
	}
	
	public void setBrightnessCoef(int brightnessCoef) {
		this.brightnessCoef = brightnessCoef;
	}
	
	public void setOffsetTemperature(float offsetTemperature) {
		this.offsetTemperature = offsetTemperature;
	}

	public void setPharosLanguage(EnumPharosLanguage pharosLanguage) {
		this.pharosLanguage = pharosLanguage;
	}

	@Override
	public String toString() {
		return "{"
				+ "\"Trame0x100E\":{" + "        \"boardId\":\"" + this.boardId + "\""
				+ ",         \"connectionTimeOut\":\"" + this.connectionTimeOut + "\""
				+ ",         \"brightness\":\"" + this.brightness + "\""
				+ ",         \"pharosLanguage\":\"" + this.pharosLanguage + "\""
				+ ",         \"timeMaxKlaxon\":\"" + this.timeMaxKlaxon + "\""
				+ ",         \"ecoMode\":\"" + this.ecoMode + "\""
				+ ",         \"brightnessCoef\":\"" + this.brightnessCoef + "\""
				+ ",         \"offsetTemperature\":\"" + this.offsetTemperature + "\"" + "}}";
	}
}
