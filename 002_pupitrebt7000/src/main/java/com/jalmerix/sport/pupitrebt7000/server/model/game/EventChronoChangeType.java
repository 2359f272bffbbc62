/*
 * Describes a scheduled command that switches the type of one chrono and tags itself with
 * CHANGE_TYPE_CHRONO. The only public constructor passes a delay of 0 to the private one, so every
 * instance has a delay of 0. isTheGoodEventReceived matches a data frame when byte 0 agrees with
 * the chrono id through compareIdChrono and byte 1 equals the type id.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;

public class EventChronoChangeType extends EventChrono {

	private EnumChronoType enumChronoType;
	private int idChrono;
	private long delay;
	
	public EventChronoChangeType(long timeEvent, EnumChronoType enumChronoType, int idChrono) {
		this(timeEvent, enumChronoType, idChrono, 0);
	}
	
	/**
	 * Private, so it is reached only through the three-argument constructor with a delay of 0.
	 */
	private EventChronoChangeType(long timeEvent, EnumChronoType enumChronoType, int idChrono, long delay) {
		super(timeEvent);
		eventType = EnumChronoEventType.CHANGE_TYPE_CHRONO;
		this.enumChronoType = enumChronoType;
		this.idChrono = idChrono;
		this.delay = delay;
	}
	
	public EnumChronoType getEnumChronoType() {
		return enumChronoType;
	}
	public int getIdChrono() {
		return idChrono;
	}
	public long getDelay() {
		return delay;
	}
	public int getDelayInSecond() {
		return (int) delay / 1000;
	}
	
	@Override
	public String toDetailString() {
		return toString() + " idChrono=" + idChrono + "; enumChronoType=" + enumChronoType + "; delay=" + delay;
	}
	
	@Override
	public boolean isIdentical(final EventChrono eventChrono) {
		if(eventChrono instanceof EventChronoChangeType) {
			EventChronoChangeType event = (EventChronoChangeType) eventChrono;
			return event.getEnumChronoType().equals(enumChronoType) && event.getIdChrono() == idChrono  && event.getDelay() == delay;
		}
		return false;
	}

	@Override
	boolean isTheGoodEventReceived(byte[] dataTrame) {
		return compareIdChrono(idChrono, dataTrame[0]) && compareTypeChrono(dataTrame[1]);
	}

	/**
	 * When no chrono type is set, the frame's type byte is not checked and the comparison passes.
	 */
	private boolean compareTypeChrono(final byte data) {
		if(enumChronoType != null) {
			return (enumChronoType.getId() == data);
		} 
		return true;
	}
}
