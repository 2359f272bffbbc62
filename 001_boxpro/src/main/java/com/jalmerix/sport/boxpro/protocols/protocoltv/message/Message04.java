/*
 * Encodes the 5-byte timeout payload: the sport digit, the home and guest timeout counts as ASCII
 * digits, and two chrono characters, which are blank when no chrono is set.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message04 extends Message {

	private String valueChrono;
	private int nbTimeOutHomeDisplay;
	private int nbTimeOutGuestDisplay;

	public Message04() {
		super(EnumMessage.MESSAGE_HAND_TEMPS_MORTS, 5);
	}

	@Override
	protected byte[] encodeDatas() {
		byte[] ret = new byte[size];

		// 0: digit code sport
		ret[0] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
		// 1: digit Timeout local
		ret[1] = (byte) (nbTimeOutHomeDisplay + 0x30); // Decimal to ASCII
		// 2: digit Timeout visitor
		ret[2] = (byte) (nbTimeOutGuestDisplay + 0x30); // Decimal to ASCII
		// 3-4: digit chrono
		if (valueChrono == null || valueChrono.isEmpty()) {
			ret[3] = (byte) (0x20); // Espace
			ret[4] = (byte) (0x20); // Espace
		} else {
			// Exactly two characters are copied, so a one-character value throws
			// StringIndexOutOfBoundsException.
			ret[3] = (byte) (valueChrono.charAt(0));
			ret[4] = (byte) (valueChrono.charAt(1));
		}
		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {

	}

	@Override
	public String toString() {
		return "Message04{" + "chronoTM=" + valueChrono + "TM Loc=" + nbTimeOutHomeDisplay + "TM Vis=" + nbTimeOutGuestDisplay + '}';
	}

	public void setValueChrono(String valueChrono) {
		this.valueChrono = valueChrono;
	}

	/**
	 * The counts get 0x30 added at encode time, so 0..9 map to '0'..'9', e.g. 3 gives '3'.
	 */
	public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
		nbTimeOutHomeDisplay = nbTimeOutHome;
		nbTimeOutGuestDisplay = nbTimeOutGuest;
	}
}
