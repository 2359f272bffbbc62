/*
 * Builds the E_PROTOC_HDMI_GET_RESOLUTION request. It sends an empty data section and has no
 * constructor that takes received bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x3003 extends Trame {

	public Trame0x3003() {
		super(EnumTrame.E_PROTOC_HDMI_GET_RESOLUTION);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}
	
}
