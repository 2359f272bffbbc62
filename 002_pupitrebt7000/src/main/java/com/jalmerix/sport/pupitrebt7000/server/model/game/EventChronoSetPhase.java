/*
 * Describes a scheduled command that sets the chrono phase, tagged SET_PHASE, and holds only the
 * target EnumChronoPhase.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;

public class EventChronoSetPhase extends EventChrono {

	private EnumChronoPhase phase;

	public EventChronoSetPhase(long timeEvent, EnumChronoPhase phase) {
		super(timeEvent);
		eventType = EnumChronoEventType.SET_PHASE;
		this.phase = phase;
	}
	
	public EnumChronoPhase getPhase() {
		return phase;
	}

	@Override
	public String toDetailString() {
		return toString() + " phase=" + phase;
	}
	
	@Override
	public boolean isIdentical(final EventChrono eventChrono) {
		if(eventChrono instanceof EventChronoSetPhase) {
			EventChronoSetPhase event = (EventChronoSetPhase) eventChrono;
			return event.getPhase().equals(phase);
		}
		return false;
	}
	
	/**
	 * Byte 0 of the received frame must equal the phase id. Unlike the display and type events, no
	 * null wildcard applies, so the phase is always compared.
	 */
	@Override
	boolean isTheGoodEventReceived(byte[] dataTrame) {
		return dataTrame[0] == phase.getId();
	}
}
