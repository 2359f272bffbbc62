/*
 * Represents the E_PROTOC_HDMI_SET_RESOLUTION_ACK reply. It can be built from received bytes, has
 * no payload fields and encodes empty data.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x3001 extends Trame {

	public Trame0x3001() {
		super(EnumTrame.E_PROTOC_HDMI_SET_RESOLUTION_ACK);
	}

	public Trame0x3001(byte[] bytes) {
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
