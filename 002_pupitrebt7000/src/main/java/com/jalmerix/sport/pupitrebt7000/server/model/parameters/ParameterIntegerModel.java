/*
 * Integer parameter, with an optional activated value offered by a second constructor.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

public class ParameterIntegerModel extends ParameterModel<Integer> {

	public ParameterIntegerModel(Integer defaultValue, Integer minValue, Integer maxValue, Integer pasValue, Boolean modifiableStartGame) {
		super(defaultValue, minValue, maxValue, pasValue, modifiableStartGame);
	}

	/**
	 * Passes activatedValue through the parent constructor that sets it after the bounds. The
	 * first constructor leaves it null.
	 */
	public ParameterIntegerModel(Integer defaultValue, Integer activatedValue, Integer minValue, Integer maxValue,
								 Integer pasValue, Boolean modifiableStartGame) {
		super(defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame);
	}
	
}
