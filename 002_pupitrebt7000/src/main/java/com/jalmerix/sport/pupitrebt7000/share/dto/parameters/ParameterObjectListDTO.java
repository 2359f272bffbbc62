/*
 * Parameter whose value is a list of objects, with no bounds or activated value; its kind is set
 * to OBJECT_LIST after the unbounded parent constructor runs.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeParameter;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

import java.util.List;

public class ParameterObjectListDTO extends ParameterDTO<List<Object>> {
    public ParameterObjectListDTO(int id, String name, List<Object> defaultValue, Boolean modifiableStartGame,
                                  EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        // This parent chain skips the disable-list lookup, so canBeDisabled stays false.
        super(id, name, defaultValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, indexParamDefineConfig);
        setEnumTypeParameter(EnumTypeParameter.OBJECT_LIST);
    }
}
