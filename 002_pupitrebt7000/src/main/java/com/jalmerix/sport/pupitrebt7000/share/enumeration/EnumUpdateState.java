package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumUpdateState.java
 * <p>
 * Etat de mise a jour
 * </p>
 */
public enum EnumUpdateState {
	/** Envoi du fichier de mise a jour en Cours */
	UPLOAD_UPDATE_FILE_IN_PROGRESS,
	/** Attente de la mise a jour */
	UPDATE_WAITING,
	/** Demarrage de la MaJ */
	UPDATE_START,
	/** Mise a jour en Cours */
	UPDATE_IN_PROGRESS,
	/** Termine la MaJ */
	UPDATE_FINISH,
	/** Erreur de MaJ */
	UPDATE_ERROR,
	/**
	 * No explicit codes; ordinal() follows declaration order, so inserting a state shifts later
	 * ordinals.
	 */
	; // EnumUpdateState
}
