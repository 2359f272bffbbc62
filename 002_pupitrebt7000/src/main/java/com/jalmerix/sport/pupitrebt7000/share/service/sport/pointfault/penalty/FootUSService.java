package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

/**
 * Extends PointFaultSportService, not PenaltySportService, so it inherits none of the penalty
 * methods or constants.
 */
public interface FootUSService extends PointFaultSportService {

    int FOOT_US_GRP = (EnumSport.FOOT_US.getId() * 1000000);
    int FOOT_US_GRP_GAME = FOOT_US_GRP + 10000;
    int FOOT_US_GRP_EXCLUSION = FOOT_US_GRP + 40000;
    /**
     * With a sport id of 7 this would be 7050000.
     */
    int FOOT_US_GRP_POINTS = FOOT_US_GRP + 50000;
    int FOOT_US_GRP_VARIOUS = FOOT_US_GRP + 60000;
    /**
     * Action group at 90000, the highest group offset in this block.
     */
    int FOOT_US_GRP_ACTION = FOOT_US_GRP + 90000;

    /**
     * Change score of team defined by number and type of points
     * @param team HOME, GUEST
     * @param number number of points
     * @param type type of goal
     */
    void changePointFootUS(EnumTypeTeam team, int number, EnumTypeGoal type);

    void setSportStatGame(int nb, int flag, int tps);

    void getSportStatGame();
}
