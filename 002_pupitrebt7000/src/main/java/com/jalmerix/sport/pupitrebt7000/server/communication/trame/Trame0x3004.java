package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x3004 extends Trame {

	private boolean auto;
	private int resX;
	private int resY;
	private double refreshRate;

	public Trame0x3004() {
		super(EnumTrame.E_PROTOC_HDMI_GET_RESOLUTION_ACK);
	}

	public Trame0x3004(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	/**
	 * Reads the first 7 bytes in the same layout Trame0x3000 writes, without the dry run byte. A
	 * shorter payload throws ArrayIndexOutOfBoundsException. Auto is true only for the exact value
	 * 1.
	 */
	@Override
	protected void decodeDatas(byte[] rawData) {
		// On récupère la propriété Auto => Byte 0
		this.auto = rawData[0] == 1;

		// On récupère la résolution en X => 2 Bytes
		this.resX = ((rawData[2] & 0xFF) << 8) | (rawData[1] & 0xFF);

		// On récupère la résolution en Y => 2 Bytes
		this.resY = ((rawData[4] & 0xFF) << 8) | (rawData[3] & 0xFF);

		// On récupère le taux de rafraîchissement => 2 Bytes
		// Puis on divise par 100 pour récupérer la virgule
		int refreshRateRaw = ((rawData[6] & 0xFF) << 8) | (rawData[5] & 0xFF);
		// Dividing by 100.0 rather than 100 keeps the decimals, so 5994 gives 59.94.
		this.refreshRate = refreshRateRaw / 100.0;
	}
	
	public boolean isAuto() {
		return auto;
	}
	
	public int getResX() {
		return resX;
	}
	
	public int getResY() {
		return resY;
	}
	
	public double getRefreshRate() {
		return refreshRate;
	}


	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x3004\":{")
			.append("        \"auto\":\"").append(this.auto).append("\"")
			.append(",         \"resX\":\"").append(this.resX).append("\"")
			.append(",         \"resY\":\"").append(this.resY).append("\"")
			.append(",         \"refreshRate\":\"").append(this.refreshRate).append("\"")
		.append("}}");
		return  trameString.toString();
	}

}
