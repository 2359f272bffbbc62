/*
 * Exit-configuration command with no payload: encodeDatas returns null, so createContent sends a
 * frame with only header and checksum. Nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x1001 extends Trame {

	public Trame0x1001() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_EXIT);
	}


	@Override
	protected byte[] encodeDatas() {
		return null;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {

	}
	
	@Override
	public String toString() {
		return "{" +
				"Trame0x1001" +
				'}';
	}
}
