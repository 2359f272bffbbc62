/*
 * Encodes the 9-byte chrono payload: a status byte, the sport digit, four chrono characters, home
 * and guest timeout digits, and a period byte. The setters only store values, and encodeDatas
 * reads them when createContent runs, so all setters must be called first. Timeout counts become
 * ASCII at encode time, while setNbPeriod stores a ready-to-send byte.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message01 extends Message {

	private byte motEtat;
	private String valueChrono;
	private int nbPeriod;
	private int nbTimeOutHome;
	private int nbTimeOutGuest;
	private boolean isInterPeriod;
	private boolean chronoStop;
	private boolean klaxonOn;

	public Message01() {
		super(EnumMessage.MESSAGE_HAND_CHRONO, 9);
	}

	@Override
	protected byte[] encodeDatas() {
		// The high bit is always set, and the flags use the low three bits; chrono stopped with
		// the horn on gives 0x80|2|4 = 0x86.
		byte motEtat = (byte) 0x80;
		byte[] ret = new byte[size];

		/*
		 * Bit b0 à 1 si période finie (chrono arrêté). Bit b1 à 1 si chrono
		 * arrêté. Bit b2 à 1 si klaxon en cours.
		 */
		if (isInterPeriod) {
			motEtat |= 1;
		}
		if (chronoStop) {
			motEtat |= 2;
		}
		if (klaxonOn) {
			motEtat |= 4;
		}
		ret[0] = motEtat;
		// 1: digit code sport
		ret[1] = (byte) (idProtocoleForCurrentSport + 0x30); // Decimal to ASCII
		// 2-5: digit chrono
		if (valueChrono == null || valueChrono.isEmpty()) {
			// With no chrono value, the slot is a space followed by three '0'.
			ret[2] = (byte) (0x20); // Espace
			ret[3] = (byte) (0x30);
			ret[4] = (byte) (0x30);
			ret[5] = (byte) (0x30);
		} else {
			// Exactly the first four characters are copied, so a non-empty value shorter than four
			// throws StringIndexOutOfBoundsException, and extra characters are dropped.
			ret[2] = (byte) (valueChrono.charAt(0));
			ret[3] = (byte) (valueChrono.charAt(1));
			ret[4] = (byte) (valueChrono.charAt(2));
			ret[5] = (byte) (valueChrono.charAt(3));
		}
		// 6: digit Timeout local
		ret[6] = (byte) (nbTimeOutHome + 0x30); // Decimal to ASCII
		// 7: digit Timeout visitor
		ret[7] = (byte) (nbTimeOutGuest + 0x30); // Decimal to ASCII
		// 8: digit Period, already in ASCII
		ret[8] = (byte) (nbPeriod);
		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {

	}

	@Override
	public String toString() {
		// The period is cast to char because it already holds an ASCII code.
		return "Message01{" + "chrono=" + valueChrono + "TM Loc=" + nbTimeOutHome + "TM Vis=" + nbTimeOutGuest + "Period=" + (char) nbPeriod + '}';
	}

	public void setValueChrono(String valueChrono) {
		this.valueChrono = valueChrono;
	}

	public void setNbTimeOut(int nbTimeOutHome, int nbTimeOutGuest) {
		this.nbTimeOutHome = nbTimeOutHome;
		this.nbTimeOutGuest = nbTimeOutGuest;
	}

	/**
	 * beforeGame takes priority over afterGame, and both override the number. Beyond those, -98 is
	 * sent as '1' (0x31), 0..9 become their digit (3 gives 0x33), and values of 10 or more are
	 * stored unchanged as a byte code.
	 */
	public void setNbPeriod(int nbPeriod, boolean beforeGame, boolean afterGame) {
		if (beforeGame) {
			this.nbPeriod = 0x20;
		} else if (afterGame) {
			this.nbPeriod = 0x45;
		} else if (nbPeriod == -98) {
			this.nbPeriod = 0x31;
		} else if (nbPeriod < 10) {
			this.nbPeriod = (byte) (nbPeriod + 0x30);
		} else {
			this.nbPeriod = nbPeriod;
		}
	}

	public void setChronoStop(boolean chronoStop) {
		this.chronoStop = chronoStop;
	}

	public void setKlaxonOn(boolean klaxonOn) {
		this.klaxonOn = klaxonOn;
	}

	public void setChronoDixieme(boolean chronoDixieme) {
	}

	public void setNouveauMatch(boolean nouveauMatch) {
	}

	public void setInterPeriod(boolean interPeriod) {
		isInterPeriod = interPeriod;
	}
}
