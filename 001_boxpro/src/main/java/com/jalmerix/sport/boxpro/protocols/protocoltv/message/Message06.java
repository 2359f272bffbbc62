/*
 * Encodes the 13-byte volleyball payload. Its fields are a status byte, the sport digit, the set
 * number, one character for each team's sets won, two characters for each team's points, two
 * timeout digits, and two characters of timeout chrono. The setters format or store values that
 * encodeDatas reads when createContent runs. Status flags are rebuilt on each encode and kept in
 * motEtat so toString can show the last one sent.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message06 extends Message {

	private byte motEtat;
	private String numberSet;
	private String scoreSetHomeDisplay;
	private String scoreSetGuestDisplay;
	private String scoreHomeDisplay;
	private String scoreGuestDisplay;
	private int nbTimeOutHome;
	private int nbTimeOutGuest;
	private String valueChronoTimeOut;
	private boolean chronoStop;
	private boolean teamHomeService;
	private boolean klaxonOn;

	public Message06() {
		super(EnumMessage.MESSAGE_VOLLEYBALL_SCORE, 13);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] ret = new byte[size];

		// Bit 0 stays clear. Bit 1 is chrono stopped, bit 2 is the horn, and bit 3 is home
		// service, so chronoStop with teamHomeService gives 0x80|0x02|0x08 = 0x8A.
		motEtat = (byte) 0x80;
		// Bit 0 OFF
		if (chronoStop) {
			motEtat |= 1 << 1;
		}
		if (klaxonOn) {
			motEtat |= 1 << 2;
		}
		if (teamHomeService) {
			motEtat |= 1 << 3;
		}
		ret[0] = motEtat;

		// 1: digit code sport
		ret[1] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
		if (numberSet == null || numberSet.isEmpty()) {
			// 2: Set number
			ret[2] = (byte) (0x20); // Espace
		} else {
			// Only the first character of the set number is sent.
			ret[2] = (byte) (numberSet.charAt(0));
		}
		if (scoreSetHomeDisplay == null || scoreSetHomeDisplay.isEmpty()) {
			// 3: score set local
			ret[3] = (byte) (0x20); // Espace
		} else {
			// Only one character is sent, matching setScoresSet, which sets a display value only
			// for single-digit counts.
			ret[3] = (byte) (scoreSetHomeDisplay.charAt(0));
		}
		if (scoreSetGuestDisplay == null || scoreSetGuestDisplay.isEmpty()) {
			// 4: score set Visiteur
			ret[4] = (byte) (0x20); // Espace
		} else {
			ret[4] = (byte) (scoreSetGuestDisplay.charAt(0));
		}
		if (scoreHomeDisplay == null || scoreHomeDisplay.isEmpty()) {
			// 5-6: score local
			ret[5] = (byte) (0x20); // Espace
			ret[6] = (byte) (0x20); // Espace
		} else if (scoreHomeDisplay.length() == 1) {
			ret[5] = (byte) (0x20); // Espace
			ret[6] = (byte) (scoreHomeDisplay.charAt(0));
		} else {
			// setScores always builds three characters, so the first two are sent: 7 gives '
			// ','7', 42 gives '4','2', and 123 gives '1','2'.
			ret[5] = (byte) (scoreHomeDisplay.charAt(0));
			ret[6] = (byte) (scoreHomeDisplay.charAt(1));
		}
		if (scoreGuestDisplay == null || scoreGuestDisplay.isEmpty()) {
			// 7-8: score Visiteur
			ret[7] = (byte) (0x20); // Espace
			ret[8] = (byte) (0x20); // Espace
		} else if (scoreGuestDisplay.length() == 1) {
			ret[7] = (byte) (0x20); // Espace
			ret[8] = (byte) (scoreGuestDisplay.charAt(0));
		} else {
			ret[7] = (byte) (scoreGuestDisplay.charAt(0));
			ret[8] = (byte) (scoreGuestDisplay.charAt(1));
		}
		// 9: digit Timeout local
		ret[9] = (byte) (nbTimeOutHome + 0x30); // Decimal to ASCII
		// 10: digit Timeout visitor
		ret[10] = (byte) (nbTimeOutGuest + 0x30); // Decimal to ASCII
		if (valueChronoTimeOut == null || valueChronoTimeOut.isEmpty()) {
			// 11-12: chrono timeout
			ret[11] = (byte) (0x20); // Espace
			ret[12] = (byte) (0x20); // Espace
		} else {
			// Exactly two characters are copied, so a one-character value throws
			// StringIndexOutOfBoundsException.
			ret[11] = (byte) (valueChronoTimeOut.charAt(0));
			ret[12] = (byte) (valueChronoTimeOut.charAt(1));
		}
		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {

	}

	@Override
	public String toString() {
		return "Message06{" +
				"\nchronoStop=" + chronoStop +
				"\nklaxonOn=" + klaxonOn +
				"\nteamHomeService=" + teamHomeService +
				"\nmotEtat=" + String.format("%02X", motEtat) + "[" + Integer.toBinaryString(motEtat & 0xFF | 0x100).substring(1) + "]" +
				"\nnumberSet='" + numberSet + '\'' +
				"\nscoreSetHomeDisplay='" + scoreSetHomeDisplay + '\'' +
				"\nscoreSetGuestDisplay='" + scoreSetGuestDisplay + '\'' +
				"\nscoreHomeDisplay='" + scoreHomeDisplay + '\'' +
				"\nscoreGuestDisplay='" + scoreGuestDisplay + '\'' +
				"\nnbTimeOutHome=" + nbTimeOutHome +
				"\nnbTimeOutGuest=" + nbTimeOutGuest +
				"\nvalueChronoTimeOut='" + valueChronoTimeOut + '\'' +
				'}';
	}

	/**
	 * A value of 10 or more is ignored and leaves the previous display; if none was ever set, the
	 * slot is sent as a space.
	 */
	public void setScoresSet(int scoreSetHome, int scoreSetGuest) {
		if (scoreSetHome < 10) {
			scoreSetHomeDisplay = String.valueOf(scoreSetHome);
		}
		if (scoreSetGuest < 10) {
			scoreSetGuestDisplay = String.valueOf(scoreSetGuest);
		}
	}

	public void setNumberSet(String numberSet) {
		this.numberSet = numberSet;
	}

	/**
	 * Builds three characters per team: 7 gives " 7 ", 42 gives "42 ", and 123 gives "123".
	 * encodeDatas keeps only the first two.
	 */
	public void setScores(int scoreLocaux, int scoreVisiteurs) {

		if (scoreLocaux < 10) {
			scoreHomeDisplay = " " + scoreLocaux + " ";
		} else if (scoreLocaux < 100) {
			scoreHomeDisplay = scoreLocaux + " ";
		} else {
			scoreHomeDisplay = String.valueOf(scoreLocaux);
		}

		if (scoreVisiteurs < 10) {
			scoreGuestDisplay = " " + scoreVisiteurs + " ";
		} else if (scoreVisiteurs < 100) {
			scoreGuestDisplay = scoreVisiteurs + " ";
		} else {
			scoreGuestDisplay = String.valueOf(scoreVisiteurs);
		}
	}

	public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
		this.nbTimeOutHome = nbTimeOutHome;
		this.nbTimeOutGuest = nbTimeOutGuest;
	}

	public void setValueChronoTimeOut(String valueChronoTimeOut) {
		this.valueChronoTimeOut = valueChronoTimeOut;
	}

	public void setChronoStop(boolean chronoStop) {
		this.chronoStop = chronoStop;
	}

	public void setKlaxonOn(boolean klaxonOn) {
		this.klaxonOn = klaxonOn;
	}

	public void setTeamHomeService(boolean teamHomeService) {
		this.teamHomeService = teamHomeService;
	}
}
