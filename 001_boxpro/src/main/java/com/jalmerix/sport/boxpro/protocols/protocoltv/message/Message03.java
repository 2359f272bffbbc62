/*
 * Encodes the 31-byte penalty payload. It starts with the sport digit, followed by six
 * three-character penalty times (home 1-3, then guest 1-3), and ends with six two-character player
 * numbers in the same order. Each setValueHomeN or setValueGuestN call fills the time and player
 * number of one slot together. The strings are stored as given and only laid into the byte array
 * when createContent calls encodeDatas.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message03 extends Message {

	private String valueChronoHome1;
	private String valueChronoHome2;
	private String valueChronoHome3;

	private String valueChronoGuest1;
	private String valueChronoGuest2;
	private String valueChronoGuest3;
	private String numberPlayerHome1;
	private String numberPlayerHome2;
	private String numberPlayerHome3;
	private String numberPlayerGuest1;
	private String numberPlayerGuest2;
	private String numberPlayerGuest3;

	public Message03() {
		super(EnumMessage.MESSAGE_HAND_CHRONO_PEN, 31);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] ret = new byte[size];

		// 0: digit code sport
		ret[0] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
		// 1-3: Time player 1
		setPenaltyTime(ret, 1, valueChronoHome1);
		// 4-6: Time player 2
		setPenaltyTime(ret, 4, valueChronoHome2);
		// 7-9: Time player 3
		setPenaltyTime(ret, 7, valueChronoHome3);
		// 10-12: Time player 1
		setPenaltyTime(ret, 10, valueChronoGuest1);
		// 13-15: Time player 2
		setPenaltyTime(ret, 13, valueChronoGuest2);
		// 16-18: Time player 3
		setPenaltyTime(ret, 16, valueChronoGuest3);
		// 19-20: Player ID 1
		setPlayer(ret, 19, numberPlayerHome1);
		// 21-22: Player ID 2
		setPlayer(ret, 21, numberPlayerHome2);
		// 23-24: Player ID 3
		setPlayer(ret, 23, numberPlayerHome3);
		// 25-26: Player ID 1
		setPlayer(ret, 25, numberPlayerGuest1);
		// 27-28: Player ID 2
		setPlayer(ret, 27, numberPlayerGuest2);
		// 29-30: Player ID 3
		setPlayer(ret, 29, numberPlayerGuest3);
		return ret;
	}

	/**
	 * A null or empty number becomes two spaces. A single character is right-aligned, so "7" gives
	 * ' ','7'. Anything longer sends its first two characters, so "123" gives '1','2'.
	 */
	private void setPlayer(byte[] ret, int i, String numberPlayer) {
		if (numberPlayer == null || numberPlayer.isEmpty()) {
			ret[i] = (byte) (0x20); // Espace
			ret[i + 1] = (byte) (0x20); // Espace
		} else if (numberPlayer.length() > 1) {
			ret[i] = (byte) (numberPlayer.charAt(0));
			ret[i + 1] = (byte) (numberPlayer.charAt(1));
		} else {
			ret[i] = (byte) (0x20); // Espace
			ret[i + 1] = (byte) (numberPlayer.charAt(0));
		}
	}

	/**
	 * A null or empty time becomes three spaces; otherwise exactly the first three characters are
	 * copied, so a non-empty value shorter than three throws StringIndexOutOfBoundsException.
	 */
	private void setPenaltyTime(byte[] ret, int i, String valueChrono) {
		if (valueChrono == null || valueChrono.isEmpty()) {
			ret[i] = (byte) (0x20); // Espace
			ret[i + 1] = (byte) (0x20); // Espace
			ret[i + 2] = (byte) (0x20); // Espace
		} else {
			ret[i] = (byte) (valueChrono.charAt(0));
			ret[i + 1] = (byte) (valueChrono.charAt(1));
			ret[i + 2] = (byte) (valueChrono.charAt(2));
		}
	}

	@Override
	protected void decodeDatas(byte[] rawData) {

	}

	@Override
	public String toString() {
		return "Message03{" + " pen Loc1=" + valueChronoHome1 + " pen Loc2=" + valueChronoHome2 + " pen Loc3=" + valueChronoHome3
				+ " pen vis1=" + valueChronoGuest1 + " pen vis2=" + valueChronoGuest2 + " pen vis3=" + valueChronoGuest3
				+ " N° Loc1=" + numberPlayerHome1 + " N° Loc2=" + numberPlayerHome2 + " N° Loc3=" + numberPlayerHome3
				+ " N° vis1=" + numberPlayerGuest1 + " N° vis2=" + numberPlayerGuest2 + " N° vis3=" + numberPlayerGuest3 + '}';
	}

	/**
	 * A null time or number leaves that slot blank in the next encoding.
	 */
	public void setValueHome1(String valueChrono, String numberPlayer) {
		valueChronoHome1 = valueChrono;
		numberPlayerHome1 = numberPlayer;
	}

	public void setValueHome2(String valueChrono, String numberPlayer) {
		valueChronoHome2 = valueChrono;
		numberPlayerHome2 = numberPlayer;
	}


	public void setValueHome3(String valueChrono, String numberPlayer) {
		valueChronoHome3 = valueChrono;
		numberPlayerHome3 = numberPlayer;
	}

	public void setValueGuest1(String valueChrono, String numberPlayer) {
		valueChronoGuest1 = valueChrono;
		numberPlayerGuest1 = numberPlayer;
	}

	public void setValueGuest2(String valueChrono, String numberPlayer) {
		valueChronoGuest2 = valueChrono;
		numberPlayerGuest2 = numberPlayer;
	}

	public void setValueGuest3(String valueChrono, String numberPlayer) {
		valueChronoGuest3 = valueChrono;
		numberPlayerGuest3 = numberPlayer;
	}
}
