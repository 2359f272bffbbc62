/*
 * Models the E_PROTOC_EXPORT_LOG_ACK frame, which carries a path. The byte constructor passes
 * received bytes to the superclass. decodeDatas converts the data bytes with
 * convertTabByteToString, then with convertHexToString, and stores the result as path for getPath
 * and toString. Encoding yields no data bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x2101 extends Trame {

	private String path;

	public Trame0x2101() {
		super(EnumTrame.E_PROTOC_EXPORT_LOG_ACK);
	}

	public Trame0x2101(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
		String pathTampon = convertTabByteToString(trameByte);
		this.path = convertHexToString(pathTampon);
	}
	
	//GETTERS
	public String getPath() {
		return this.path;
	}

	//SETTERS
	public void setPath(String path) {
		this.path = path;
	}
	
	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x2101\":{") .append("        \"path\":\"").append(this.path).append("\"").append("}}");
		return  trameString.toString();
	}
	

}
