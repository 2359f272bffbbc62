/*
 * Describes a scheduled command that clears one board display and tags itself with
 * CLEAR_AFF_CHRONO. Two such events are identical when their displays are equal. A received frame
 * matches when its byte 0 equals the display id.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

public class EventChronoClearDisplay extends EventChrono {

	private EnumDisplay display;
	
	public EventChronoClearDisplay(long timeEvent, EnumDisplay display) {
		super(timeEvent);
		eventType = EnumChronoEventType.CLEAR_AFF_CHRONO;
		this.display = display;
	}
	
	public EnumDisplay getDisplay() {
		return display;
	}
	
	@Override
	public String toDetailString() {
		return toString() + " clear display=" + display;
	}
	
	@Override
	public boolean isIdentical(final EventChrono eventChrono) {
		if(eventChrono instanceof EventChronoClearDisplay) {
			EventChronoClearDisplay event = (EventChronoClearDisplay) eventChrono;
			return event.getDisplay().equals(display);
		}
		return false;
	}
	
	@Override
	boolean isTheGoodEventReceived(byte[] dataTrame) {
		return compareDisplay(dataTrame[0]);
	}
	
	/**
	 * With a null display, any byte in the frame is accepted, so the match always succeeds.
	 */
	private boolean compareDisplay(final byte data) {
		if(display != null) {
			return (display.getId() == data);
		} 
		return true;
	}
}
