/*
 * Models the E_PROTOC_EXPORT_LOG_NACK frame. It has no data fields, encodes an empty data section
 * and ignores received data bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x2102 extends Trame {

	public Trame0x2102() {
		super(EnumTrame.E_PROTOC_EXPORT_LOG_NACK);
	}

	public Trame0x2102(byte[] bytes) {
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
