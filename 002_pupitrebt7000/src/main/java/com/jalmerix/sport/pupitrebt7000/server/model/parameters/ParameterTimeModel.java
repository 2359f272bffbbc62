/*
 * Long-valued time parameter with bounds, pasValue and an EnumFormatTime for how the value is
 * shown.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;

public class ParameterTimeModel extends ParameterModel<Long> {
	
	
	/** The dateFormat. */
	private EnumFormatTime dateFormat;
	
	
	public ParameterTimeModel(Long defaultValue, Long minValue, Long maxValue, Long pasValue, EnumFormatTime dateFormat, boolean modifiableStartGame) {
		super(defaultValue,minValue,maxValue,pasValue, modifiableStartGame);
		this.dateFormat = dateFormat;
	}

	/**
	 * Same as the first constructor but also sets activatedValue. The primitive
	 * modifiableStartGame is boxed to Boolean for the parent constructor.
	 */
	public ParameterTimeModel(Long defaultValue, Long activatedValue, Long minValue, Long maxValue, Long pasValue,
							  EnumFormatTime dateFormat, boolean modifiableStartGame) {
		super(defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame);
		this.dateFormat = dateFormat;
	}


	public EnumFormatTime getDateFormat() {
		return dateFormat;
	}
}
