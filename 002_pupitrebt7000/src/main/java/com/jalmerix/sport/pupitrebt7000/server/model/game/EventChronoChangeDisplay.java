/*
 * Describes a scheduled command that sets what one chrono shows on the board, optionally after a
 * delay and with a blink setting, and tags itself with the SET_AFF_CHRONO event type. The shorter
 * constructors chain to the full one and fill in a delay of 0 and EnumBlink.DONT_CHANGE.
 * isIdentical compares every field of two such events. isTheGoodEventReceived checks an incoming
 * data frame: byte 0 must match the chrono id through compareIdChrono, and byte 1 must match the
 * display id.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

public class EventChronoChangeDisplay extends EventChrono {
	
	public static final byte DONT_TOUCH_DISPLAY = (byte) -1;
	
	private EnumDisplay display;
	private int idChrono;
	private long delay;
	private EnumBlink blink;
	
	public EventChronoChangeDisplay(long timeEvent, EnumDisplay display, int idChrono) {
		this(timeEvent, display, idChrono, 0);
	}

	public EventChronoChangeDisplay(long timeEvent, EnumDisplay display, int idChrono, long delay) {
		this(timeEvent, display, idChrono, delay, EnumBlink.DONT_CHANGE);
	}

	public EventChronoChangeDisplay(long timeEvent, EnumDisplay display, int idChrono, long delay, EnumBlink blink) {
		super(timeEvent);
		eventType = EnumChronoEventType.SET_AFF_CHRONO;
		this.display = display;
		this.idChrono = idChrono;
		this.delay = delay;
		this.blink = blink;
	}
	
	public EnumDisplay getDisplay() {
		return display;
	}
	public int getIdChrono() {
		return idChrono;
	}
	public long getDelay() {
		return delay;
	}
	/**
	 * Delay is kept in milliseconds and integer division drops the remainder, so a delay of 2500
	 * gives 2.
	 */
	public int getDelayInSecond() {
		return (int) delay / 1000;
	}

	
	public EnumBlink getBlink() {
		return blink;
	}

	@Override
	public String toDetailString() {
		return toString() + " idChrono=" + idChrono + "; display=" + display + "; delay=" + delay + "; blink=" + blink;
	}
	
	@Override
	public boolean isIdentical(final EventChrono eventChrono) {
		if(eventChrono instanceof EventChronoChangeDisplay) {
			EventChronoChangeDisplay event = (EventChronoChangeDisplay) eventChrono;
			return event.getDisplay().equals(display) && event.getIdChrono() == idChrono  && event.getDelay() == delay && event.getBlink().equals(blink);
		}
		return false;
	}
	
	@Override
	boolean isTheGoodEventReceived(byte[] dataTrame) {
		return compareIdChrono(idChrono, dataTrame[0]) && compareDisplay(dataTrame[1]);
	}
	
	/**
	 * A null display acts as a wildcard: any display byte in the frame is accepted.
	 */
	private boolean compareDisplay(final byte data) {
		if(display != null) {
			return (display.getId() == data);
		} 
		return true;
	}
}
