/*
 * Builds the 13-byte score and chrono frame: a status byte, four chrono characters, two
 * three-character scores, then a period character and an overtime character. Setters store state
 * and preformat text, encodeDatas only copies it into bytes, and decodeDatas fills nothing. The
 * status byte always has its top bit set. Bits 0 to 2 reflect the inter-period flag, a stopped
 * chrono and a five-character chrono value.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message10 extends Message {
	
	private String valueChrono = null;
	private byte motEtat;
	private String scoreHomeDisplay;
	private String scoreGuestDisplay;
	private int scoreHome;
	private int scoreGuest;
	/**
	 * Period and overtime hold raw byte values. They start as the space character (32), so an
	 * untouched message sends blanks.
	 */
	private int nbPeriod = (int)' ';
	private int nbOverTime = (int)' ';
	private boolean chronoStop = false;
	private boolean isInterPeriod = false;

	public Message10() {
		super(EnumMessage.MESSAGE_BT2000_SCORE_CHRONO, 13);
	}

	@Override
	protected byte[] encodeDatas() {

		byte motEtat = (byte)0b10000000;
		byte ret[] = new byte[size];
		
		// 1er octet : mot d'état
		if(isInterPeriod){
			motEtat|=0b00000001;
		}
		
		if(chronoStop){
			motEtat|=0b00000010;
		}
		
		// Bit 2 marks a five-character chrono. That case then sends only its last four characters,
		// e.g. "ABCDE" gives 'B','C','D','E'.
		if(valueChrono != null && valueChrono.length() == 5) {
			motEtat|=0b00000100;
		}

		ret[0] = motEtat;

		// 2eme à 5eme octet : contenu du chrono. Ce contenu est sur 4 octets

		if (valueChrono != null && !valueChrono.isEmpty()) {
			if(valueChrono.length() == 5) {
				ret[1] = (byte) (valueChrono.charAt(1));
				ret[2] = (byte) (valueChrono.charAt(2));
				ret[3] = (byte) (valueChrono.charAt(3));
				ret[4] = (byte) (valueChrono.charAt(4));
			} else {
				// Other non-empty values must have at least four characters, and the first four
				// are copied.
				ret[1] = (byte) (valueChrono.charAt(0));
				ret[2] = (byte) (valueChrono.charAt(1));
				ret[3] = (byte) (valueChrono.charAt(2));
				ret[4] = (byte) (valueChrono.charAt(3));
			}
		} else {
			// A null or empty chrono sends " 000".
			ret[1] = (byte) ' ';
			ret[2] = (byte) '0';
			ret[3] = (byte) '0';
			ret[4] = (byte) '0';
		}

		// 6eme à 11eme octet : score home / score guest
		if (scoreHomeDisplay != null && !scoreHomeDisplay.isEmpty()) {
			ret[5] = (byte)scoreHomeDisplay.charAt(0);
			ret[6] = (byte)scoreHomeDisplay.charAt(1);
			ret[7] = (byte)scoreHomeDisplay.charAt(2);
		} else {
			ret[5] = (byte) ' ';
			ret[6] = (byte) ' ';
			ret[7] = (byte) ' ';
		}
		if (scoreGuestDisplay != null && !scoreGuestDisplay.isEmpty()) {
			ret[8] = (byte)scoreGuestDisplay.charAt(0);
			ret[9] = (byte)scoreGuestDisplay.charAt(1);
			ret[10] = (byte)scoreGuestDisplay.charAt(2);
		} else {
			ret[8] = (byte) ' ';
			ret[9] = (byte) ' ';
			ret[10] = (byte) ' ';
		}

		// Bytes 11 and 12 carry the values set by setNbPeriod, which are already character codes.
		ret[11] = (byte)nbPeriod;

		ret[12] = (byte)nbOverTime;

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {
		//Pas de décodage : les attributs ne sont pas remplis à partir des octets reçus
	}

	@Override
	public String toString() {
		return "Message10{" +
				"chrono=" + valueChrono +
				"score Loc=" + scoreHome +
				"score Vis=" + scoreGuest +
				"Period=" + nbPeriod +
				"Prolongation=" + nbOverTime +
				'}';
	}

	public void setValueChrono(String valueChrono) {
		this.valueChrono = valueChrono;
	}

	/**
	 * After the game, the period byte becomes 'E' and overtime becomes a digit, e.g. 1 gives '1'
	 * (0x31). Before the game, both are blank. During play, the period becomes its digit, except
	 * that -98 gives a blank, and overtime is blanked. The nbPeriod argument is ignored before and
	 * after the game.
	 */
	public void setNbPeriod(int nbPeriod, boolean beforeGame, boolean afterGame, int nbOverTime) {
		if(afterGame){
			this.nbPeriod = 'E';
			this.nbOverTime = (byte) (nbOverTime + 0b00110000);
		}
		else if(beforeGame){
			this.nbPeriod = ' ';
			this.nbOverTime = ' ';
		}
		else{
			if(nbPeriod == -98) {
				this.nbPeriod = ' ';
			} else {
				this.nbPeriod = (byte) (nbPeriod + 0b00110000);
			}
			this.nbOverTime = ' ';
		}
	}

	/**
	 * Fits each score into three characters. Home 7 gives " 7 " and 42 gives " 42"; guest 7 gives
	 * " 7 " and 42 gives "42 ". Values of 100 or more are sent as their first three characters.
	 */
	public void setScores(int scoreHome, int scoreGuest) {
		this.scoreHome = scoreHome;
		this.scoreGuest = scoreGuest;
		if (scoreHome < 10) {
			scoreHomeDisplay = " " + scoreHome + " ";
		} else if (scoreHome < 100) {
			scoreHomeDisplay = " " + scoreHome;
		} else {
			scoreHomeDisplay = String.valueOf(scoreHome);
		}
		if (scoreGuest < 10) {
			scoreGuestDisplay = " " + scoreGuest + " ";
		} else if (scoreGuest < 100) {
			scoreGuestDisplay = scoreGuest + " ";
		} else {
			scoreGuestDisplay = String.valueOf(scoreGuest);
		}
	}

	public void setChronoStop(boolean chronoStop) {
		this.chronoStop = chronoStop;
	}

	public void setInterPeriod(boolean interPeriod) {
		isInterPeriod = interPeriod;
	}
}
