package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTypeUser.java
 * Enumeration liee aux niveaux de droit des utilisateurs qui apparaissent dans la configuration
 * 
 */
public enum EnumTypeUser {
	/**
	 * Utilisateurs standards
	 */
	USER 	(0),
	/**
	 * Utilisateurs avancés
	 */
	ADVANCED(1), 
	/**
	 * Utilisateurs techniciens
	 */
	TECH 	(2), 
	/**
	 * Utilisateurs ayant le niveau le plus élevé
	 */
	SUPER_TECH(3),
	/**
	 * Utilisateurs sans niveau, cela sert dans le cas de passage de l'état initialisé au désinitialisé
	 */
	NONE 	(99), 
	;

	/**
	 * Rank used by the comparisons below. It is the numeric id, not the ordinal, so NONE at 99
	 * compares above SUPER_TECH at 3.
	 */
	private final int id;
	
	EnumTypeUser(final int id) {
		// The byte cast leaves every declared id unchanged because all of them fit in -128..127,
		// e.g. 99 stays 99.
		this.id = (byte) id;
	}

	/**
	 * Returns null for ids outside 0, 1, 2, 3 and 99.
	 */
	public static EnumTypeUser findById(final int id) {
        for (final EnumTypeUser e : EnumTypeUser.values()) {
            if (e.id == id) { return e; }
        }
        return null;
    }

	/**
	 * @return the id
	 */
	public int getId() {
		return this.id;
	}
	
	public boolean isLowerOrEqualThan(final EnumTypeUser aLevel) {
		return this.id <= aLevel.getId();
	}

	public boolean isEqualOrUpperThan(final EnumTypeUser aLevel) {
		return this.id >= aLevel.getId();
	}
	
}// EnumTypeUser
