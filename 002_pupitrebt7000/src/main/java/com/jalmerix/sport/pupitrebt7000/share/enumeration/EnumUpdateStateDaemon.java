package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Etat de mise a jour du daemon
 *
 */
public enum EnumUpdateStateDaemon {
	/** Etat de MaJ Inconnu */
	UNKNOWN(-1),
	/** Etat de MaJ terminee */
	FINISHED(0),
	/** Montage en cours */
	MOUNT_IN_PROGRESS(1),
	/** Verification de la somme de controle */
	CHECKSUM_IN_PROGRESS(2),
	/** Copie en cours */
	COPY_IN_PROGRESS(3),
	/** Transfert sur maintenance en cours */
	TRANSFER_HARD_IN_PROGRESS(4),
	/** Type passe invalide */
	INVALID_TYPE(5),
	/** Mauvaise image */
	BAD_IMG(6),
	/** Fichier copie dans le dossier */
	COPY_FINISHED(7),
	;
	
	private int id;

	EnumUpdateStateDaemon(final int aId) {
		this.id = aId;
	}

	/**
	 * Compares the argument with the byte-narrowed id. Unmatched codes fall back to UNKNOWN
	 * instead of null, e.g. 255 matches no constant and returns UNKNOWN.
	 */
	public static EnumUpdateStateDaemon getByCode(final int aErroCode) {
		for (final EnumUpdateStateDaemon e : EnumUpdateStateDaemon.values()) {
			if (e.getId() == aErroCode) { 
				return e; 
			}
		}
		return EnumUpdateStateDaemon.UNKNOWN;
	}

	/**
	 * The byte cast keeps -1 as -1, and all other ids, 0 to 7, unchanged.
	 */
	private byte getId() {
		return (byte) this.id;
	}

}// EnumUpdateStateDaemon
