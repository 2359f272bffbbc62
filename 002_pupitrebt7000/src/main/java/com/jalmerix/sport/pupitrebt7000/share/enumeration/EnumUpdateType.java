package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumUpdateType.java
 * <p>
 * Type de mise a jour
 */
public enum EnumUpdateType {
	/** Mise a jour de l'application */
	APPLICATION(0),
	/** Mise a jour du demon */
	DAEMON(1),
	/** Mise a jour du firmware M0 */
	FIRMWARE(3),
	/** Mise a jour de la carte des panneaux*/
	BOARD(4),	
	; // EnumUpdateType
	
	private int id;

	EnumUpdateType(final int aId) {
		this.id = aId;
	}

	/**
	 * Ids are 0, 1, 3 and 4; code 2 or any other unmatched byte returns null, so callers must
	 * check the result.
	 */
	public static EnumUpdateType getByCode(final byte aCodeType) {
		for (final EnumUpdateType e : EnumUpdateType.values()) {
			if (e.getId() == aCodeType) {
				return e; 
			}
		}
		return null;
	}

	/**
	 * Narrowed to byte so it compares directly with the byte argument of getByCode. All declared
	 * ids fit unchanged.
	 */
	public byte getId() {
		return (byte) this.id;
	}

}// EnumUpdateType
