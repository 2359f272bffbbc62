/*
 * Bundles the game, timeout and shot-clock timers into one object, set together through the
 * constructor or one by one through setters; there is no no-arg constructor.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

public class LNBTimers {

	private LNBTimerGame timer;
	private LNBTimerTimeOut timeout_timer;
	private LNBTimerShotClock shotclock_timer;

	public LNBTimers(final LNBTimerGame timer, final LNBTimerTimeOut timeout_timer,
		final LNBTimerShotClock shotclock_timer) {
		this.timer = timer;
		this.timeout_timer = timeout_timer;
		this.shotclock_timer = shotclock_timer;
	}
	
	public LNBTimerGame getTimer() {
		return timer;
	}

	public void setTimer(LNBTimerGame timer) {
		this.timer = timer;
	}

	public LNBTimerTimeOut getTimeout_timer() {
		return timeout_timer;
	}

	public void setTimeout_timer(LNBTimerTimeOut timeout_timer) {
		this.timeout_timer = timeout_timer;
	}

	public LNBTimerShotClock getShotclock_timer() {
		return shotclock_timer;
	}

	public void setShotclock_timer(LNBTimerShotClock shotclock_timer) {
		this.shotclock_timer = shotclock_timer;
	}

	@Override
	public String toString() {
		// Each timer is inlined through its own toString, so game and shot clock show only their
		// type while the timeout shows clock and state under an "LNBTimer" key; a null timer
		// prints as bare null.
		return "{\"LNBTimers\":{" + 
			"        \"timer\":" + timer + ", " + 
			"        \"timeout_timer\":" + timeout_timer + ", " + 
			"        \"shotclock_timer\":" + shotclock_timer + 
			"}}"
		;		
	}	
}
