/*
 * Time parameter with Long default, activated, bound and step values. It carries its display
 * format beside them and is tagged as TIME.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeParameter;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

/**
 * Time parameter, its display format is defined in dateFormat.
 */
public class ParameterTimeDTO extends ParameterDTO<Long> {
    /**
     * Only this subclass holds the format; the parent stores the Long values without one.
     */
    private EnumFormatTime dateFormat;

    public ParameterTimeDTO(int id, String name, Long defaultValue, Long activatedValue, Long minValue, Long maxValue, Long pasValue,
                            EnumFormatTime dateFormat,
                            boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        // The primitive boolean is boxed into the parent's Boolean, so isModifiableStartGame never
        // returns null for this type.
        super(id, name, defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, indexParamDefineConfig);
        this.dateFormat = dateFormat;
        setEnumTypeParameter(EnumTypeParameter.TIME);
    }

    public EnumFormatTime getDateFormat() {
        return dateFormat;
    }
}
