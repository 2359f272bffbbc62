package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.game.ChronoSeparator;

/**
 * Pairs a separator with the display string built from it. Only the classes of this package build
 * one.
 */
public class ChronoMessage {

	private final ChronoSeparator chronoSeparator;
	private final String valueStr;

	ChronoMessage(ChronoSeparator chronoSeparator, String valueStr) {
		this.chronoSeparator = chronoSeparator;
		this.valueStr = valueStr;
	}

	public ChronoSeparator getChronoSeparator() {
		return chronoSeparator;
	}

	public String getValueStr() {
		return valueStr;
	}

	@Override
	public String toString() {
		return "ChronoMessage{" + "chronoSeparator=" + chronoSeparator + ",\t valueStr='" + valueStr + '\'' + '}';
	}

	/**
	 * Digit layout of a chrono in a message.
	 */
	public enum EnumFormat {
		MMSS, // minutes and seconds
		MMSSD, // minutes and seconds, or seconds 'D' tenths under the tenths threshold
		MSS, // one minute digit and seconds
		SSs, // seconds and tenths
		SS, // seconds
		Ss // seconds, with tenths under the tenths threshold
	}
}
