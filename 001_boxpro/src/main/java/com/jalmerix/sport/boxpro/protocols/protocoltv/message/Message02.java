/*
 * Encodes the 7-byte score payload: the sport digit, then three characters each for the home and
 * guest scores. setScores keeps the raw integers for toString and the getters, and builds the
 * three-character strings that encodeDatas copies.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message02 extends Message {

	private String scoreHomeDisplay;
	private String scoreGuestDisplay;

	private int scoreHome;
	private int scoreGuest;

	public Message02() {
		super(EnumMessage.MESSAGE_HAND_SCORE, 7);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] ret = new byte[size];

		// 0: digit code sport
		ret[0] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
		// A score never set is sent as a space and two zeros.
		if (scoreHomeDisplay == null || scoreHomeDisplay.isEmpty()) {
			// 1-3: score local
			ret[1] = (byte) (0x20); // Espace
			ret[2] = (byte) (0x30);
			ret[3] = (byte) (0x30);
		} else {
			// Only three characters are copied; a score of 1000 or more builds four, and the last
			// is dropped.
			ret[1] = (byte) (scoreHomeDisplay.charAt(0));
			ret[2] = (byte) (scoreHomeDisplay.charAt(1));
			ret[3] = (byte) (scoreHomeDisplay.charAt(2));
		}

		if (scoreGuestDisplay == null || scoreGuestDisplay.isEmpty()) {
			// 4-6: score Visiteur
			ret[4] = (byte) (0x20); // Espace
			ret[5] = (byte) (0x30);
			ret[6] = (byte) (0x30);
		} else {
			ret[4] = (byte) (scoreGuestDisplay.charAt(0));
			ret[5] = (byte) (scoreGuestDisplay.charAt(1));
			ret[6] = (byte) (scoreGuestDisplay.charAt(2));
		}
		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {

	}

	@Override
	public String toString() {
		return "Message02{" + "score Loc=" + scoreHome + "score Vis=" + scoreGuest + '}';
	}

	/**
	 * Pads each score to three characters: 7 gives " 07", 42 gives " 42", and 123 gives "123".
	 */
	public void setScores(int scoreHome, int scoreGuest) {
		this.scoreHome = scoreHome;
		this.scoreGuest = scoreGuest;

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

	public int getScoreHome() {
		return scoreHome;
	}

	public int getScoreGuest() {
		return scoreGuest;
	}
}
