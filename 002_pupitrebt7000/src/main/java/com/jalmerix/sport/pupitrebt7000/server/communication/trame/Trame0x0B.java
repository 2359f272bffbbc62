/*
 * Request frame with no payload: encodeDatas returns null, so createContent sends only the header
 * and checksum for the DEMANDE_VERSION_M0 type.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x0B extends Trame {
	
	public Trame0x0B() {
		super(EnumTrame.DEMANDE_VERSION_M0);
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
		return "Trame0x0B{}";
	}
}
