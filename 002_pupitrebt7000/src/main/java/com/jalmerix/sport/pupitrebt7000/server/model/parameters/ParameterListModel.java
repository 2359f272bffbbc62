/*
 * Integer-valued parameter whose default is a key into a map of labelled choices, with a flag for
 * multiple selection.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

import java.util.HashMap;
import java.util.Map;

public class ParameterListModel extends ParameterModel<Integer> {
	
	
	/** The values. */
	private Map<Integer, String> values = new HashMap<>();
	
	/** The selectionMultiple. */
	private boolean selectionMultiple;

	public ParameterListModel(Integer defaultValue, boolean modifiableStartGame,
			Boolean selectionMultiple) {
		super(defaultValue, modifiableStartGame);
		// Unboxes the Boolean argument, so passing null throws NullPointerException here.
		this.selectionMultiple = selectionMultiple;
	}

	public Map<Integer, String> getValues() {
		return values;
	}

	public void setValues(Map<Integer, String> values) {
		this.values = values;
	}

	public boolean isSelectionMultiple() {
		return selectionMultiple;
	}

	

}
