/*
 * Builds the E_PROTOC_SET_LOG_ENABLE frame, whose data section is a single byte taken from the
 * enableLogs flag. Call setEnableLogs before encoding, because the flag defaults to false.
 * Received data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x2103 extends Trame {

	private boolean enableLogs;

	public Trame0x2103() {
		super(EnumTrame.E_PROTOC_SET_LOG_ENABLE);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] result = new byte[1];
		// True is sent as 1 and false as 0.
		result[0] = (byte) (this.enableLogs ? 1 : 0);
		return result;
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}
	
	public boolean isEnableLogs() {
		return enableLogs;
	}

	public void setEnableLogs(boolean enableLogs) {
		this.enableLogs = enableLogs;
	}

	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x2103\":{") .append("        \"enableLogs\":\"").append(this.enableLogs).append("\"").append("}}");
		return  trameString.toString();
	}

}
