/*
 * Kayak polo parameter IDs, computed as the sport id times 1,000,000, plus a group offset, plus an
 * item offset.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface KayakPoloService extends PenaltySportService {

    int KAYAK_POLO_GRP = (EnumSport.KAYAK_POLO.getId() * 1000000);
    int KAYAK_POLO_GRP_POINT_PENALTY = KAYAK_POLO_GRP + 40000;
    int KAYAK_POLO_PENALTIES_GREEN_CARD = KAYAK_POLO_GRP_POINT_PENALTY + 2;
    int KAYAK_POLO_PENALTIES_YELLOW_CARD = KAYAK_POLO_GRP_POINT_PENALTY + 3;
    int KAYAK_POLO_PENALTIES_RED_CARD = KAYAK_POLO_GRP_POINT_PENALTY + 4;
    /**
     * This ID sits at +10 in the point-penalty group, apart from the red card penalty at +4, so
     * the two IDs differ.
     */
    int KAYAK_POLO_POINTS_RED_CARD = KAYAK_POLO_GRP_POINT_PENALTY + 10;
    int KAYAK_POLO_GRP_VARIOUS = KAYAK_POLO_GRP + 70000;
}
