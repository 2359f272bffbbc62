package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.dto.BonusRugbyDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;

/**
 * @see PenaltySportService
 */
public interface RugbyService extends PenaltySportService {

    /**
     * RugbyLeagueService inherits these same constants, so league ids land in the RUGBY block too.
     */
    int RUGBY_GRP = (EnumSport.RUGBY.getId() * 1000000);
    int RUGBY_GRP_GAME = RUGBY_GRP + 10000; //()	10000
    int RUGBY_GRP_EXCLUSION = RUGBY_GRP + 40000; //()	40000

    // ==================== POINTS - CARDS =================================
    int RUGBY_GRP_POINTS_CARDS = RUGBY_GRP + 50000; //()	50000
    /**
     * The trailing numbers give each id's offset inside the rugby block, for example 50001 for
     * this one.
     */
    int RUGBY_PRM_POINTS_CARDS_ACTIVE_CARDS = RUGBY_GRP_POINTS_CARDS + 1; //()	50001	Activer les cartons
    int RUGBY_PRM_POINTS_CARDS_ACTIVE_GOAL = RUGBY_GRP_POINTS_CARDS + 2; //()	50002	Activation penalty-goal-field
    int RUGBY_PRM_POINTS_CARDS_WHITE_CARD = RUGBY_GRP_POINTS_CARDS + 3; //()	50003	Carton Blanc
    // =====================================================================

    int RUGBY_GRP_VARIOUS = RUGBY_GRP + 60000; //()	60000

    // ==================== ACTION - PARAMETER =============================
    int RUGBY_GRP_ACTION = RUGBY_GRP + 90000; //()	90000
    // =====================================================================

    void changePointRugby(EnumTypeTeam team, int points, EnumTypeGoal type);

    /**
     * Change whether the bonus fields are activated or not.
     * @param bonusOff offense bonus
     * @param bonusDef defense bonus
     * @param bonusLos losing bonus
     * @param bonusWin winning bonus
     */
    void setBonusGame(boolean bonusOff, boolean bonusDef, boolean bonusLos, boolean bonusWin);

    BonusRugbyDTO getBonusDTO();

}
