/*
 * Wraps a shoot-out session DTO as an event. The constructor fixes its kind through the inherited
 * enumEvent field, so receivers can tell it apart by that tag and then read the payload through
 * the getter.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.game;

import com.jalmerix.sport.pupitrebt7000.share.dto.ShootOutSessionDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class ShootOutSessionEvent extends Event{

	private ShootOutSessionDTO shootOutSessionDTO;

	public ShootOutSessionEvent(ShootOutSessionDTO shootOutSessionDTO){
		this.shootOutSessionDTO = shootOutSessionDTO;
		this.enumEvent = EnumEvent.SHOOT_OUT_SESSION_EVENT;
	}

	public ShootOutSessionDTO getShootOutSessionDTO(){
		return this.shootOutSessionDTO;
	}

	public void setShootOutSessionDTO(ShootOutSessionDTO shootOutSessionDTO){
		this.shootOutSessionDTO = shootOutSessionDTO;
	}
	
	@Override
	public String toString() {
		// The DTO's own toString is inserted unquoted, so its text nests as an inner object, and a
		// null DTO prints as a bare null.
		return "{\"ShootOutSessionEvent\":{" 
				+ "        "
				+ "\"shootOutSessionDTO\":" + shootOutSessionDTO
				+ "}}";
	}
	
}
