/*
 * Three kinds of file, each tied to a fixed lowercase label.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTypeFile.java
 * Enumération des types de fichier
 * 
 */
public enum EnumTypeFile {
	WALLPAPER("wallpaper"),
	SPONSOR("sponsor"),
	AUDIO("audio"),
	;
	
	/**
	 * Set once by the constructor; getName returns it as is.
	 */
	private final String name;
	
	EnumTypeFile(final String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
