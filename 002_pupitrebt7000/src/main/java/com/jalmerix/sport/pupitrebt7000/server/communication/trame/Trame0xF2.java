/*
 * Represents the E_PROTOC_HOSTNAME_SET_ACK reply. It can be built from received bytes, holds no
 * fields, returns null from encodeDatas and ignores received data.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xF2 extends Trame {

	public Trame0xF2() {
		super(EnumTrame.E_PROTOC_HOSTNAME_SET_ACK);
	}

	public Trame0xF2(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] encodeDatas() {
		return null;
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
		
	}

	@Override
	public String toString() {
		return "Trame0xF2{" + "}";
	}
}
