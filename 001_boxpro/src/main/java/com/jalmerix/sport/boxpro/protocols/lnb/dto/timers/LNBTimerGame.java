/*
 * Main game timer: an LNBTimer whose timer_type is one of the four EnumLNBTimerType values.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

public class LNBTimerGame extends LNBTimer {

	private EnumLNBTimerType timer_type;

	public LNBTimerGame(final int timer_clock, final EnumLNBTimerState timer_state, final EnumLNBTimerType timer_type) {
		super(timer_clock, timer_state);
		this.timer_type = timer_type;
	}
	
	public EnumLNBTimerType getTimer_type() {
		return timer_type;
	}

	public void setTimer_type(EnumLNBTimerType timer_type) {
		this.timer_type = timer_type;
	}

	@Override
	public String toString() {
		// Overrides the parent text and prints only timer_type, so clock and state do not appear.
		return "{\"LNBTimerGame\":{" + 
			"        \"timer_type\":\"" + timer_type + "\"" + 
			"}}"
		;		
	}
}
