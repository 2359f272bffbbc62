/*
 * Text parameter that keeps character-count limits beside its value. It uses the parent
 * constructor without bounds, so the inherited min, max and pas values stay null. It tags itself
 * as STRING.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeParameter;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

public class ParameterStringDTO extends ParameterDTO<String> {
    /**
     * Both limits are stored exactly as passed, with no comparison against each other or against
     * defaultValue.
     */
    private int numberCharacterMin;
    private int numberCharacterMax;

    public ParameterStringDTO(int id, String name, String defaultValue, int numberCharacterMin, int numberCharacterMax,
                              Boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        // Super must run first, so the limits are stored only after the parent has set its fields.
        super(id, name, defaultValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, indexParamDefineConfig);
        this.numberCharacterMin = numberCharacterMin;
        this.numberCharacterMax = numberCharacterMax;
        setEnumTypeParameter(EnumTypeParameter.STRING);
    }

    public int getNumberCharacterMin() {
        return numberCharacterMin;
    }

    public int getNumberCharacterMax() {
        return numberCharacterMax;
    }

    @Override
    public String toString() {
        // Built from the inherited getters because the parent fields are private; the inherited
        // bounds print as null for this type.
        return "ParameterStringDTO{" +
                "name='" + getName() + '\'' +
                ", id=" + getId() +
                ", defaultValue=" + getDefaultValue() +
                ", maxValue=" + getMaxValue() +
                ", minValue=" + getMinValue() +
                ", pasValue=" + getPasValue() +
                ", modifiableStartGame=" + isModifiableStartGame() +
                ", visibilityLevel=" + getVisibilityLevel() +
                ", editableLevel=" + getEditableLevel() +
                ", editableGame=" + getEditableGame() +
                "numberCharacterMin=" + numberCharacterMin +
                ", numberCharacterMax=" + numberCharacterMax +
                '}';
    }
}
