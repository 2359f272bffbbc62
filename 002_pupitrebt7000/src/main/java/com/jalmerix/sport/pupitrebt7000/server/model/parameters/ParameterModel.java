/*
 * Generic base for typed parameters. It holds a default value, an optional activated value,
 * optional bounds and pasValue, and the start-game flag, each of type T, plus visibility and
 * editing levels. Subclasses pick T and call one of three constructors. Anything a constructor
 * leaves out stays null.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

public abstract class ParameterModel <T>{
	
	/** The name. */
	private String name;
	
	/** The id. */
	private int id;
	
	/** The defaultValue. */
	private T defaultValue;
	
	/** The activatedValue. */
	private T activatedValue = null;
	
	/** The maxValue. */
	private T maxValue = null;
	/** The minValue. */
	private T minValue = null;
	
	/** The pasValue. */
	private T pasValue = null;
	
	/** The modifiableStartGame. */
	private Boolean modifiableStartGame;
	
	/**
	 * Fixed at false at construction. No accessor in this class reads or writes it.
	 */
	private boolean canBeDisabled = false;
	
	/** The indexParamDefineConfig. */
	private int indexParamDefineConfig;
	
	private EnumTypeUser editableLevel = EnumTypeUser.USER;
	
	private EnumTypeUser visibilityLevel = EnumTypeUser.USER;
	
	/**
	 * Defaults to NONE, unlike the editable and visibility levels, which default to USER.
	 */
	private EnumTypeUser editableGame = EnumTypeUser.NONE;
	

	/**
	 * Only this constructor and the six-argument one set the bounds and pasValue.
	 */
	public ParameterModel(T defaultValue, T minValue, T maxValue, T pasValue, Boolean modifiableStartGame) {
		super();
		this.defaultValue=defaultValue;
		this.maxValue=maxValue;
		this.minValue=minValue;
		this.pasValue=pasValue;
		this.modifiableStartGame = modifiableStartGame;
	}
	
	public ParameterModel(T defaultValue, T activatedValue, T minValue, T maxValue, T pasValue, Boolean modifiableStartGame) {
		// Delegates first so the bounds are assigned, then sets activatedValue, which the delegate
		// leaves null.
		this(defaultValue,minValue,maxValue,pasValue,modifiableStartGame);
		this.activatedValue = activatedValue;
	}
	
	/**
	 * Leaves activatedValue, minValue, maxValue and pasValue null, so callers of the getters must
	 * handle null.
	 */
	public ParameterModel(T defaultValue, Boolean modifiableStartGame) {
		super();
		this.defaultValue=defaultValue;
		this.modifiableStartGame = modifiableStartGame;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public T getDefaultValue() {
		return defaultValue;
	}

	public T getActivatedValue() {
		return activatedValue;
	}

	public T getMaxValue() {
		return maxValue;
	}

	public T getMinValue() {
		return minValue;
	}

	public T getPasValue() {
		return pasValue;
	}

	public int getIndexParamDefineConfig() {
		return indexParamDefineConfig;
	}

	public void setIndexParamDefineConfig(int indexParamDefineConfig) {
		this.indexParamDefineConfig = indexParamDefineConfig;
	}

	public EnumTypeUser getEditableLevel() {
		return editableLevel;
	}

	public void setEditableLevel(EnumTypeUser editableLevel) {
		this.editableLevel = editableLevel;
	}

	public EnumTypeUser getVisibilityLevel() {
		return visibilityLevel;
	}

	public void setVisibilityLevel(EnumTypeUser visibilityLevel) {
		this.visibilityLevel = visibilityLevel;
	}

	public EnumTypeUser getEditableGame() {
		return editableGame;
	}

	public void setEditableGame(EnumTypeUser editableGame) {
		this.editableGame = editableGame;
	}

	public Boolean isModifiableStartGame() {
		return modifiableStartGame;
	}

}
