package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTypeTeam.java
 * Enumeration contenant les constantes utilisees pour identifier l'équipe domicile (HOME) ou visiteur (GUEST)
 * 
 */
public enum EnumTypeTeam {
	HOME	(0),
	GUEST	(1),
	;

	public final byte id;

	EnumTypeTeam(final int id) {
		this.id = (byte) id;
	}

	/**
	 * Returns null for any id other than 0 or 1, so callers must check the result.
	 */
	public static EnumTypeTeam findById(final byte id) {
        for (final EnumTypeTeam e : EnumTypeTeam.values()) {
            if (e.id == id) { return e; }
        }
        return null;
    }
	
	/**
	 * With only two constants this swaps HOME and GUEST. Anything that is not HOME maps to HOME.
	 */
	public EnumTypeTeam getOpposingTeam() {
		return HOME.equals(this) 
				? GUEST
				: HOME;
	}
	
}
