/*
 * Builds the framed byte messages sent for the TV protocol and checks incoming ones. Each subclass
 * supplies a payload through encodeDatas, and createContent wraps it as SOH, DEL, STX, 'G', two
 * ASCII digits of the message's protocol number, the payload, ETX and a checksum byte, then stores
 * the frame in trameValue. The checksum XORs every byte after the first up to the one before the
 * checksum, keeps the low 7 bits, and adds 0x20 when the result is below 0x20, so it always lands
 * in 0x20..0x7F. getContent returns null, and getDataStr throws NullPointerException, until
 * createContent has run.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.Arrays;

public abstract class Message {
	static final int MAX_FOUL_POSSIBLE = 6;
	private EnumMessage trameType;
	protected int idProtocoleForCurrentSport;
	protected int size;
	protected byte[] trameValue;
	private long referentTime;

	protected Message(EnumMessage trameType, int size) {
		// The sport code is read from the session singleton once, at construction, so a message
		// built before a sport change keeps the old code.
		this.idProtocoleForCurrentSport = EnumSport.getIdSportForProtocole(SessionBoxPro.getInstance().getCurrentSport());
		this.trameType = trameType;
		this.size = size;
	}

	/**
	 * Sets only the message type from a protocol id; size and sport code keep their default of
	 * zero and no frame is built.
	 */
	public Message(byte protocole) {
		this.trameType = EnumMessage.findById(protocole);
	}

	/**
	 * Uses the same XOR rule as createContent over rawData[1..length-2] and compares the result
	 * with the last byte. For example, 0x01, 0x41, 0x42 followed by a checksum byte gives
	 * 0x41^0x42 = 0x03, which is below 0x20 and becomes 0x23. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean verifyCheckSum(byte[] rawData) {
		int checksum = 0;
		for (int i = 1; i < rawData.length - 1; i++) {
			checksum = checksum ^ (rawData[i] & 0xFF);
		}
		checksum = (checksum & 0x007F);
		if (checksum < 0x20) // #20 minimum
		{
			checksum += 0x20;
		}
		return (checksum == rawData[rawData.length - 1]);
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

	/**
	 * Two uppercase hex digits per byte with no separator, e.g. {0x01, 0x7F} gives "017F".
	 */
	public static String convertTabByteToString(byte[] rawData) {
		String rt = "";
		for (byte rawDatum : rawData) {
			rt = rt.concat(String.format("%02X", rawDatum));
		}
		return rt;
	}

	/**
	 * Reads two hex digits at a time as one character, e.g. "4142" gives "AB"; a trailing odd
	 * digit is ignored.
	 */
	public static String convertHexToString(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hex.length() - 1; i += 2) {
			String output = hex.substring(i, i + 2);
			int decimal = Integer.parseInt(output, 16);
			sb.append((char) decimal);
		}
		return sb.toString();
	}

	protected static String showByteRepresentation(byte byt) {
		// Masking with 0xFF stops negative bytes from sign-extending, and the padding keeps eight
		// digits, e.g. 0x05 gives "00000101".
		return String.format("%8s", Integer.toBinaryString(byt & 0xFF)).replace(' ', '0');
	}

	public EnumMessage getTrameType() {
		return trameType;
	}

	protected abstract byte[] encodeDatas();

	protected abstract void decodeDatas(byte[] rawData);

	public byte[] getContent() {
		return trameValue;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Create message with SOH DEL STX 'G' Protocole Datas ETX Checksum
	 *
	 */
	public void createContent() {
		byte[] tmp = encodeDatas();
		if (tmp == null) {
			tmp = new byte[0];
		}
		// Six header bytes, the payload, ETX and the checksum; a 9-byte payload gives a 17-byte
		// frame.
		trameValue = new byte[1 + 1 + 1 + 1 + 2 + tmp.length + 1 + 1];
		trameValue[0] = (byte) 0x01; // SOH
		trameValue[1] = (byte) 0x7F; // DEL
		trameValue[2] = (byte) 0x02; // STX
		trameValue[3] = (byte) (71); // Constant G
		// Only the tens and units digits are sent, so protocol 1 becomes '0','1' and any hundreds
		// digit is dropped.
		trameValue[4] = (byte) ((trameType.getProtocole() / 10 % 10) + 0x30); // Decimal to ASCII
		trameValue[5] = (byte) ((trameType.getProtocole() % 10) + 0x30); // Decimal to ASCII
		System.arraycopy(tmp, 0, trameValue, 6, tmp.length);

		trameValue[trameValue.length - 2] = (byte) 0x03; // ETX

		// Calculate Check CheckSum
		int checksum = 0;

		// Starts at index 1 to skip SOH, includes ETX, and stops before the checksum slot,
		// matching verifyCheckSum.
		for (int i = 1; i < trameValue.length - 1; i++) {
			checksum = checksum ^ (trameValue[i] & (0xFF));
		}

		checksum = (checksum & 0x007F);
		if (checksum < 0x20) // #20 minimum
		{
			checksum += 0x20;
		}
		trameValue[trameValue.length - 1] = (byte) checksum;
	}

	public String getProtocoleStr() {
		return trameType.getProtocole() + " [" + trameType + "]";
	}

	/**
	 * Gives each frame byte as two hex digits in array notation, e.g. "[01, 7F, 02, ...]".
	 */
	public String getDataStr() {
		byte[] data = trameValue;
		String[] sendSocketBufferStr = new String[data.length];
		for (int id = 0; id < data.length; id++) {
			sendSocketBufferStr[id] = String.format("%02X", data[id]);
		}
		return Arrays.toString(sendSocketBufferStr);
	}

	public String toSendString() {
		return "Message" + getProtocoleStr() + " > " + showData(trameValue) + "\n" + toString();
	}

	public long getRefTime() {
		return referentTime;
	}
}
