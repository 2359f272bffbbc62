/*
 * Ties four score levels to byte codes 0 to 3 and maps a code back to its level.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTypeScore.java
 * Enumération liée aux types de score
 * 
 */
public enum EnumTypeScore {
	POINT		(0),
	GAME		(1),
	SET			(2),
	SCORE		(3),
	;
	public final byte id;
	
	EnumTypeScore(final int id) {
		this.id = (byte) id;
	}
	
	/**
	 * Any code with no match, such as 4, returns null.
	 */
	public static EnumTypeScore findById(final byte id) {
        for (final EnumTypeScore e : EnumTypeScore.values()) {
            if (e.id == id) { return e; }
        }
        return null;
    }
}
