/*
 * String parameter that adds minimum and maximum character counts to the default value.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

public class ParameterStringModel extends ParameterModel<String> {
	
	
	/** The numberCharacterMin. */
	private int numberCharacterMin;
	
	/** The numberCharacterMax. */
	private int numberCharacterMax;

	/**
	 * The counts are stored as given. Nothing here checks that the minimum is at most the maximum,
	 * or that the default's length falls between them.
	 */
	public ParameterStringModel(String defaultValue, int numberCharacterMin, int numberCharacterMax, Boolean modifiableStartGame) {
		super(defaultValue, modifiableStartGame);
		this.numberCharacterMin = numberCharacterMin;
		this.numberCharacterMax = numberCharacterMax;
	}

	public int getNumberCharacterMin() {
		return numberCharacterMin;
	}

	public int getNumberCharacterMax() {
		return numberCharacterMax;
	}



}
