/*
 * Rink hockey IDs, each the sport id times 1,000,000 plus a group offset. The card items sit at +2
 * and +3 within the cards and exclusion group at 40000.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface RinkHockeyService extends PenaltySportService {

    int RINK_HOCKEY_GRP = (EnumSport.RINK_HOCKEY.getId() * 1000000);
    int RINK_HOCKEY_GRP_CARDS_EXCLUSION = RINK_HOCKEY_GRP + 40000;
    int RINK_HOCKEY_PENALTIES_BLUE_CARD = RINK_HOCKEY_GRP_CARDS_EXCLUSION + 2;
    int RINK_HOCKEY_PENALTIES_RED_CARD = RINK_HOCKEY_GRP_CARDS_EXCLUSION + 3;
    int RINK_HOCKEY_GRP_POINTS_FAULTS = RINK_HOCKEY_GRP + 50000;
    int RINK_HOCKEY_GRP_VARIOUS = RINK_HOCKEY_GRP + 70000;
}
