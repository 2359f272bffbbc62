/*
 * Serializable pair of counters for the video challenges the home and guest sides have left,
 * carried by VideoChallengeEvent. The fields are package-private, so classes in this package can
 * change them without the setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import java.io.Serializable;

public class VideoChallengeGame implements Serializable {

	int remainingVideoChallengeHome;
	int remainingVideoChallengeGuest;

	/**
	 * Nothing checks the range here, so negative counts are stored as given.
	 */
	public VideoChallengeGame(int remainingVideoChallengeHome, int remainingVideoChallengeGuest) {
		this.remainingVideoChallengeHome = remainingVideoChallengeHome;
		this.remainingVideoChallengeGuest = remainingVideoChallengeGuest;
	}

	public int getRemainingVideoChallengeHome() {
		return remainingVideoChallengeHome;
	}

	public void setRemainingVideoChallengeHome(int remainingVideoChallengeHome) {
		this.remainingVideoChallengeHome = remainingVideoChallengeHome;
	}

	public int getRemainingVideoChallengeGuest() {
		return remainingVideoChallengeGuest;
	}

	public void setRemainingVideoChallengeGuest(int remainingVideoChallengeGuest) {
		this.remainingVideoChallengeGuest = remainingVideoChallengeGuest;
	}

	@Override
	public String toString() {
		// Both ints are quoted, so home 2 and guest 1 come out as "2" and "1", strings rather than
		// numbers.
		return "{\"VideoChallengeGame\":{" 
				+ "        "
				+ "\"remainingVideoChallengeHome\":\"" + remainingVideoChallengeHome + "\"" 
				+ ", "  
				+ "        " 
				+ "\"remainingVideoChallengeGuest\":\"" + remainingVideoChallengeGuest + "\"" 
				+ "}}";
	}

}
