/*
 * Models the E_PROTOC_SET_LOG_ENABLE_ACK frame. It holds no fields, encodes an empty data section
 * and ignores received data bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x2104 extends Trame {

	public Trame0x2104() {
		super(EnumTrame.E_PROTOC_SET_LOG_ENABLE_ACK);
	}

	public Trame0x2104(byte[] bytes) {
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
