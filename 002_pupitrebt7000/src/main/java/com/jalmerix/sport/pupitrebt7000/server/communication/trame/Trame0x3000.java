package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x3000 extends Trame {

	private boolean auto;
	private int resX;
	private int resY;
	private double refreshRate;
	private boolean dryRun;

	public Trame0x3000() {
		super(EnumTrame.E_PROTOC_HDMI_SET_RESOLUTION);
	}

	@Override
	protected byte[] encodeDatas() {
		// Fixed 8 byte layout: auto, resX on 2 bytes, resY on 2 bytes, refresh rate on 2 bytes,
		// then dry run. Multi-byte values go out low byte first.
		byte[] rawData = new byte[8];

		// On met la propriété Auto en premier => Byte 0
		rawData[0] = (byte) (this.auto ? 1 : 0);

		// Puis la résolution en X => 2 Bytes
		rawData[1] = (byte) (this.resX & 0xFF); // Byte 1 (LSB)
		// Only the low 16 bits are sent, so a resolution above 65535 wraps.
		rawData[2] = (byte) ((this.resX >> 8) & 0xFF); // Byte 2 (MSB)

		// Puis la résolution en Y => 2 Bytes
		rawData[3] = (byte) (this.resY & 0xFF); // Byte 3 (LSB)
		rawData[4] = (byte) ((this.resY >> 8) & 0xFF); // Byte 4 (MSB)

		// Puis le taux de rafraîchissement => 2 Bytes
		// On multiplie par 100 pour récupérer la virgule
		long refreshRateRaw = Math.round(this.refreshRate * 100);
		// The rate is sent in hundredths. For example, 59.94 becomes 5994 and goes out as 0x6A
		// then 0x17. Rates above 655.35 no longer fit in 2 bytes.
		rawData[5] = (byte) (refreshRateRaw & 0xFF); // Byte 5 (LSB)
		rawData[6] = (byte) ((refreshRateRaw >> 8) & 0xFF); // Byte 6 (MSB)

		// Puis dry run => Byte 7
		rawData[7] = (byte) (this.dryRun ? 1 : 0);

		return rawData;
	}

	@Override
	protected void decodeDatas(byte[] trameByte) {
	
	}
	
	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public int getResX() {
		return resX;
	}

	public void setResX(int resX) {
		this.resX = resX;
	}

	public int getResY() {
		return resY;
	}

	public void setResY(int resY) {
		this.resY = resY;
	}

	public double getRefreshRate() {
		return refreshRate;
	}

	public void setRefreshRate(double refreshRate) {
		this.refreshRate = refreshRate;
	}

	public boolean isDryRun() {
		return dryRun;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x3000\":{")
			.append("        \"auto\":\"").append(this.auto).append("\"")
			.append(",         \"resX\":\"").append(this.resX).append("\"")
			.append(",         \"resY\":\"").append(this.resY).append("\"")
			.append(",         \"refreshRate\":\"").append(this.refreshRate).append("\"")
			.append(",         \"dryRun\":\"").append(this.dryRun).append("\"")
		.append("}}");
		return  trameString.toString();
	}

}
