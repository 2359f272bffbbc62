/*
 * Describes a scheduled signal command, tagged SIGNAL, made of an action, a signal type, an
 * activation mode and a duration in milliseconds. The three-argument constructor leaves the
 * duration at 0 and the mode at EnumSignalActivationMode.CONTINU. The four-argument one stores the
 * CONTINU value of 255 as the duration, and the five-argument one sets both values. isIdentical
 * compares all four values, but a received frame is matched on action and type only.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;

public class EventChronoSignal extends EventChrono{
	
	/**
	 * Sentinel duration. When it is stored, getDurationInSecond returns it unchanged instead of
	 * dividing it by 1000.
	 */
	private static final long CONTINU = (long) 255;
	private EnumSignalAction action;
	private EnumSignalType type;
	private long duration = 0;
	private EnumSignalActivationMode activationMode = EnumSignalActivationMode.CONTINU;
	
	public EventChronoSignal(long timeEvent, EnumSignalAction action, EnumSignalType type) {
		super(timeEvent);
		eventType = EnumChronoEventType.SIGNAL;
		this.action = action;
		this.type = type;
	}
	
	public EventChronoSignal(long timeEvent, EnumSignalAction action, EnumSignalType type, EnumSignalActivationMode activationMode, long duration) {
		this(timeEvent, action, type);
		this.duration = duration;
		this.activationMode = activationMode;
	}
	
	public EventChronoSignal(long timeEvent, EnumSignalAction action, EnumSignalType type, EnumSignalActivationMode activationMode) {
		this(timeEvent, action, type, activationMode, CONTINU);
	}
	
	public EnumSignalAction getAction() {
		return action;
	}
	public EnumSignalType getType() {
		return type;
	}
	
	public EnumSignalActivationMode getActivationMode() {
		return activationMode;
	}
	/**
	 * @return if CONTINU return CONTINU value
	 */
	public long getDurationInSecond() {
		// For example, 3000 gives 3, while 255 comes back as 255 rather than 0.
		return duration == CONTINU? CONTINU : duration / 1000;
	}
	
	public long getDuration() {
		return duration;
	}
	
	@Override
	public String toDetailString() {
		return toString() + " action=" + action + "; type=" + type + " duration=" 
						+ duration + " activationMode=" + activationMode;
	}
	
	@Override
	public boolean isIdentical(final EventChrono eventChrono) {
		if(eventChrono instanceof EventChronoSignal) {
			EventChronoSignal event = (EventChronoSignal) eventChrono;
			return event.getAction().equals(action) && event.getType().equals(type) 
					&& event.getActivationMode().equals(activationMode)  && event.getDuration() == duration;
		}
		return false;
	}
	
	@Override
	boolean isTheGoodEventReceived(byte[] dataTrame) {
		// Byte 0 carries the action id and byte 1 the type id. Duration and activation mode are
		// not checked.
		return dataTrame[0] == action.getId() 
			&& ( type.getId() == dataTrame[1] );
	}
}
