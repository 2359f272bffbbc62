/*
 * Builds the five-byte badminton chrono payload: a status byte, then the sport digit, then three
 * characters of the chrono text. The setters only store state, which encodeDatas reads on each
 * call, and received data is ignored.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ecriture chrono
 * 
 */
public class Message42 extends Message {

	/** valeur du chrono */
	private String valueChrono;

	/** arret chrono */
	private boolean chronoStop;

	/** si l'equipe home est en service */
	private boolean teamHomeService;

	/**
	 * Constructeur.
	 */
	public Message42() {
		super(EnumMessage.MESSAGE_BADMINTON_CHRONO, 5);
	}

	@Override
	protected byte[] encodeDatas() {
		final byte[] ret = new byte[size];

		// Bit 7 is always set. A stopped chrono adds 0x02 and home service adds 0x10, so both
		// together give 0x92.
		byte motEtat = (byte) 0x80; // 128

		if (chronoStop) {
			motEtat = (byte) (motEtat | (byte) 0x02);
		}

		if (teamHomeService) {
			motEtat = (byte) (motEtat | (byte) 0x10);
		}

		ret[0] = motEtat;
		// Adds the id to the character '0', so an id of 3 gives '3' (0x33).
		ret[1] = (byte) ('0' + idProtocoleForCurrentSport);

		// Skips the first character and sends the next three, so a non-empty value needs at least
		// four characters or charAt throws.
		if ((valueChrono != null) && !valueChrono.isEmpty()) {
			ret[2] = (byte) valueChrono.charAt(1);
			ret[3] = (byte) valueChrono.charAt(2);
			ret[4] = (byte) valueChrono.charAt(3);
		}
		else {
			ret[2] = 0x20;
			ret[3] = 0x20;
			ret[4] = 0x20;
		}

		return ret;
	}

	@Override
	protected void decodeDatas(final byte[] rawData) {
		// Rien
	}

	@Override
	public String toString() {
		return "Message42{" + "chrono=" + valueChrono + '}';
	}

	public void setValueChrono(final String valueChrono) {
		this.valueChrono = valueChrono;
	}

	public void setChronoStop(final boolean chronoStop) {
		this.chronoStop = chronoStop;
	}

	public void setTeamHomeService(final boolean teamHomeService) {
		this.teamHomeService = teamHomeService;
	}

}
