package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTypeProtocol.java
 * Enumération des protocoles
 * 
 */
public enum EnumTypeProtocol {
	/**
	 * No explicit codes; ordinal() follows declaration order, so reordering changes any value
	 * derived from it.
	 */
	JALMERIX,
	JALMERIX_PLUS,
	WEB_SERVICE,
	;
	
}
