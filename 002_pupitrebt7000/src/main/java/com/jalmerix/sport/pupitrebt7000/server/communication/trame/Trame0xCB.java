/*
 * Models the E_PROTOC_UPDATE_GET_RESULT_ACK reply. The byte constructor passes received bytes to
 * the superclass. decodeDatas maps the first data byte to an EnumUpdateResult through findById,
 * and getUpdateResult and toString expose it. encodeDatas returns null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateResult;

public class Trame0xCB extends Trame {
	
	private EnumUpdateResult updateResult;
	
	public Trame0xCB() {
		super(EnumTrame.E_PROTOC_UPDATE_GET_RESULT_ACK);
	}

	public Trame0xCB(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] encodeDatas() {
		return null;
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
		// Only the first byte is read, and an empty array throws ArrayIndexOutOfBoundsException.
		updateResult = EnumUpdateResult.findById(trameByte[0]);
	}
	
	
	
	public EnumUpdateResult getUpdateResult() {
		return updateResult;
	}

	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0xCB\":{")
			.append("        \"updateResult\":\"").append(this.updateResult).append("\"")
		.append("}}");
		return  trameString.toString();
	}
}
