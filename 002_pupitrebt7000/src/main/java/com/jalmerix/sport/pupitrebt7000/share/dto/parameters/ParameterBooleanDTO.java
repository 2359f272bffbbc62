/*
 * A parameter whose value is a Boolean. It passes all constructor arguments unchanged to
 * ParameterDTO and then marks itself with the BOOLEAN parameter type.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeParameter;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

public class ParameterBooleanDTO extends ParameterDTO<Boolean> {
    //CONTRUCTEUR


    public ParameterBooleanDTO(int id, String name, Boolean defaultValue,
                               Boolean modifiableStartGame, EnumTypeUser visibilityLevel,
                               EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        super(id, name, defaultValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, indexParamDefineConfig);
        // Runs after the superclass constructor has returned, so the BOOLEAN type is in place when
        // construction ends.
        setEnumTypeParameter(EnumTypeParameter.BOOLEAN);
    }
}
