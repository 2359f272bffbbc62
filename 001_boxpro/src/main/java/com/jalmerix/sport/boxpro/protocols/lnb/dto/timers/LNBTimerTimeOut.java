/*
 * Timeout timer: an LNBTimer plus a timer_type naming no timeout, home, guest or TV. Without its
 * own toString it prints through LNBTimer, showing clock and state but not the type.
 */
package com.jalmerix.sport.boxpro.protocols.lnb.dto.timers;

public class LNBTimerTimeOut extends LNBTimer {

    private EnumLNBTimeOutTimerType timer_type;

    public LNBTimerTimeOut(final int timer_clock, final EnumLNBTimerState timer_state,
        final EnumLNBTimeOutTimerType timer_type) {
        super(timer_clock, timer_state);
        this.timer_type = timer_type;
    }

    public EnumLNBTimeOutTimerType getTimer_type() {
        return timer_type;
    }

    public void setTimer_type(EnumLNBTimeOutTimerType timer_type) {
        this.timer_type = timer_type;
    }
}
