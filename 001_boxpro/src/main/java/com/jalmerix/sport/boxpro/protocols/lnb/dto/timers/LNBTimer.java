/*
 * Base for the game, shot-clock and timeout timers: holds a clock value and a state of HIDDEN,
 * RUNNING or STOPPED, and each subclass adds its own timer_type enum.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

public class LNBTimer {

	private int timer_clock;
	private EnumLNBTimerState timer_state;

	public LNBTimer(final int timer_clock, final EnumLNBTimerState timer_state) {
		this.timer_clock = timer_clock;
		this.timer_state = timer_state;
	}

	public int getTimer_clock() {
		return timer_clock;
	}

	public void setTimer_clock(int timer_clock) {
		this.timer_clock = timer_clock;
	}

	public EnumLNBTimerState getTimer_state() {
		return timer_state;
	}

	public void setTimer_state(EnumLNBTimerState timer_state) {
		this.timer_state = timer_state;
	}

	@Override
	public String toString() {
		// Clock and state are both quoted; a null state prints as "null".
		return "{\"LNBTimer\":{" + 
			"        \"timer_clock\":\"" + timer_clock + "\", " + 
			"        \"timer_state\":\"" + timer_state + "\"" + 
			"}}"
		;		
	}
}
