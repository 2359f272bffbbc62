package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Base of the TV protocol frames: SOH DEL STX 'G', two protocol digits, the data of the subclass,
 * ETX and a checksum.
 */
public abstract class Message {
	private final EnumMessage trameType;
	protected int idProtocoleForCurrentSport;
	protected int size;
	protected byte[] trameValue;

	protected Message(EnumMessage trameType, int size) {
		// The sport code is read from the session when the message is built, so a later change of
		// sport does not affect this instance.
		this.idProtocoleForCurrentSport = EnumSport.getIdSportForProtocole(SessionProtocol.getInstance().getCurrentSport());
		this.trameType = trameType;
		this.size = size;
	}

	private static String showData(byte[] rawData) {
		String str = "[ ";
		if (rawData != null) {
			for (byte b : rawData) {
				str = str.concat(String.format("0x%02X", b) + " ");
			}
		}
		return str + "]";
	}

	protected static String showByteRepresentation(byte byt) {
		return String.format("%8s", Integer.toBinaryString(byt & 0xFF)).replace(' ', '0');
	}

	/**
	 * First character of the value, or a space when it is null or empty.
	 */
	static byte firstChar(String value) {
		return (value == null || value.isEmpty()) ? (byte) ' ' : (byte) value.charAt(0);
	}

	/**
	 * The first two characters of the value from index i, or two spaces when it is null or empty.
	 */
	static void putTwo(byte[] ret, int i, String value) {
		if (value == null || value.isEmpty()) {
			ret[i] = (byte) ' ';
			ret[i + 1] = (byte) ' ';
		} else {
			ret[i] = (byte) value.charAt(0);
			ret[i + 1] = (byte) value.charAt(1);
		}
	}

	/**
	 * A player number right-aligned in two bytes: "7" gives " 7", null or empty two spaces, and a
	 * longer number keeps its first two characters.
	 */
	static void putPlayer(byte[] ret, int i, String number) {
		if (number != null && number.length() == 1) {
			ret[i] = (byte) ' ';
			ret[i + 1] = (byte) number.charAt(0);
		} else {
			putTwo(ret, i, number);
		}
	}

	/**
	 * A score padded to three characters: 5 gives " 5 ", 12 gives "12 ", 123 gives "123".
	 */
	static String padScore(int score) {
		if (score < 10) {
			return " " + score + " ";
		} else if (score < 100) {
			return score + " ";
		}
		return String.valueOf(score);
	}

	protected abstract byte[] encodeDatas();

	protected abstract void decodeDatas(byte[] rawData);

	public byte[] getContent() {
		return trameValue;
	}

	/**
	 * Create message with SOH DEL STX 'G' Protocole Datas ETX Checksum
	 */
	public void createContent() {
		byte[] tmp = encodeDatas();
		if (tmp == null) {
			tmp = new byte[0];
		}
		// Eight framing bytes surround the data, so a 9-byte payload gives a 17-byte frame.
		trameValue = new byte[1 + 1 + 1 + 1 + 2 + tmp.length + 1 + 1];
		trameValue[0] = (byte) 0x01; // SOH
		trameValue[1] = (byte) 0x7F; // DEL
		trameValue[2] = (byte) 0x02; // STX
		trameValue[3] = (byte) 'G';
		// Only the last two decimal digits of the protocol are kept, e.g. 6 gives "06".
		trameValue[4] = (byte) ((trameType.getProtocole() / 10 % 10) + 0x30); // Decimal to ASCII
		trameValue[5] = (byte) ((trameType.getProtocole() % 10) + 0x30); // Decimal to ASCII
		System.arraycopy(tmp, 0, trameValue, 6, tmp.length);

		trameValue[trameValue.length - 2] = (byte) 0x03; // ETX

		// XOR from DEL through ETX, skipping SOH and the checksum slot itself, kept to 7 bits and
		// raised by 0x20 when below 0x20 so it is always printable (0x85 gives 0x05, sent as 0x25).
		int checksum = 0;
		for (int i = 1; i < trameValue.length - 1; i++) {
			checksum = checksum ^ (trameValue[i] & 0xFF);
		}
		checksum = checksum & 0x7F;
		if (checksum < 0x20) {
			checksum += 0x20;
		}
		trameValue[trameValue.length - 1] = (byte) checksum;
	}

	public String getProtocoleStr() {
		return trameType.getProtocole() + " [" + trameType + "]";
	}

	public String toSendString() {
		return "Message" + getProtocoleStr() + " > " + showData(trameValue) + "\n" + toString();
	}
}
