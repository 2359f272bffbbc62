/*
 * Carries one card change for plugins: the card to increase, the card colour and whether it is a
 * correction rather than an increment. It converts both ways with an Integer-keyed map: the map
 * constructor reads keys 1, 2 and 3 and getListParam writes the same keys, so feeding getListParam
 * output back into the map constructor gives equal values.
 */
package com.jalmerix.sport.pupitrebt7000.share.params;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectParamCard implements Serializable {

    private static final Integer VALUE            = 2;
    private static final Integer VALUE_INCREASE   = 1;
    private static final Integer CORRECTION       = 3;

    private EnumCard valueToIncrease;
    private EnumCard value;
    private boolean  correction;

    /**
     * Paramètre à passer aux Plugins pour notifier d'une modification
     * 
     * @param valueToIncrease
     *            = Carton à augmenter
     * @param value
     *            = Couleur du carton
     * @param correction
     *            = Correction ou Incrément
     */
    public ObjectParamCard(EnumCard valueToIncrease, EnumCard value, boolean correction) {
        super();
        this.valueToIncrease = valueToIncrease;
        this.value = value;
        this.correction = correction;
    }

    /**
     * Each key is read only when present and of the expected type; a missing key, a null value or
     * a value of another type leaves the default, EnumCard.NONE for both cards and false for
     * correction, so an empty map gives NONE, NONE, false.
     */
    public ObjectParamCard(Map<Integer, Object> mapParam) {
        super();
        // maj valueToIncrease
        if (mapParam.containsKey(VALUE_INCREASE) && mapParam.get(VALUE_INCREASE) instanceof EnumCard) {
            this.valueToIncrease = (EnumCard) mapParam.get(VALUE_INCREASE);
        } else {
            this.valueToIncrease = EnumCard.NONE;
        }
        // maj value
        if (mapParam.containsKey(VALUE) && mapParam.get(VALUE) instanceof EnumCard) {
            this.value = (EnumCard) mapParam.get(VALUE);
        } else {
            this.value = EnumCard.NONE;
        }
        // maj correction
        if (mapParam.containsKey(CORRECTION) && mapParam.get(CORRECTION) instanceof Boolean) {
            this.correction = (boolean) mapParam.get(CORRECTION);
        } else {
            this.correction = false;
        }
    }

    public Map<Integer, Object> getListParam() {
        Map<Integer, Object> ret = new HashMap<Integer, Object>();
        ret.put(ObjectParamCard.VALUE_INCREASE, getValueToIncrease());
        ret.put(ObjectParamCard.VALUE, getValue());
        ret.put(ObjectParamCard.CORRECTION, isCorrection());
        return ret;
    }

    public EnumCard getValue() {
        return value;
    }

    public EnumCard getValueToIncrease() {
        return valueToIncrease;
    }

    public boolean isCorrection() {
        return correction;
    }
}
