/*
 * Inline hockey parameter IDs follow the ice hockey layout: the sport id times 1,000,000, plus a
 * group offset (30000, 40000, 60000, 80000 or 90000), plus an item offset. The penalty items run
 * from +1 to +4, and there are no half penalties.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface InLineHockeyService extends PenaltySportService {

    int INLINE_HOCKEY_GRP = (EnumSport.INLINE_HOCKEY.getId() * 1000000);
    int INLINE_HOCKEY_GRP_BREAKTIME = INLINE_HOCKEY_GRP + 30000;
    int INLINE_HOCKEY_ICEBREAKING_TIME = INLINE_HOCKEY_GRP_BREAKTIME + 1;
    int INLINE_HOCKEY_GRP_PENALTIES = INLINE_HOCKEY_GRP + 40000;
    int INLINE_HOCKEY_PENALTIES_MINOR = INLINE_HOCKEY_GRP_PENALTIES + 1;
    int INLINE_HOCKEY_PENALTIES_MAJOR = INLINE_HOCKEY_GRP_PENALTIES + 2;
    int INLINE_HOCKEY_PENALTIES_MISCONDUCT = INLINE_HOCKEY_GRP_PENALTIES + 3;
    int INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME = INLINE_HOCKEY_GRP_PENALTIES + 4;

    int INLINE_HOCKEY_GRP_VARIOUS = INLINE_HOCKEY_GRP + 60000;
    int INLINE_HOCKEY_PRM_VARIOUS_SOFTWARE = INLINE_HOCKEY_GRP_VARIOUS + 1;

    int INLINE_HOCKEY_GRP_EVENT = INLINE_HOCKEY_GRP + 80000;
    /**
     * Event entries start ten above the event group base, which puts this ID 80010 above the sport
     * base.
     */
    int INLINE_HOCKEY_GRP_EVENT_EVENT = INLINE_HOCKEY_GRP_EVENT + 10;
    int INLINE_HOCKEY_GRP_ACTION = INLINE_HOCKEY_GRP + 90000;

}
