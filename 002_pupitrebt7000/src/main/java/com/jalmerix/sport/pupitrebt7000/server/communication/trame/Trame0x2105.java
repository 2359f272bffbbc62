/*
 * Models the E_PROTOC_SET_LOG_ENABLE_NACK reply. It can be built from received bytes, has no
 * fields and encodes an empty data section.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x2105 extends Trame {

	public Trame0x2105() {
		super(EnumTrame.E_PROTOC_SET_LOG_ENABLE_NACK);
	}

	public Trame0x2105(byte[] bytes) {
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
