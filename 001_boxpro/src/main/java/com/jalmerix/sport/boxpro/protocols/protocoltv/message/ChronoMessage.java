package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.game.ChronoSeparator;

/**
 * Pairs a separator with the display string it applies to. The constructor is package-private, so
 * only classes in this package build one.
 */
public class ChronoMessage {

	private ChronoSeparator chronoSeparator;
	private String valueStr;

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
	 * Each constant names the digit layout of a chrono display.
	 */
	public enum EnumFormat {
		HMM, // chrono display in hours and minutes
		MMSS, // chrono display in minutes and seconds
		MMSSD, // chrono display in minutes, seconds and tenths of a second
		MMSSs, // chrono display in minutes, seconds and tenths of a second
		MSS,
		SSs,
		SS,
		Ss;
	}
}
