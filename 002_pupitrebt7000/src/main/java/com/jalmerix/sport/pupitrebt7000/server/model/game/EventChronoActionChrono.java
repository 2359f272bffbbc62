/*
 * A chrono event that applies an EnumChronoAction to a chrono, optionally after a delay.
 * Constructors without an idChrono target ACTION_ON_HIMSELF. Equality and frame matching compare
 * the action, the chrono id and, for equality only, the delay.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

public class EventChronoActionChrono extends EventChrono {

	private EnumChronoAction action;
	private int idChrono;
	/**
	 * Zero unless a delay constructor sets it. getDelayInSecond treats it as milliseconds.
	 */
	private long delay=0;
	
	public EventChronoActionChrono(long timeEvent, EnumChronoAction actionChrono, int idChrono) {
		super(timeEvent);
		this.eventType=EnumChronoEventType.ACTION_CHRONO;
		this.action=actionChrono;
		this.idChrono=idChrono;
	}

	public EventChronoActionChrono(long timeEvent, EnumChronoAction actionChrono, int idChrono, long delay) {
		this(timeEvent, actionChrono, idChrono);
		this.delay=delay;
	}
	
	/**
	 * Chains through the two-argument constructor, so the target is ACTION_ON_HIMSELF.
	 */
	public EventChronoActionChrono(long timeEvent, EnumChronoAction actionChrono,long delay) {
		this(timeEvent, actionChrono);
		this.delay=delay;
	}
	
	public EventChronoActionChrono(long timeEvent, EnumChronoAction actionChrono) {
		this(timeEvent, actionChrono,ACTION_ON_HIMSELF);
	}

	public EnumChronoAction getAction() {
		return action;
	}

	public int getIdChrono() {
		return idChrono;
	}

	public long getDelay() {
		return delay;
	}

	/**
	 * The cast applies to delay before the division, so the result truncates. For example, 2500
	 * gives 2.
	 */
	public int getDelayInSecond() {
		return (int)delay/1000;
	}
	
	@Override
	public String toDetailString() {
		return		toString()
				+" idchrono="+idChrono
				+"; action="+action
				+"; delay="+delay;
	}
	
	@Override
	public boolean isIdentical(EventChrono eventChrono) {
		// Only another action-chrono event can be identical. Any other subclass returns false.
		if(eventChrono instanceof EventChronoActionChrono){
			EventChronoActionChrono event=(EventChronoActionChrono)eventChrono;
			return 	event.getAction().equals(action)
					&&event.getIdChrono()==idChrono
					&&event.getDelay()==delay;
		}
		return false;
	}

	/**
	 * Byte 0 of the frame data carries the action id and byte 1 the chrono id. The delay is not
	 * part of the frame match.
	 */
	@Override
	public boolean isTheGoodEventReceived(byte[] dataTrame){
		return 	action.getId()==dataTrame[0]
			&&	compareIdChrono(idChrono, dataTrame[1]);
	}
	
}
