/*
 * Reply to the version request, built when Trame.getTrame finds this class by protocol id and
 * calls the byte[] constructor, whose parent checks the checksum and hands the payload to
 * decodeDatas. The payload is ASCII text holding a version, a space, then a date in dd/MM/yy.
 * decodeDatas splits it into a version string and epoch millis. It leaves the version empty and
 * the date 0 when the payload is empty, and leaves the date 0 when the date text can't be parsed.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.text.ParseException;
import java.util.Arrays;

public class Trame0x0C extends Trame {
	
	private long date;
	private byte[] valueRead;
	private String version;
	
	public Trame0x0C() {
		super(EnumTrame.DEMANDE_VERSION_M0_ACK);
	}
	
	public Trame0x0C(byte[] rawData) {
		super(rawData);
	}
	
	@Override
	protected byte[] encodeDatas() {
		return null;
	}
	
	@Override
	protected void decodeDatas(byte[] rawData) {
		valueRead = rawData;
		String str = convertHexToString(convertTabByteToString(valueRead));
		if (Log.comHard.ACTIVATE) {
			Log.comHard.info("Version " + getTrameType() + " : [" + str + "]");
		}
		date = 0L;
		version = "";
		if (!str.isEmpty()) {
			// The version is everything before the first space, and the date text is everything
			// after it.
			version = str.substring(0, str.indexOf(' '));
			date = 0L;
			try {
				date = simpleDateFormat.parse(str.substring(str.indexOf(' ') + 1)).getTime();
			} catch (ParseException e) {
				if (Log.comHard.ACTIVATE) {
					Log.comHard.error("Erreur pour parser la date de la version de la carte métier {DF:" + DATE_VERSION_FORMAT + "}", e);
				}
			}
		}
	}
	
	public String getValueReadStr() {
		return convertHexToString(convertTabByteToString(valueRead));
	}
	
	public long getDate() {
		return date;
	}
	
	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "Trame0x0C{" +
				"date=" + date +
				", valueRead=" + Arrays.toString(valueRead) +
				", version='" + version + '\'' +
				'}';
	}
}
