/*
 * Shot-clock timer: an LNBTimer plus a timer_type from EnumLNBTimerShotClockType, a separate enum
 * from the game timer's even though the field name matches.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

public class LNBTimerShotClock extends LNBTimer {

	private EnumLNBTimerShotClockType timer_type;

	public LNBTimerShotClock(final int timer_clock, final EnumLNBTimerState timer_state,
		final EnumLNBTimerShotClockType timer_type) {
		super(timer_clock, timer_state);
		this.timer_type = timer_type;
	}	

	public EnumLNBTimerShotClockType getTimer_type() {
		return timer_type;
	}

	public void setTimer_type(EnumLNBTimerShotClockType timer_type) {
		this.timer_type = timer_type;
	}

	@Override
	public String toString() {
		// Only timer_type is printed; the inherited clock and state are left out.
		return "{\"LNBTimerShotClock\":{" + 
			"        \"timer_type\":\"" + timer_type + "\"" + 
			"}}"
		;		
	}
}
