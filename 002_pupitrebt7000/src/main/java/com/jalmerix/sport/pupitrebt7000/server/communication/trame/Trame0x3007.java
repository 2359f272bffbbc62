/*
 * Represents the E_PROTOC_HDMI_GET_REFRESH_RATE_LIST_NACK reply. It can be built from received
 * bytes, holds no payload fields and encodes empty data.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x3007 extends Trame {

	
	public Trame0x3007() {
		super(EnumTrame.E_PROTOC_HDMI_GET_REFRESH_RATE_LIST_NACK);
	}

	public Trame0x3007(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}
	
}
