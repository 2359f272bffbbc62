/*
 * Describes an informational message event, tagged MESSAGE_INFO, that carries no data of its own.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

public class EventChronoMessageInfo extends EventChrono {

	public EventChronoMessageInfo(long timeEvent) {
		super(timeEvent);
		eventType = EnumChronoEventType.MESSAGE_INFO;
	}

	@Override
	public String toDetailString() {
		return toString();
	}

	/**
	 * With no fields to compare, every instance is identical to every other, and any received
	 * frame counts as its match.
	 */
	@Override
	public boolean isIdentical(final EventChrono eventChrono) {
		return (eventChrono instanceof EventChronoMessageInfo);
	}
	
	@Override
	boolean isTheGoodEventReceived(byte[] dataTrame) {
		return true;
	}
}
