/*
 * Extends a ConfigDTO entry with five numbered slots, each able to hold a ParameterDTO, a
 * GroupParameterDTO and an untyped value. The slots are plain independent fields: nothing here
 * links parameterN to valueN or groupParameterN, checks types or fills defaults, so a slot left
 * unset stays null. The constructor only forwards the base configuration data, and the slots are
 * filled afterwards through setters. toString appends each slot's parameter and value to the base
 * description but leaves the group parameters out.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;

/**
 * Ajout des datas liés aux parameters.
 */
public class ConfigParamsDTO extends ConfigDTO {

    /**
     * Parametres.
     */
    private ParameterDTO parameter1;
    private ParameterDTO parameter2;
    private ParameterDTO parameter3;
    private ParameterDTO parameter4;
    private ParameterDTO parameter5;

    /**
     * Groups parametres.
     */
    private GroupParameterDTO groupParameter1;
    private GroupParameterDTO groupParameter2;
    private GroupParameterDTO groupParameter3;
    private GroupParameterDTO groupParameter4;
    private GroupParameterDTO groupParameter5;

    /**
     * value parametre.
     */
    private Object value1;
    private Object value2;
    private Object value3;
    private Object value4;
    private Object value5;

    /**
     * Passes id, name, blocked, created, position and selected to ConfigDTO unchanged and in the
     * same order. All fifteen slot fields start as null and must be set separately.
     */
    public ConfigParamsDTO(int id, String name, boolean blocked, boolean created, int position, boolean selected) {
        super(id, name, blocked, created, position, selected);
    }

    public ParameterDTO getParameter1() {
        return parameter1;
    }

    public void setParameter1(ParameterDTO parameter1) {
        this.parameter1 = parameter1;
    }

    public ParameterDTO getParameter2() {
        return parameter2;
    }

    public void setParameter2(ParameterDTO parameter2) {
        this.parameter2 = parameter2;
    }

    public ParameterDTO getParameter3() {
        return parameter3;
    }

    public void setParameter3(ParameterDTO parameter3) {
        this.parameter3 = parameter3;
    }

    /**
     * Values are typed as Object, so a reader must know the stored type and cast to it. A wrong
     * cast fails only at that point, with ClassCastException.
     */
    public Object getValue1() {
        return value1;
    }

    public void setValue1(Object value1) {
        this.value1 = value1;
    }

    public Object getValue2() {
        return value2;
    }

    public void setValue2(Object value2) {
        this.value2 = value2;
    }

    public Object getValue3() {
        return value3;
    }

    public void setValue3(Object value3) {
        this.value3 = value3;
    }

    /**
     * Group parameters sit beside the single parameters of the same index. None of these accessors
     * reads or changes another slot.
     */
    public GroupParameterDTO getGroupParameter1() {
        return groupParameter1;
    }

    public void setGroupParameter1(GroupParameterDTO groupParameter1) {
        this.groupParameter1 = groupParameter1;
    }

    public GroupParameterDTO getGroupParameter2() {
        return groupParameter2;
    }

    public void setGroupParameter2(GroupParameterDTO groupParameter2) {
        this.groupParameter2 = groupParameter2;
    }

    public GroupParameterDTO getGroupParameter3() {
        return groupParameter3;
    }

    public void setGroupParameter3(GroupParameterDTO groupParameter3) {
        this.groupParameter3 = groupParameter3;
    }

    public ParameterDTO getParameter4() {
        return parameter4;
    }

    public void setParameter4(ParameterDTO parameter4) {
        this.parameter4 = parameter4;
    }

    public ParameterDTO getParameter5() {
        return parameter5;
    }

    public void setParameter5(ParameterDTO parameter5) {
        this.parameter5 = parameter5;
    }

    public GroupParameterDTO getGroupParameter4() {
        return groupParameter4;
    }

    public void setGroupParameter4(GroupParameterDTO groupParameter4) {
        this.groupParameter4 = groupParameter4;
    }

    public GroupParameterDTO getGroupParameter5() {
        return groupParameter5;
    }

    public void setGroupParameter5(GroupParameterDTO groupParameter5) {
        this.groupParameter5 = groupParameter5;
    }

    public Object getValue4() {
        return value4;
    }

    public void setValue4(Object value4) {
        this.value4 = value4;
    }

    public Object getValue5() {
        return value5;
    }

    public void setValue5(Object value5) {
        this.value5 = value5;
    }

    /**
     * Builds the text by repeated concatenation after ConfigDTO's own toString, with one segment
     * per slot from 1 to 5. For example, with only slot 1 filled, the text continues after param1
     * with " - param2 null null" and so on through param5.
     */
    @Override
    public String toString() {
        String ret = super.toString();
        ret += " - " + "param1 " + parameter1 + " " + value1;
        ret += " - " + "param2 " + parameter2 + " " + value2;
        ret += " - " + "param3 " + parameter3 + " " + value3;
        ret += " - " + "param4 " + parameter4 + " " + value4;
        ret += " - " + "param5 " + parameter5 + " " + value5;
        return ret;
    }
}
