/*
 * Builds the outgoing E_PROTOC_EXPORT_LOG frame. Its data section is empty, and decoding ignores
 * any received bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x2100 extends Trame {
	
	public Trame0x2100() {
		super(EnumTrame.E_PROTOC_EXPORT_LOG);
	}
	
	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}
	
	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}
	
}
