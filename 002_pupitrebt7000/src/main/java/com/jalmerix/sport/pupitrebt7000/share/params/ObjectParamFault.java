/*
 * Carries one fault change for plugins: which score number to increase, a value and whether it is
 * a correction rather than an increment. The map constructor reads keys 1, 2 and 3 and
 * getListParam writes the same keys with boxed Integer and Boolean values, so the values
 * round-trip through the map.
 */
package com.jalmerix.sport.pupitrebt7000.share.params;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectParamFault implements Serializable {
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
     *            = Valeur
     * @param correction
     *            = Correction ou Incrément
     */
    public ObjectParamFault(int valueToIncrease, int value, boolean correction) {
        super();
        this.valueToIncrease = valueToIncrease;
        this.value = value;
        this.correction = correction;
    }

    /**
     * Only Integer values count for keys 1 and 2: a Long or String, even one holding 3, gives 0,
     * and a non-Boolean key 3 gives false. For example {1=2, 3=true} yields valueToIncrease 2,
     * value 0 and correction true.
     */
    public ObjectParamFault(Map<Integer, Object> mapParam) {
        super();
        // maj valueToIncrease
        if (mapParam.containsKey(VALUE_INCREASE) && mapParam.get(VALUE_INCREASE) instanceof Integer) {
            this.valueToIncrease = (Integer) mapParam.get(VALUE_INCREASE);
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
        Map<Integer, Object> ret = new HashMap<Integer,Object>();
        ret.put(ObjectParamFault.VALUE_INCREASE, getValueToIncrease());
        ret.put(ObjectParamFault.VALUE, getValue());
        ret.put(ObjectParamFault.CORRECTION, isCorrection());
        return ret ;
    }

    public int getValue() {
        return value;
    }

    public int getValueToIncrease() {
        return valueToIncrease;
    }

    public boolean isCorrection() {
        return correction;
    }
}
