package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.util.ArrayList;
import java.util.List;

public class Trame0x3006 extends Trame {
	
	private List<Double> refreshRatesCompatible;

	public Trame0x3006() {
		super(EnumTrame.E_PROTOC_HDMI_GET_REFRESH_RATE_LIST_ACK);
	}

	public Trame0x3006(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] encodeDatas() {
		return new byte[0];
	}

	@Override
	protected void decodeDatas(byte[] rawData) {
		List<Double> refreshRates = new ArrayList<Double>();
		
		// On récupère le nombre de fréquences de rafraichissement => 1 Byte
		int count = (rawData[0] & 0xFF);
		
		// Checked before the loop, so a short payload fails with this message rather than an index
		// error. For example, a count of 3 needs at least 7 bytes.
		if (rawData.length < 1 + count * 2) {
			throw new IllegalArgumentException("Tableau de bytes invalide");
		}
		
		// On récupère les fréquences de rafraichissement pour la résolution concernée
		for (int i = 0; i < count; i++) {
			// On récupère le taux de rafraîchissement => 2 Bytes
			// Puis on divise par 100 pour récupérer la virgule
			int offset = 1 + i * 2; // On enlève le premier octet 'count' et on multiplie par 2 car chaque fréquence de rafraichissement est stocké sur 2 bytes
			// Each rate is stored low byte first in hundredths, so bytes 0x6A 0x17 give 59.94.
			int rawValue = ((rawData[offset + 1] & 0xFF) << 8) | (rawData[offset] & 0xFF);
			double value = rawValue / 100.0;
			refreshRates.add(value);
		}

		// The field is replaced only after every rate is read, so a failed decode leaves the
		// previous list in place.
		this.refreshRatesCompatible = refreshRates;
	}
	
	public List<Double> getRefreshRatesCompatible(){
		return refreshRatesCompatible;
	}

	//TO_STRING
	@Override 
	public String toString() {
		StringBuilder trameString = new StringBuilder();
		trameString.append("{\"Trame0x3006\":{")
			.append("        \"refreshRatesCompatible\":").append(this.refreshRatesCompatible)
		.append("}}");
		return  trameString.toString();
	}

}
