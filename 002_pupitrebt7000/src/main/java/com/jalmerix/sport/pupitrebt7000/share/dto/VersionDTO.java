package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.utils.ToolsDate;

import java.util.Date;

public class VersionDTO extends DTO {

	private static final long CHANGED_ONE_VERSION = 1; // pas d'incrément d'une version

	private static final long MASK_PACK_MAJOR = 0x1000000; // poids du pack majeur
	private static final long MASK_PACK_MINOR = 0x100000; // poids du pack mineur
	private static final long MASK_CORRECTIVE = 0x1000; // poids de la lettre corrective
	private static final long MASK_BUILD = 0x1; // poids du build

	private final EnumUpdateType typeVersion;
	private String version;
	private long date;
	private final long longVersion;

	public VersionDTO(final EnumUpdateType typeVersion, final long dateLong, final String version) {

		this.date = dateLong;
		this.typeVersion = typeVersion;
		this.version = version;
		longVersion = convertVersionToNumber(version);
	}

	/**
	 * A null, empty or unparsable date string leaves date at 0. The version is converted the same
	 * way as in the other constructor.
	 */
	public VersionDTO(final EnumUpdateType typeVersion, final String dateStr, final String version) {

		long dateL = 0;
		if (dateStr != null && !dateStr.isEmpty()) {
			final Date dateD = ToolsDate.stringDateToDate(dateStr, ToolsDate.FORMAT_AFFICHAGE_DATE_SEULE);
			if (dateD != null) {
				dateL = dateD.getTime();
			}
		}

		this.date = dateL;
		this.typeVersion = typeVersion;
		this.version = version;
		longVersion = convertVersionToNumber(version);
	}

	/**
	 * Permet de convertir une version alphanumérique en numérique.
	 * 
	 * @param version correspond à la version du logiciel à convertir en chiffre
	 * @return le numéro de version du logiciel
	 */
	public static long convertVersionToNumber(String version) {

		long value = 0;
		long build = 0;

		if (version != null && !version.isEmpty()) {

			// Strips a leading 'V' or 'v'.
			if (version.toLowerCase().startsWith("V".toLowerCase())) {

				version = version.substring(1);
			}

			// Expects at least four characters after the optional V: digit, separator (never
			// read), digit, capital letter. Each digit fills one hex nibble, e.g. "V1.2B05" gives
			// 1*0x1000000 + 2*0x100000 + 1*0x1000 + 0x05 = 0x1201005.
			final byte vers[] = version.getBytes();
			final long packMajor = vers[0] - '0'; // 0 - 15
			final long packMinor = vers[2] - '0'; // 0 - 15
			final long corrective = vers[3] - 'A'; // lettre corrective à partir de 'A'

			// Build digits count only for lengths 6 and 7. Any other length keeps build at 0.
			if (version.length() == 6) {
				build = (vers[4] - '0') * 0x10 + (vers[5] - '0'); // build sur deux caractères
			}

			if (version.length() == 7) {
				build = (vers[4] - '0') * 0x100 + (vers[5] - '0') * 0x10 + (vers[6] - '0'); // build sur trois caractères
			}
			value = packMajor * MASK_PACK_MAJOR;
			value += packMinor * MASK_PACK_MINOR;
			value += corrective * MASK_CORRECTIVE;
			value += build * MASK_BUILD;
		}
		return value;
	}

	/**
	 * Reverses convertVersionToNumber, e.g. 0x1201005 gives "1.2B05". The build is printed in hex,
	 * which shows its decimal digits again because each digit sits in its own nibble. A build
	 * below 0x10 is padded to two characters.
	 */
	public static String convertNumberToVersion(final long value) {

		final String packMajor = String.valueOf((value / MASK_PACK_MAJOR) % 0x10);
		final String packMinor = String.valueOf((value / MASK_PACK_MINOR) % 0x10);
		final String corrective = Character
				.toString((char) (((value / MASK_CORRECTIVE) % 0x100) + 'A'));
		final long buildlong = (value / MASK_BUILD) % 0x1000;
		String build;

		if (buildlong < 0x10) {
			build = '0' + Long.toHexString(buildlong);
		}
		else {
			build = Long.toHexString(buildlong);
		}

		return packMajor + "." + packMinor + corrective + build.toUpperCase();
	}

	/**
	 * Permet d'incrementer d'une version une version longue
	 * 
	 * @param versionLong : version long à incrementer
	 * @return la version longue incrementée
	 */
	public static long increseOneVersion(final long versionLong) {

		// Carries are checked from the lowest field to the highest, so one step can ripple up. For
		// example, 0x1201999 + 1 passes through 0x120199A, 0x12019A0 and 0x1201A00, and ends at
		// 0x1202000, the next corrective letter.
		long versionUp = versionLong + CHANGED_ONE_VERSION;

		// les chiffres du build restent entre 0 et 9
		if ((versionUp % 0x10) == 0xA) {
			versionUp += 0x6;
		}
		if ((versionUp % 0x100) == 0xA0) {
			versionUp += 0x60;
		}
		if ((versionUp % 0x1000) == 0xA00) {
			versionUp += 0x600;
		}
		if ((versionUp / 0x1000 % 0x100) == 0x1A) { // après 'Z', retour à 'A' et pack mineur suivant
			// 0x1A000 + 0xE6000 = 0x100000, so the letter goes back to 'A' and the pack minor goes
			// up by one.
			versionUp += 0xE6000;
		}
		if ((versionUp / 0x100000 % 0x10) == 0xA) { // pack mineur 10 -> pack majeur suivant
			// 0xA00000 + 0x600000 = 0x1000000, so the pack minor goes back to 0 and the pack major
			// goes up by one.
			versionUp += 0x600000;
		}

		return versionUp;
	}

	public EnumUpdateType getTypeVersion() {

		return typeVersion;
	}

	public long getDate() {

		return date;
	}

	public String getVersion() {

		return version;
	}

	public long getLongVersion() {

		return longVersion;
	}

	@Override
	public String toString() {

		return "Version nom: " + typeVersion + " version:" + version + "[" + longVersion + "] date:" + date;
	}

}
