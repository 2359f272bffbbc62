/*
 * Double parameter carrying a default value, bounds, a pasValue and the start-game flag.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

public class ParameterDoubleModel extends ParameterModel<Double> {

	public ParameterDoubleModel (Double defaultValue, Double minValue, Double maxValue, Double pasValue, Boolean modifiableStartGame) {
		super(defaultValue, minValue,maxValue,pasValue,modifiableStartGame);
	}
	
}
