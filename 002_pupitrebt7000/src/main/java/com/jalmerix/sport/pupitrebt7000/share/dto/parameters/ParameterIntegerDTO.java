/*
 * Integer-valued parameter that passes every argument to ParameterDTO and then tags itself with
 * EnumTypeParameter.INTEGER.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeParameter;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

public class ParameterIntegerDTO extends ParameterDTO<Integer> {
    /**
     * Bounded form without an activated value; the parent sets indexParamDefineConfig to 0 and
     * derives canBeDisabled from the id.
     */
    public ParameterIntegerDTO(int id, String name, Integer defaultValue, Integer minValue, Integer maxValue, Integer pasValue,
            Boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame) {
        super(id, name, defaultValue, minValue, maxValue, pasValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame);
        setEnumTypeParameter(EnumTypeParameter.INTEGER);
    }

    /**
     * Full form; the parent stores activatedValue after its bounded chain, so canBeDisabled is
     * derived from the id here as well.
     */
    public ParameterIntegerDTO(int id, String name, Integer defaultValue, Integer activatedValue, Integer minValue, Integer maxValue,
                               Integer pasValue, Boolean modifiableStartGame,
                               EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        super(id, name, defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, indexParamDefineConfig);
        setEnumTypeParameter(EnumTypeParameter.INTEGER);
    }
}
