/*
 * Parameter whose value is a list of arbitrary objects, with no bounds.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

import java.util.List;

public class ParameterObjectListModel extends ParameterModel<List<Object>> {

	public ParameterObjectListModel(List<Object> defaultValue, Boolean modifiableStartGame) {
		super(defaultValue, modifiableStartGame);
	}

}
