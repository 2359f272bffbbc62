/*
 * Holds a snapshot of the home and guest scores shown on the board, kept as strings, together with
 * the display they appear on. clone builds a new object through the private copy constructor, so
 * later setter calls on the copy leave the original unchanged. Strings and enum values are
 * immutable, so copying their references is enough.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;

/**
 * To copy the score displayed on the paneau
 *
 */
public class ScoreOnBoard {

	private String scoreHome;
	private String scoreGuest;
	private EnumDisplay typeDisplay;

	public ScoreOnBoard(final String scoreHome, final String scoreGuest, final EnumDisplay typeDisplay) {
		this.scoreHome = scoreHome;
		this.scoreGuest = scoreGuest;
		this.typeDisplay = typeDisplay;
	}
	
	private ScoreOnBoard(final ScoreOnBoard scoreOnBoard) {
		this.scoreHome = scoreOnBoard.scoreHome;
		this.scoreGuest = scoreOnBoard.scoreGuest;
		this.typeDisplay = scoreOnBoard.typeDisplay;
	}

	public EnumDisplay getTypeDisplay() {
		return typeDisplay;
	}

	public void setTypeDisplay(final EnumDisplay typeDisplay) {
		this.typeDisplay = typeDisplay;
	}

	public String getScoreGuest() {
		return scoreGuest;
	}

	public void setScoreGuest(final String scoreGuest) {
		this.scoreGuest = scoreGuest;
	}

	public String getScoreHome() {
		return scoreHome;
	}

	public void setScoreHome(final String scoreHome) {
		this.scoreHome = scoreHome;
	}
	
	/**
	 * Gives, for example, "scoreHome=12 ;scoreGuest=9 ;typeDisplay=" followed by the enum's
	 * string, and prints unset fields as null.
	 */
	@Override
	public String toString() {
		String str = "";
		str += "scoreHome=" + scoreHome;
		str += " ;scoreGuest=" + scoreGuest;
		str += " ;typeDisplay=" + typeDisplay;
		return str;
	}
	
	@Override
	public ScoreOnBoard clone() {
		return new ScoreOnBoard(this);
	}
}
