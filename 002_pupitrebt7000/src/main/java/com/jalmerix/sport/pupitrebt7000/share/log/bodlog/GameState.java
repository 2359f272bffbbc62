/*
 * Holds the game status sent with each BodLoggingEvent: two flags, played and run, both false by
 * default, and a moment in time, null by default. The no-argument constructor and setters let
 * Jackson rebuild it when BodLoggingEvent.rescure parses JSON.
 */
package com.jalmerix.sport.pupitrebt7000.share.log.bodlog;

import java.io.Serializable;
import java.util.Date;

public class GameState implements Serializable {
	private static final long serialVersionUID = -6619678890852609557L;
	private boolean isPlayed    = false;
	private boolean isRun       = false;
	private Date    currentTime = null;

	public GameState() {
	}

	public GameState(boolean isPlayed, boolean isRun, Date currentTime) {
		this.isPlayed = isPlayed;
		this.isRun = isRun;
		this.currentTime = currentTime;
	}

	public boolean isPlayed() {
		return isPlayed;
	}

	public void setPlayed(boolean isPlayed) {
		this.isPlayed = isPlayed;
	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	public Date getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}
}
