/*
 * Builds the E_PROTOC_UPDATE_GET_RESULT request. encodeDatas returns null, not an empty array, and
 * received data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xCA extends Trame {

	public Trame0xCA() {
		super(EnumTrame.E_PROTOC_UPDATE_GET_RESULT);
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
		return "{Trame0xCA}";
	}
}
