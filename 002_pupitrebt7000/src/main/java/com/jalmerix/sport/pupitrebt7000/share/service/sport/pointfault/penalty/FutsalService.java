/*
 * Futsal parameter IDs, laid out as the sport id times 1,000,000, plus a group offset, plus an
 * item offset. Implementers also inherit the penalty operations of the parent interface.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface FutsalService extends PenaltySportService {

    int FUTSAL_GRP = (EnumSport.FUTSAL.getId() * 1000000);
    int FUTSAL_GRP_CARDS_EXCLUSION = FUTSAL_GRP + 40000;
    int FUTSAL_PRM_CARDS_EXCLUSION_ACTIVE_CARDS = FUTSAL_GRP_CARDS_EXCLUSION + 1;
    int FUTSAL_GRP_POINTS_FAULTS = FUTSAL_GRP + 50000;
    int FUTSAL_PRM_POINTS_FAULTS_POWER_PLAY = FUTSAL_GRP_POINTS_FAULTS + 1;
    int FUTSAL_GRP_VARIOUS = FUTSAL_GRP + 70000;

    int FUTSAL_GRP_EVENT = FUTSAL_GRP + 90000;
    int FUTSAL_GRP_EVENT_EVENT = FUTSAL_GRP_EVENT + 10;
    /**
     * The offset of 100000 is still below 1,000,000, so this ID stays inside the futsal block.
     */
    int FUTSAL_GRP_ACTION = FUTSAL_GRP + 100000;
}
