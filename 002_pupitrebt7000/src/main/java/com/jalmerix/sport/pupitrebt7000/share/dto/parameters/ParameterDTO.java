/*
 * Describes one configurable parameter: its id, name, default value, optional bounds, step and
 * activated value, and the user levels that control who sees it, who edits it and what can be
 * edited in game. Concrete subclasses fix the value type and tag each instance with
 * setEnumTypeParameter right after calling a constructor here. The constructors that take
 * minValue, maxValue and pasValue end in the private eleven-argument constructor, which also
 * checks the id against a static list to set canBeDisabled. The chain without bounds assigns
 * fields directly, and every constructor that omits indexParamDefineConfig passes 0.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeParameter;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.Basket3x3Service;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.MiniBasketballService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.IceHockeyService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.TennisService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.VolleyballService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class of all parameter DTOs.
 *
 * @param <T> Value Type Example Integer etc.
 */
public abstract class ParameterDTO<T> extends DTO {

    /**
     * Static id list shared by every instance; the bounded constructor chain tests each new id
     * with contains, which boxes the int and compares by equals, so a repeated entry changes
     * nothing and the lookup is a linear scan once per construction. Entries mix literal ids with
     * constants from the sport services; adding an id here makes parameters with that id report
     * canBeDisabled as true, but only when they are built through that chain.
     */
    private static List<Integer> listParamThatCanBeDisabled = new ArrayList<Integer>(
            Arrays.asList(
                    100020002,
                    MiniBasketballService.MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER,
                    TennisService.TENNIS_PRM_GAME_TIE_BREAK,
                    TennisService.TENNIS_PRM_GAME_SUPER_TIE_BREAK,
                    103010014,
                    104090001,
                    104060050,
                    Basket3x3Service.BASKETBALL3X3_PRM_BONUS_1,
                    Basket3x3Service.BASKETBALL3X3_PRM_BONUS_2,
                    100010005,
                    100020004,
                    100030001,
                    100030002,
                    100030013,
                    100030011,
                    100030012,
                    100030022,
                    100090001,
                    100090012,
                    100090013,
                    100030003,
                    100040001,
                    102020001,
                    102020002,
                    102020003,
                    100110003,
                    100110012,
                    102040001,
                    102010002,
                    BasketballService.BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD,
                    BasketballService.BASKETBALL_PRM_LED_RED_DURATION_END_GAME,
                    TennisService.TENNIS_PRM_VARIOUS_BREAK_SETS,
                    VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_1,
                    VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_2,
                    101020001,
                    IceHockeyService.HOCKEY_ICEBREAKING_TIME,
                    100010021,
                    BasketballService.BASKETBALL_PRM_LED_YELLOW_DURATION_END_PERIOD
            )

    );

    private String name;
    private int id;
    /**
     * Null until set; no constructor here assigns it, and each subclass shown calls
     * setEnumTypeParameter right after super.
     */
    private EnumTypeParameter enumTypeParameter;
    private T defaultValue;
    /**
     * Stays null unless a constructor taking activatedValue is used; the bounds and pasValue below
     * likewise stay null for parameters built without them.
     */
    private T activatedValue = null;
    private T maxValue = null;
    private T minValue = null;
    private T pasValue = null;
    private Boolean modifiableStartGame;
    private EnumTypeUser visibilityLevel;
    private EnumTypeUser editableLevel;
    private EnumTypeUser editableGame;
    /**
     * Set to 0 by every constructor that does not take it as an argument.
     */
    private int indexParamDefineConfig;

    /**
     * Derived from the id at construction, not passed in; it keeps false for parameters built
     * through the constructors without bounds, whatever their id.
     */
    private boolean canBeDisabled = false;

    ParameterDTO(int id, String name, T defaultValue, T minValue, T maxValue, T pasValue,
                 Boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame) {
        // Package-private shortcut: indexParamDefineConfig becomes 0 and activatedValue stays
        // null.
        this(id, name, defaultValue, minValue, maxValue, pasValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, 0);
    }

    private ParameterDTO(int id, String name, T defaultValue, T minValue, T maxValue, T pasValue,
                         Boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        this.id = id;
        this.name = name;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.pasValue = pasValue;
        this.modifiableStartGame = modifiableStartGame;
        this.visibilityLevel = visibilityLevel;
        this.editableLevel = editableLevel;
        this.editableGame = editableGame;
        this.indexParamDefineConfig = indexParamDefineConfig;
        // Runs after the fields are set; for example id 100020002 is in the list, so that
        // parameter gets true, while an id absent from the list gets false.
        this.canBeDisabled = listParamThatCanBeDisabled.contains(id);
    }

    /**
     * Constructor use for String or Object list parameter
     */
    public ParameterDTO(int id, String name, T defaultValue, Boolean
            modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame) {
        // Passes indexParamDefineConfig 0; minValue, maxValue, pasValue and activatedValue stay
        // null, and canBeDisabled stays false because this chain never reaches the membership
        // check.
        this(id, name, defaultValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, 0);
    }

    /**
     * Package-private variant with an explicit index; it assigns the fields itself instead of
     * delegating, so it skips the list lookup done by the bounded chain.
     */
    ParameterDTO(int id, String name, T defaultValue, Boolean
            modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, EnumTypeUser editableGame, int indexParamDefineConfig) {
        this.id = id;
        this.name = name;
        this.defaultValue = defaultValue;
        this.modifiableStartGame = modifiableStartGame;
        this.visibilityLevel = visibilityLevel;
        this.editableLevel = editableLevel;
        this.editableGame = editableGame;
        this.indexParamDefineConfig = indexParamDefineConfig;
    }


    public ParameterDTO(int id, String name, T defaultValue, T activatedValue, T minValue, T maxValue, T pasValue,
                        Boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel,
                        EnumTypeUser editableGame) {
        // Public form of the next constructor with indexParamDefineConfig fixed at 0.
        this(id, name, defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame,
                visibilityLevel, editableLevel, editableGame, 0);
    }

    ParameterDTO(int id, String name, T defaultValue, T activatedValue, T minValue, T maxValue, T pasValue,
                 Boolean modifiableStartGame, EnumTypeUser visibilityLevel, EnumTypeUser editableLevel,
                 EnumTypeUser editableGame, int indexParamDefineConfig) {
        // Delegation must be the first statement, so the private constructor sets the bounds,
        // levels and canBeDisabled first and activatedValue is stored afterwards.
        this(id, name, defaultValue, minValue, maxValue, pasValue, modifiableStartGame, visibilityLevel, editableLevel, editableGame, indexParamDefineConfig);
        this.activatedValue = activatedValue;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public T getActivatedValue() { return activatedValue; }

    public T getMaxValue() {
        return maxValue;
    }

    public T getMinValue() {
        return minValue;
    }

    public T getPasValue() {
        return pasValue;
    }

    /**
     * Returns the boxed value as given, so it is null when a caller passed null.
     */
    public Boolean isModifiableStartGame() {
        return modifiableStartGame;
    }

    public EnumTypeUser getVisibilityLevel() {
        return visibilityLevel;
    }

    public EnumTypeUser getEditableGame() {
        return editableGame;
    }

    public EnumTypeUser getEditableLevel() {
        return editableLevel;
    }

    public int getIndexParamDefineConfig() {
        return indexParamDefineConfig;
    }

    public EnumTypeParameter getEnumTypeParameter() {
        return enumTypeParameter;
    }

    /**
     * Public, so the kind can be changed after construction; each subclass shown calls it once per
     * constructor.
     */
    public void setEnumTypeParameter(EnumTypeParameter enumTypeParameter) {
        this.enumTypeParameter = enumTypeParameter;
    }

    @Override
    public String toString() {
        // Lists the fields in a fixed order; ParameterStringDTO overrides this through the getters
        // to add its character limits.
        return "ParameterDTO{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", defaultValue=" + defaultValue +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", pasValue=" + pasValue +
                ", modifiableStartGame=" + modifiableStartGame +
                ", visibilityLevel=" + visibilityLevel +
                ", editableLevel=" + editableLevel +
                ", editableGame=" + editableGame +
                ", indexParamDefineConfig=" + indexParamDefineConfig +
                '}';
    }
}
