/*
 * Carries one penalty change for plugins: its type, its order number and its time. The map
 * constructor reads keys 1, 2 and 3, which are public constants so callers can build the map, and
 * getListParam writes the same keys; there are no getters, so the map is the only way to read the
 * values back.
 */
package com.jalmerix.sport.pupitrebt7000.share.params;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenalty;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectParamPenalty implements Serializable {

    public static final Integer PENALTY_TYPE       = 1;
    public static final Integer PENALTY_ORDER      = 2;
    public static final Integer PENALTY_TIME       = 3;

    private EnumTypePenaltyI    typePenalty;
    private int                 orderOfThisPen;
    private long                timePenalty;

    /**
     * Paramètre à passer aux Plugins pour notifier d'une modification
     * 
     * @param typePenaltyI
     *            = type de penalité
     * @param orderOfThisPen
     *            = l'ordre de cette pénalité
     * @param timePenalty
     *            = temps de pénalité
     */
    public ObjectParamPenalty(EnumTypePenaltyI typePenaltyI, int orderOfThisPen, long timePenalty) {
        super();
        this.typePenalty = typePenaltyI;
        this.orderOfThisPen = orderOfThisPen;
        this.timePenalty = timePenalty;
    }

    /**
     * A missing or mistyped entry leaves a default: EnumTypePenalty.DEFAULT, order 0 and time 0L.
     */
    public ObjectParamPenalty(Map<Integer, Object> mapParam) {
        super();
        // maj typePenalty
        if (mapParam.containsKey(PENALTY_TYPE) && mapParam.get(PENALTY_TYPE) instanceof EnumTypePenalty) {
            this.typePenalty = (EnumTypePenaltyI) mapParam.get(PENALTY_TYPE);
        } else {
            this.typePenalty = EnumTypePenalty.DEFAULT;
        }
        // maj orderOfThisPen
        if (mapParam.containsKey(PENALTY_ORDER) && mapParam.get(PENALTY_ORDER) instanceof Integer) {
            this.orderOfThisPen = (int) mapParam.get(PENALTY_ORDER);
        } else {
            this.orderOfThisPen = 0;
        }
        // maj timePenalty
        if (mapParam.containsKey(PENALTY_TIME) && mapParam.get(PENALTY_TIME) instanceof Long) {
            this.timePenalty = (long) mapParam.get(PENALTY_TIME);
        } else {
            this.timePenalty = 0L;
        }
    }

    public Map<Integer, Object> getListParam() {
        Map<Integer, Object> ret = new HashMap<Integer, Object>();
        ret.put(ObjectParamPenalty.PENALTY_TYPE, typePenalty);
        ret.put(ObjectParamPenalty.PENALTY_ORDER, orderOfThisPen);
        ret.put(ObjectParamPenalty.PENALTY_TIME, timePenalty);
        return ret;
    }
}
