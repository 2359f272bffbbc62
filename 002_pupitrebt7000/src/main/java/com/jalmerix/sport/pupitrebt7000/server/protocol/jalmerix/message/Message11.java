/*
 * Builds the 13-byte hockey chrono and score frame: a status byte, a sport digit, four chrono
 * characters, two three-character scores and a period byte. Setters store state and format the
 * scores. encodeDatas writes the bytes and also keeps the status byte in the motEtat field, which
 * toString prints, so toString reflects the last encode. chronoDixieme and nouveauMatch are shown
 * by toString only and are not encoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message11 extends Message {
	
	private String valueChrono;
	private byte motEtat;
	private String scoreHomeDisplay;
	private String scoreGuestDisplay;
	private int nbPeriod;
	private boolean chronoStop;
	private boolean klaxonOn;
	private boolean chronoDixieme;
	private boolean nouveauMatch;
	private boolean isInterPeriod;

	public Message11() {
		super(EnumMessage.MESSAGE_HOCKEY_CHRONO_SCORE, 13);
	}

	@Override
	protected byte[] encodeDatas() {

		// Reset on each encode so flags from an earlier call do not linger in the field.
		motEtat = (byte)0b10000000;

		byte ret[] = new byte[size];

		// 1er octet : mot d'état
		if( isInterPeriod) {
			// Bit 0 marks inter-period, bit 1 a stopped chrono and bit 2 the horn; bit 7 is always
			// set.
			motEtat |= 0b00000001;
		}

		if( chronoStop) {
			motEtat |= 0b00000010;
		}
		
		if( klaxonOn == true){
			motEtat|=0b00000100;
		}
		
		
		ret[0] = motEtat;

		// 2eme octet : sport courant, 3eme à 6eme octet : contenu du chrono sur 4 octets

		ret[1] = (byte)('0' + idProtocoleForCurrentSport);

		// A non-empty chrono needs at least four characters, and its first four are sent. A null
		// or empty chrono sends "0000".
		if (valueChrono != null && !valueChrono.isEmpty()) {
			ret[2] = (byte)(valueChrono.charAt(0) );
			ret[3] = (byte)(valueChrono.charAt(1) );
			ret[4] = (byte)(valueChrono.charAt(2) );
			ret[5] = (byte)(valueChrono.charAt(3) );
		} else {
			ret[2] = (byte) '0';
			ret[3] = (byte) '0';
			ret[4] = (byte) '0';
			ret[5] = (byte) '0';
		}

		// 7eme à 12eme octet : score home / score guest
		if (scoreHomeDisplay != null && !scoreHomeDisplay.isEmpty()) {
			// Score texts from setScores are at least three characters wide. Without one, the
			// frame shows " 00".
			ret[6] = (byte) scoreHomeDisplay.charAt(0);
			ret[7] = (byte) scoreHomeDisplay.charAt(1);
			ret[8] = (byte) scoreHomeDisplay.charAt(2);
		} else {
			ret[6] = (byte) ' ';
			ret[7] = (byte) '0';
			ret[8] = (byte) '0';
		}
		if (scoreGuestDisplay != null && !scoreGuestDisplay.isEmpty()) {
			ret[9] = (byte) scoreGuestDisplay.charAt(0);
			ret[10] = (byte) scoreGuestDisplay.charAt(1);
			ret[11] = (byte) scoreGuestDisplay.charAt(2);
		} else {
			ret[9] = (byte) ' ';
			ret[10] = (byte) '0';
			ret[11] = (byte) '0';
		}

		// The period byte is already a character code from setNbPeriod; values above 255 are cut
		// to their low 8 bits by the cast.
		ret[12] = (byte)nbPeriod;

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {
		//Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
	}

	@Override
	public String toString() {
		// Prints the status byte left by the last encodeDatas call, which is 0 before the first
		// call.
		return "Message11{\n" +
				"motEtat=" + showByteRepresentation(motEtat) +"\n" +
				"valueChrono='" + valueChrono + '\'' +"\n" +
				"scoreHomeDisplay='" + scoreHomeDisplay + '\'' +"\n" +
				"scoreGuestDisplay='" + scoreGuestDisplay + '\'' +"\n" +
				"nbPeriod=" +(char)nbPeriod +"\n" +
				"chronoStop=" + chronoStop +"\n" +
				"klaxonOn=" + klaxonOn +"\n" +
				"chronoDixieme=" + chronoDixieme +"\n" +
				"nouveauMatch=" + nouveauMatch +
				'}';
	}

	/**
	 * Before the game the period is blank, and after it the period is 'E'; beforeGame is checked
	 * first. During play, values under 10 become their digit, e.g. 3 gives '3' (0x33), and values
	 * of 10 or more are stored as raw values.
	 */
	public void setNbPeriod(int nbPeriod, boolean beforeGame, boolean afterGame) {
		if(beforeGame){
			this.nbPeriod = ' ';
		}
		else if(afterGame){
			this.nbPeriod = 'E';
		}
		else{
			if(nbPeriod < 10) {
				this.nbPeriod = (byte) (nbPeriod + 0b00110000);
			} else {
				this.nbPeriod = nbPeriod;
			}
		}
	}

	/**
	 * Pads each score to three characters with a leading space and zero: 7 gives " 07", 42 gives "
	 * 42" and 123 gives "123".
	 */
	public void setScores(int scoreHome, int scoreGuest) {
		if (scoreHome < 10) {
			scoreHomeDisplay = " 0" + scoreHome;
		} else if (scoreHome < 100) {
			scoreHomeDisplay = " " + scoreHome;
		} else {
			scoreHomeDisplay = String.valueOf(scoreHome);
		}
		if (scoreGuest < 10) {
			scoreGuestDisplay = " 0" + scoreGuest;
		} else if (scoreGuest < 100) {
			scoreGuestDisplay = " " + scoreGuest;
		} else {
			scoreGuestDisplay = String.valueOf(scoreGuest);
		}
	}

	public void setInterPeriod(boolean interPeriod) {
		isInterPeriod = interPeriod;
	}

	public void setValueChrono(String valueChrono) {
		this.valueChrono = valueChrono;
	}

	public void setChronoStop(boolean chronoStop) {
		this.chronoStop = chronoStop;
	}

	/**
	 * Sets bit 2 of the status byte on the next encode.
	 */
	public void setKlaxonOn(boolean klaxonOn) {
		this.klaxonOn = klaxonOn;
	}

	public void setChronoDixieme(boolean chronoDixieme) {
		this.chronoDixieme = chronoDixieme;
	}

	public void setNouveauMatch(boolean nouveauMatch) {
		this.nouveauMatch = nouveauMatch;
	}
}
