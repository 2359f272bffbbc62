/*
 * Boolean parameter that carries only a default value and the start-game flag.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

public class ParameterBooleanModel extends ParameterModel<Boolean>{
	
	public ParameterBooleanModel (Boolean defaultValue, Boolean modifiableStartGame) {
		super(defaultValue,modifiableStartGame);
	}

}
