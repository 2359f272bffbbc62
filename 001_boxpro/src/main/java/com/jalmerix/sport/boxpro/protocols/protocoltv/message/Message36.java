/*
 * Builds the three-byte payload for the basket tenths chrono message. setValueChrono stores the
 * text, encodeDatas copies it out byte by byte, and received data is ignored.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ecriture message Basket Dixièmes
 * 
 */
public class Message36 extends Message  {

	/** chrono en cours */
	private String valueChrono;

	/**
	 * Constructeur
	 */
	public Message36() {
		super(EnumMessage.MESSAGE_BASKET_CHRONO_DIXIEME, 3);
	}

	@Override
	protected byte[] encodeDatas() {
		final byte[] ret = new byte[size];
		
		// A non-empty value must hold at least three characters, or charAt throws. Each char is
		// cast to a byte, so "123" gives 0x31 0x32 0x33.
		if ((valueChrono != null) && !valueChrono.isEmpty()) {
			ret[0] = (byte) valueChrono.charAt(0);
			ret[1] = (byte) valueChrono.charAt(1);
			ret[2] = (byte) valueChrono.charAt(2);
		}
		else {
			ret[0] = 0x20;
			ret[1] = 0x20;
			ret[2] = 0x20;
		}

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData) {
		// Rien
	}

	@Override
	public String toString() {
		return "Message36{" +
				"chrono=" + valueChrono +
				'}';
	}

	public void setValueChrono(final String valueChrono) {
		this.valueChrono = valueChrono;
	}

}
