/*
 * Base type for an event scheduled on a chrono at a given time. It also matches such an event
 * against a received Trame0x42 frame. Subclasses set eventType and supply the payload checks
 * isIdentical and isTheGoodEventReceived. isTheSame and isTheGoodReceived first compare the common
 * fields, then call those checks.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public abstract class EventChrono {

	/**
	 * idChrono value meaning the event acts on its own chrono. compareIdChrono then accepts any
	 * chrono byte from a frame.
	 */
	static final int ACTION_ON_HIMSELF=99;
	/**
	 * Sorts by time first. For example, times 1000 and 1500 give -500. Equal times fall back to
	 * idEvent, so events at the same instant keep a fixed order.
	 */
	public static Comparator<EventChrono> COMPARATOR_EVENT = new Comparator<EventChrono>(){
		public int compare(EventChrono evt1, EventChrono evt2){
			if(evt1.getTimeEvent()!=evt2.getTimeEvent())
				return (int) (evt1.getTimeEvent()-evt2.getTimeEvent());
			
			return evt1.getIdEvent()-evt2.getIdEvent();
		}
	};

	/**
	 * Package-visible so subclass constructors can set it. isTheSame and isTheGoodReceived call
	 * methods on it, so it must be set before either is used.
	 */
	EnumChronoEventType eventType;
	private boolean eventPenalty=false;
	
	/**
	 * -1 until an id is assigned through setIdEvent.
	 */
	private int idEvent=-1;
	private long timeEvent;
	
	public EventChrono(long timeEvent){
		this.timeEvent=timeEvent;
	}
	public EnumChronoEventType getEventType() {
		return eventType;
	}

	public long getTimeEvent() {
		return timeEvent;
	}

	public int getIdEvent() {
		return idEvent;
	}

	public void setIdEvent(int idEvent) {
		this.idEvent = idEvent;
	}

	@Override
	public String toString() {
		return StringUtils.rightPad( ""+idEvent, 2, ' ')
				+" : "
				+"time="+StringUtils.rightPad( ""+timeEvent, 6, ' ')
				+"; eventType="+eventType
				+";";
	}
	
	public abstract String toDetailString();
	
	public boolean isEventPenalty() {
		return eventPenalty;
	}
	public void setEventPenalty(boolean eventPenalty) {
		this.eventPenalty = eventPenalty;
	}
	public boolean isTheSame(EventChrono eventChrono){
		return isTheSame(eventChrono, true);
	}
	/**
	 * With exceptID true, the ids are ignored. The one-argument overload uses this, so two events
	 * that differ only in id count as the same.
	 */
	public boolean isTheSame(EventChrono eventChrono,boolean exceptID){

		return	(	eventChrono.getEventType().equals(this.eventType)
				&&	(exceptID || eventChrono.getIdEvent()==this.idEvent)
				&&	eventChrono.getTimeEvent()==this.timeEvent
				&&	eventChrono.isEventPenalty() == this.eventPenalty
				&&	isIdentical(eventChrono)
				);
	}
	abstract boolean isIdentical(EventChrono eventChrono);

	/**
	 * A frame matches when its event number equals idEvent and its event code equals the type's
	 * id. After that, the subclass checks the remaining data bytes.
	 */
	public boolean isTheGoodReceived(Trame0x42 trameEvent){

		return 	this.idEvent==trameEvent.getNumEvent()
				&&eventType.getId()==trameEvent.getEvent()
				&&isTheGoodEventReceived(trameEvent.getData());
	}
	
	/**
	 * comparer les 2 bytes restant
	 * @param dataTrame
	 * @return
	 */
	abstract boolean isTheGoodEventReceived(byte[] dataTrame);
	
	/**
	 * A stored id of 99 matches any frame byte. Otherwise the byte, widened to int, must equal the
	 * id. A byte above 127 reads as negative here.
	 */
	boolean compareIdChrono(int idChrono,byte data){
		if(idChrono==ACTION_ON_HIMSELF)
			return true;
		else
			return (idChrono==data);
	}
}
