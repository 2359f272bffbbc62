/*
 * Builds the command tagged E_PROTOC_PANNEAU_CONFIG_RECENSEMENT_START. It has no payload, so
 * encodeDatas returns null, decodeDatas ignores its input and toString prints only the class tag.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

/**
 * <pre>
 * Lance le mode recensement.
 * </pre>
 *
 */
public class Trame0x1014 extends Trame {

	public Trame0x1014() {
		super(EnumTrame.E_PROTOC_PANNEAU_CONFIG_RECENSEMENT_START);
	}

	@Override
	protected byte[] encodeDatas() {
		return null;
	}

	@Override
	protected void decodeDatas(byte[] pDatas) {
		
	}

	@Override
	public String toString() {
		return "{Trame0x1014}";
	}
}
