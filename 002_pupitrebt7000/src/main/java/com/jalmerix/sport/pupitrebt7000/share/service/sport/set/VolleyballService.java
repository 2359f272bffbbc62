package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;

/**
 * VolleyballService
 */
public interface VolleyballService extends SetSportService {

    /*-------------------------------------------------------------------------------*/
    /*                                  GRP_GAME                                     */
    /*-------------------------------------------------------------------------------*/
    int VOLLEYBALL_GRP = EnumSport.VOLLEYBALL.getId() * 1000000;
    /**
     * Group keys are the sport base plus 10000 (game), 20000 (break), 30000 (time out), 40000
     * (display), 50000 (various) and 60000 (action). Here the action group sits at + 60000, not +
     * 50000 as in the other set sports, so its keys differ from theirs.
     */
    int VOLLEYBALL_GRP_GAME = VOLLEYBALL_GRP + 10000;

    /**
     * Primary key of the decisive point in the decisive set
     */
    int VOLLEYBALL_PRM_GAME_SET_DECISIVE_POINT = VOLLEYBALL_GRP_GAME + 1;
    /**
     * Offset 2 of the game group is not assigned; these two take + 3 and + 4.
     */
    int VOLLEYBALL_PRM_GAME_DURATION_BEFORE_GAME = VOLLEYBALL_GRP_GAME + 3;
    int VOLLEYBALL_PRM_GAME_BUZZER_BEFORE_GAME = VOLLEYBALL_GRP_GAME + 4;

    /*-------------------------------------------------------------------------------*/
    /*                                  GRP_BREAK                                    */
    /*-------------------------------------------------------------------------------*/
    int VOLLEYBALL_GRP_BREAK = VOLLEYBALL_GRP + 20000;

    /*-------------------------------------------------------------------------------*/
    /*                                  GRP_DISPLAY                                  */
    /*-------------------------------------------------------------------------------*/
    int VOLLEYBALL_GRP_DISPLAY = VOLLEYBALL_GRP + 40000;
    int VOLLEYBALL_PRM_DISPLAY_CHANGE = VOLLEYBALL_GRP_DISPLAY + 1;

    /*-------------------------------------------------------------------------------*/
    /*                                  TIME_OUT                                     */
    /*-------------------------------------------------------------------------------*/
    // Note: sub groups of the time out group:
    // - manual_set_decisive => when team start manually a time out in the decisive set
    // - technical => technical time out
    // - buzzer => buzzers of the time out
    int VOLLEYBALL_GRP_TIME_OUT = VOLLEYBALL_GRP + 30000;
    /**
     * Sub groups are time out + 10 (technical), + 20 (buzzer) and + 30 (manual in the decisive
     * set). Their parameters count up from + 1 and stay below the next sub group.
     */
    int VOLLEYBALL_GRP_TIME_OUT_MANUAL_SET_DECISIVE = VOLLEYBALL_GRP_TIME_OUT + 30;
    /**
     * With base B, the number is B + 30031 and the duration B + 30032.
     */
    int VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_NUMBER = VOLLEYBALL_GRP_TIME_OUT_MANUAL_SET_DECISIVE + 1;
    int VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_DURATION = VOLLEYBALL_GRP_TIME_OUT_MANUAL_SET_DECISIVE + 2;

    /**
     * Technical time outs have two point thresholds, each a separate parameter; with base B the
     * first is B + 30012 and the second B + 30013.
     */
    int VOLLEYBALL_GRP_TIME_OUT_TECHNICAL = VOLLEYBALL_GRP_TIME_OUT + 10;
    int VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION = VOLLEYBALL_GRP_TIME_OUT_TECHNICAL + 1;
    int VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_1 = VOLLEYBALL_GRP_TIME_OUT_TECHNICAL + 2;
    int VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_2 = VOLLEYBALL_GRP_TIME_OUT_TECHNICAL + 3;

    /*-------------------------------------------------------------------------------*/
    /*                                  BUZZER_TIME_OUT                              */
    /*-------------------------------------------------------------------------------*/
    /**
     * Buzzer for time out
     */
    int VOLLEYBALL_GRP_TIME_OUT_BUZZER = VOLLEYBALL_GRP_TIME_OUT + 20;
    /**
     * before the end of time out
     */
    int VOLLEYBALL_PRM_TIME_OUT_BUZZER_BEFORE_END = VOLLEYBALL_GRP_TIME_OUT_BUZZER + 1;
    /**
     * at the end of time out
     */
    int VOLLEYBALL_PRM_TIME_OUT_BUZZER_END = VOLLEYBALL_GRP_TIME_OUT_BUZZER + 2;
    /**
     * at the start of time out
     */
    int VOLLEYBALL_PRM_TIME_OUT_BUZZER_START = VOLLEYBALL_GRP_TIME_OUT_BUZZER + 3;
    /**
     * duration of the end buzzer of time out
     */
    int VOLLEYBALL_PRM_TIME_OUT_BUZZER_DURATION_END = VOLLEYBALL_GRP_TIME_OUT_BUZZER + 4;
    //Demande activation buzzer fin break
    int VOLLEYBALL_PRM_TIME_OUT_BUZZER_BREAK_END_ACTIVATION = VOLLEYBALL_GRP_TIME_OUT_BUZZER + 5;

    /*-------------------------------------------------------------------------------*/
    /*                                  GRP VARIOUS                                  */
    /*-------------------------------------------------------------------------------*/
    int VOLLEYBALL_GRP_VARIOUS = VOLLEYBALL_GRP + 50000;
    //number of player change under rotation
    int VOLLEYBALL_PRM_NB_PLAYER_ROTATION = VOLLEYBALL_GRP_VARIOUS + 1;

    /*-------------------------------------------------------------------------------*/
    /*                                  Groupe ACTION                                */
    /*-------------------------------------------------------------------------------*/

    /**
     * Primary key of the group Action
     */
    int VOLLEYBALL_GRP_ACTION = VOLLEYBALL_GRP + 60000;

    /**
     * Primary key of the watch table
     */
    int VOLLEYBALL_PRM_ACTION_WATCH_TABLE = VOLLEYBALL_GRP_ACTION + 1;

    /* ---------------------------- */
    /*         Method               */
    /* ---------------------------- */

    @Override
    TimeOutDTO getTimeOutInfo();

    /**
     * action to wanted make manual or automatic (set and set decisive)
     *
     * @param team  home or guest
     * @param start start or stop
     */
    void actionOnManualTimeOutChrono(EnumTypeTeam team, EnumChronoAction start);

    /**
     * Unlike the manual time out it takes no team, so a technical time out is not tied to either
     * side.
     */
    void actionOnTechnicalTimeOutChrono(EnumChronoAction chronoAction);

    /**
     * @return number of player change for home
     */
    Integer getNbOfPlayerChangeHome();

    /**
     * @return number of player change for guest
     */
    Integer getNbOfPlayerChangeGuest();

    @Override
    void setKlaxonEventForTimeOut(EnumTypeTeam team, boolean coachFlag);

    /**
     * Takes primitive ints while the getters return Integer, so callers of the getters should
     * allow for null.
     */
    void setNbOfPlayerChange(int home, int guest);
}
