/*
 * Carries one set-score change for plugins: which score number to increase, the score as text and
 * a game-without-point flag. The map constructor reads keys 1, 2 and 3 and getListParam writes the
 * same keys, so the values round-trip through the map.
 */
package com.jalmerix.sport.pupitrebt7000.share.params;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectParamSetPoint implements Serializable {
    private static final Integer VALUE_INCREASE   = 1;
    private static final Integer VALUE            = 2;
    private static final Integer GAME_WITHOUT_POINT = 3;
    
    private int                 valueToIncrease;
    private String                 value;
    private boolean                gameWithOutPoint;

    /**
     * Paramètre à passer aux Plugins pour notifier d'une modification
     * 
     * @param valueToIncrease
     *            = Numéro du score à augmenter
     * @param value
     *            = score du joueur
     * @param gameWithOutPoint
     *            = Jeu sans point
     */
    public ObjectParamSetPoint(int valueToIncrease, String value, boolean gameWithOutPoint) {
        super();
        this.valueToIncrease = valueToIncrease;
        this.value = value;
        this.gameWithOutPoint = gameWithOutPoint;
    }

    /**
     * A missing, null or mistyped entry leaves a default: 0 for the score number, "?" for the text
     * and false for the flag.
     */
    public ObjectParamSetPoint(Map<Integer, Object> mapParam) {
        super();
        // maj valueToIncrease
        if (mapParam.containsKey(VALUE_INCREASE) && (mapParam.get(VALUE_INCREASE) instanceof Integer)) {
            this.valueToIncrease = (Integer) mapParam.get(VALUE_INCREASE);
        } else {
            this.valueToIncrease = 0;
        }
        // maj value
        if (mapParam.containsKey(VALUE) && (mapParam.get(VALUE) instanceof String)) {
            this.value = (String) mapParam.get(VALUE);
        } else {
            this.value = "?";
        }
        // maj gameWithOutPoint
        if (mapParam.containsKey(GAME_WITHOUT_POINT) && (mapParam.get(GAME_WITHOUT_POINT) instanceof Boolean)) {
            this.gameWithOutPoint = (boolean) mapParam.get(GAME_WITHOUT_POINT);
        } else {
            this.gameWithOutPoint = false;
        }
    }

    public Map<Integer, Object> getListParam() {
        Map<Integer, Object> ret = new HashMap<Integer, Object>();
        ret.put(ObjectParamSetPoint.VALUE_INCREASE, getValueToIncrease());
        // If the typed constructor got a null value, key 2 holds null here, and the map
        // constructor turns that back into "?".
        ret.put(ObjectParamSetPoint.VALUE, getValue());
        ret.put(ObjectParamSetPoint.GAME_WITHOUT_POINT, isGameWithOutPoint());
        return ret ;
    }

    public String getValue() {
        return value;
    }

    public int getValueToIncrease() {
        return valueToIncrease;
    }

    public boolean isGameWithOutPoint() {
        return gameWithOutPoint;
    }
}
