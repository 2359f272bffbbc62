/*
 * Carries one point change for plugins: which score number to increase, the player's score and
 * whether it is a correction rather than an increment. The map constructor reads keys 1, 2 and 3
 * and getListParam writes the same keys, so the values round-trip through the map.
 */
package com.jalmerix.sport.pupitrebt7000.share.params;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectParamPoint implements Serializable {
    private static final Integer VALUE         = 2;
    private static final Integer VALUE_INCREASE   = 1;
    private static final Integer CORRECTION    = 3;
    
    private int                 valueToIncrease;
    private int                    value;
    private boolean                correction;

    /**
     * Paramètre à passer aux Plugins pour notifier d'une modification
     * 
     * @param valueToIncrease
     *            = Numéro du score à augmenter
     * @param value
     *            = score du joueur
     * @param correction
     *            = Correction ou Incrément
     */
    public ObjectParamPoint(int valueToIncrease, int value, boolean correction) {
        super();
        this.valueToIncrease = valueToIncrease;
        this.value = value;
        this.correction = correction;
    }

    /**
     * An entry that is absent, null or not of the expected type leaves its default: 0 for both
     * numbers and false for correction. For example {1=1, 2="15"} gives valueToIncrease 1 and
     * value 0, since the string fails the Integer check.
     */
    public ObjectParamPoint(Map<Integer, Object> mapParam) {
        super();
        // maj valueToIncrease
        if (mapParam.containsKey(VALUE_INCREASE) && mapParam.get(VALUE_INCREASE) instanceof Integer) {
            this.valueToIncrease = (int) mapParam.get(VALUE_INCREASE);
        } else {
            this.valueToIncrease = 0;
        }
        // maj value
        if (mapParam.containsKey(VALUE) && mapParam.get(VALUE) instanceof Integer) {
            this.value = (int) mapParam.get(VALUE);
        } else {
            this.value = 0;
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
        ret.put(ObjectParamPoint.VALUE_INCREASE, getValueToIncrease());
        ret.put(ObjectParamPoint.VALUE, getValue());
        ret.put(ObjectParamPoint.CORRECTION, isCorrection());
        return ret ;
    }

    /**
     * Private, like isCorrection, so outside code reads value and correction only through
     * getListParam.
     */
    private int getValue() {
        return value;
    }

    public int getValueToIncrease() {
        return valueToIncrease;
    }

    private boolean isCorrection() {
        return correction;
    }
}
