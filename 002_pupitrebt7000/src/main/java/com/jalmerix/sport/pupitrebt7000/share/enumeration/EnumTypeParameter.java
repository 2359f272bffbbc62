package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTypeParameter.java
 * Enumération des types de paramètres
 * 
 */
public enum EnumTypeParameter {
	/**
	 * No explicit codes, so ordinal() follows declaration order, and reordering changes it.
	 */
	TIME,
	BOOLEAN,
	INTEGER,
	DOUBLE,
	STRING,
	OBJECT_LIST;

}
