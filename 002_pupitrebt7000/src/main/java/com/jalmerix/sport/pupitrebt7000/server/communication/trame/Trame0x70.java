/*
 * Builds the E_PROTOC_SET_FAN_SPEED frame. Its single data byte is the fanSpeed value given
 * through setFanSpeed, and received data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x70 extends Trame {

	private int fanSpeed;
	
	public Trame0x70() {
		super(EnumTrame.E_PROTOC_SET_FAN_SPEED);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] result = new byte[1];
		// Only the low eight bits are kept, so 300 (0x12C) is sent as 0x2C, which is 44. Values
		// above 127 show as negative Java bytes but keep their bit pattern.
		result[0] = (byte) (this.fanSpeed & 0xFF);
		return result;
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}
	
	public void setFanSpeed(int fanSpeed) {
		this.fanSpeed = fanSpeed;
	}
	
	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x70\":{")
			.append("        \"brightnessCoef\":\"").append(this.fanSpeed).append("\"")
		.append("}}");
		return  trameString.toString();
	}

}
