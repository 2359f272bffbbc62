package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * Asks which refresh rates are supported for one resolution.
 */
public class Trame0x3005 extends Trame {

	private int resX;
	private int resY;

	public Trame0x3005() {
		super(EnumTrame.E_PROTOC_HDMI_GET_REFRESH_RATE_LIST);
	}

	@Override
	protected byte[] encodeDatas() {
		// Four bytes, resX then resY, each on 2 bytes with the low byte first. Values above 65535
		// keep only their low 16 bits.
		byte[] rawData = new byte[4];

		// On met la résolution en X en premier => 2 Bytes
		rawData[0] = (byte) (this.resX & 0xFF); // Byte 0 (LSB)
		rawData[1] = (byte) ((this.resX >> 8) & 0xFF); // Byte 1 (MSB)

		// Puis la résolution en Y => 2 Bytes
		rawData[2] = (byte) (this.resY & 0xFF); // Byte 2 (LSB)
		rawData[3] = (byte) ((this.resY >> 8) & 0xFF); // Byte 3 (MSB)

		return rawData;
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}	
	//SETTERS
	public void setResX(int resX) {
		this.resX = resX;
	}
	
	public void setResY(int resY) {
		this.resY = resY;
	}

	

	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x3005\":{")
			.append("        \"resX\":\"").append(this.resX).append("\"")
			.append(",         \"resY\":\"").append(this.resY).append("\"")
		.append("}}");
		return  trameString.toString();
	}

}
