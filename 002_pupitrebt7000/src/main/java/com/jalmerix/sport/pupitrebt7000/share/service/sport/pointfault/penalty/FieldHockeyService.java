/*
 * Field hockey parameter IDs for a penalty-capable sport. Each ID is the sport id times 1,000,000,
 * plus a group offset, plus an item offset, so every ID falls inside this sport's block.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface FieldHockeyService extends PenaltySportService {

    int FIELD_HOCKEY_GRP = (EnumSport.FIELD_HOCKEY.getId() * 1000000);
    int FIELD_HOCKEY_GRP_POINT_PENALTY = FIELD_HOCKEY_GRP + 40000;
    int FIELD_HOCKEY_PENALTIES_GREEN_CARD = FIELD_HOCKEY_GRP_POINT_PENALTY + 2;
    int FIELD_HOCKEY_PENALTIES_YELLOW_CARD = FIELD_HOCKEY_GRP_POINT_PENALTY + 3;
    int FIELD_HOCKEY_POINTS_RED_CARD = FIELD_HOCKEY_GRP_POINT_PENALTY + 4;
    int FIELD_HOCKEY_GRP_VARIOUS = FIELD_HOCKEY_GRP + 70000;
}
