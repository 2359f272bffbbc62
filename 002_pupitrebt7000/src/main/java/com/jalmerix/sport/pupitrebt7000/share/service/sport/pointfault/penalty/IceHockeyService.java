/*
 * Ice hockey parameter IDs, each the sport id times 1,000,000, plus a group offset, plus a small
 * item offset. The group offsets are 30000 for break time, 40000 for penalties, 60000 for various,
 * 80000 for events and 90000 for actions.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface IceHockeyService extends PenaltySportService {

    int HOCKEY_GRP = (EnumSport.HOCKEY_SUR_GLACE.getId() * 1000000);
    int HOCKEY_GRP_BREAKTIME = HOCKEY_GRP + 30000;
    int HOCKEY_ICEBREAKING_TIME = HOCKEY_GRP_BREAKTIME + 1;
    int HOCKEY_GRP_PENALTIES = HOCKEY_GRP + 40000;
    int HOCKEY_PENALTIES_MINOR = HOCKEY_GRP_PENALTIES + 1;
    int HOCKEY_PENALTIES_MAJOR = HOCKEY_GRP_PENALTIES + 2;
    int HOCKEY_PENALTIES_MISCONDUCT = HOCKEY_GRP_PENALTIES + 3;
    int ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME = HOCKEY_GRP_PENALTIES + 4;
    /**
     * The half minor and half major items follow the blink entry, so the penalty items run from
     * 40001 to 40006 above the base.
     */
    int HOCKEY_PENALTIES_HALF_MINOR = HOCKEY_GRP_PENALTIES + 5;
    int HOCKEY_PENALTIES_HALF_MAJOR = HOCKEY_GRP_PENALTIES + 6;
    int HOCKEY_GRP_VARIOUS = HOCKEY_GRP + 60000;
    int HOCKEY_PRM_VARIOUS_SOFTWARE = HOCKEY_GRP_VARIOUS + 1;

    int HOCKEY_GRP_EVENT = HOCKEY_GRP + 80000;
    int HOCKEY_GRP_EVENT_EVENT = HOCKEY_GRP_EVENT + 10;
    int HOCKEY_GRP_ACTION = HOCKEY_GRP + 90000;
}
