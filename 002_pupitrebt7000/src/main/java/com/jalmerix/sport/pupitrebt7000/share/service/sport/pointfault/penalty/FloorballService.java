/*
 * Floorball parameter IDs, each built as the sport id times 1,000,000, plus a group offset, plus
 * an item offset. The group offsets are 40000 for penalties, 60000 for various, 80000 for events
 * and 90000 for actions, and all offsets stay below 1,000,000.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * @see PenaltySportService
 */
public interface FloorballService extends PenaltySportService {

    /**
     * The product fits in an int only for sport ids up to 2147.
     */
    int FLOORBALL_GRP = (EnumSport.FLOORBALL.getId() * 1000000);
    int FLOORBALL_GRP_PENALTIES = FLOORBALL_GRP + 40000;
    int FLOORBALL_PENALTIES_MINOR = FLOORBALL_GRP_PENALTIES + 1;
    int FLOORBALL_PENALTIES_MAJOR = FLOORBALL_GRP_PENALTIES + 2;
    int FLOORBALL_PENALTIES_MISCONDUCT = FLOORBALL_GRP_PENALTIES + 3;
    int FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME = FLOORBALL_GRP_PENALTIES + 4;
    int FLOORBALL_GRP_VARIOUS = FLOORBALL_GRP + 60000;
    int FLOORBALL_PRM_VARIOUS_SOFTWARE = FLOORBALL_GRP_VARIOUS + 1;

    int FLOORBALL_GRP_EVENT = FLOORBALL_GRP + 80000;
    int FLOORBALL_GRP_EVENT_EVENT = FLOORBALL_GRP_EVENT + 10;
    int FLOORBALL_GRP_ACTION = FLOORBALL_GRP + 90000;

}
