package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.KoInjuryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;

/**
 * Implements all sport service for Fight.
 */
public interface FightSportService extends SportService {

    /**
     * Default advantage name 1.
     */
    String ADVANTAGE1_DEFAULT_NAME = "IPPON";

    /**
     * Default advantage name 2.
     */
    String ADVANTAGE2_DEFAULT_NAME = "WAZA-ARI";

    /**
     * Default advantage name 3.
     */
    String ADVANTAGE3_DEFAULT_NAME = "YUKO";

    /**
     * Default advantage name 4.
     */
    String ADVANTAGE4_DEFAULT_NAME = "KOKA";

    /** home injury watch code. */
    String WATCH_INJURY_HOME = "W_INJ_H";

    /** guest injury watch code. */
    String WATCH_INJURY_GUEST = "W_INJ_G";

    /**
     * Default category name 1.
     */
    String CAT1_DEFAULT_NAME = "CAT 1";

    /**
     * Default category name 2.
     */
    String CAT2_DEFAULT_NAME = "CAT 2";


    /** max number of game advantage */
    int FIGHT_MAX_NUMBER_OF_GAME_ADVANTAGE = 9;

    /** max number of advantages */
    int FIGHT_MAX_NUMBER_OF_ADVANTAGES = 50;

    // Fight second order group identifier
    /** group overtime. */
    int FIGHT_GRP_OVERTIME = 104020000;
    /** prm activated. */
    int FIGHT_PRM_OVERTIME = FIGHT_GRP_OVERTIME + 2;
    /** group time out. */
    int FIGHT_GRP_TIME_OUT = 104030000;
    /** time out buzzer group. */
    int FIGHT_GRP_TIME_OUT_PLOTS = FIGHT_GRP_TIME_OUT + 1;
    /** Time out valid during x secondes. */
    int FIGHT_PRM_TIME_OUT_DURATION = FIGHT_GRP_TIME_OUT + 2;
    /** activation of plots on time out. */
    int FIGHT_PRM_TIME_OUT_PLOTS_ACTIVATE = FIGHT_GRP_TIME_OUT + 3;
    /** injury valid during x secondes. */
    int FIGHT_PRM_INJURY_DURATION = FIGHT_GRP_TIME_OUT + 5;
    /** injury repeat horn time. */
    int FIGHT_PRM_INJURY_HORN = FIGHT_GRP_TIME_OUT + 6;
    /** activation of plots on before time out end. */
    int FIGHT_INJURY_PRM_TIME_OUT_BUZZER_BEFOR_END_WHEN_BUZZ = FIGHT_GRP_TIME_OUT + 7;
    /** injury buzzer duration. */
    int FIGHT_INJURY_PRM_TIME_OUT_BUZZER_DURATION = FIGHT_GRP_TIME_OUT + 8;
    /** group time out buzzer. */
    int FIGHT_GRP_TIME_OUT_BUZZER = 104040000;
    /** activation at the end. */
    int FIGHT_PRM_TIME_OUT_BUZZER_END_ACTIVATION = FIGHT_GRP_TIME_OUT_BUZZER + 10;
    /** activation before the end. */
    int FIGHT_PRM_TIME_OUT_BUZZER_BEFOR_END_ACTIVATION = FIGHT_GRP_TIME_OUT_BUZZER + 12;
    /** activation at start. */
    int FIGHT_PRM_TIME_OUT_BUZZER_START_ACTIVATION = FIGHT_GRP_TIME_OUT_BUZZER + 13;
    /** activation on time out. */
    int FIGHT_PRM_TIME_OUT_BUZZER_BEFOR_END_WHEN_BUZZ = FIGHT_GRP_TIME_OUT_BUZZER + 15;
    /** common duration. */
    int FIGHT_PRM_TIME_OUT_BUZZER_DURATION = FIGHT_GRP_TIME_OUT_BUZZER + 16;
    /** group advantage. */
    int FIGHT_GRP_ADVANTAGE = 104060000;
    /** advantage 1 group. */
    int FIGHT_GRP_ADVANTAGE_1 = FIGHT_GRP_ADVANTAGE + 10;
    /** advantage 1 name. */
    int FIGHT_PRM_ADVANTAGE_1_NAME = FIGHT_GRP_ADVANTAGE_1 + 1;
    /** advantage 1 activated. */
    int FIGHT_PRM_ADVANTAGE_1_ACTIVATED = FIGHT_GRP_ADVANTAGE_1 + 2;
    /** advantage 1 time. */
    int FIGHT_PRM_ADVANTAGE_1_TIME = FIGHT_GRP_ADVANTAGE_1 + 3;
    /** advantage 1 automatic gain advantage. */
    int FIGHT_PRM_ADVANTAGE_1_GAIN_AUTO = FIGHT_GRP_ADVANTAGE_1 + 4;
    /** advantage 1 activation buzzer time. */
    int FIGHT_PRM_ADVANTAGE_1_BUZZER = FIGHT_GRP_ADVANTAGE_1 + 5;
    /** advantage 2 group. */
    int FIGHT_GRP_ADVANTAGE_2 = FIGHT_GRP_ADVANTAGE + 20;
    /** advantage 2 name. */
    int FIGHT_PRM_ADVANTAGE_2_NAME = FIGHT_GRP_ADVANTAGE_2 + 1;
    /** advantage 2 activated. */
    int FIGHT_PRM_ADVANTAGE_2_ACTIVATED = FIGHT_GRP_ADVANTAGE_2 + 2;
    /** advantage 2 time. */
    int FIGHT_PRM_ADVANTAGE_2_TIME = FIGHT_GRP_ADVANTAGE_2 + 3;
    /** advantage 2 automatic game advantage. */
    int FIGHT_PRM_ADVANTAGE_2_GAIN_AUTO = FIGHT_GRP_ADVANTAGE_2 + 4;
    /** advantage 2 activation buzzer time. */
    int FIGHT_PRM_ADVANTAGE_2_BUZZER = FIGHT_GRP_ADVANTAGE_2 + 5;
    /** advantage 3 group. */
    int FIGHT_GRP_ADVANTAGE_3 = FIGHT_GRP_ADVANTAGE + 30;
    /** advantage 3 name. */
    int FIGHT_PRM_ADVANTAGE_3_NAME = FIGHT_GRP_ADVANTAGE_3 + 1;
    /** advantage 3 activated. */
    int FIGHT_PRM_ADVANTAGE_3_ACTIVATED = FIGHT_GRP_ADVANTAGE_3 + 2;
    /** advantage 3 time. */
    int FIGHT_PRM_ADVANTAGE_3_TIME = FIGHT_GRP_ADVANTAGE_3 + 3;
    /** advantage 3 automatic gain advantage. */
    int FIGHT_PRM_ADVANTAGE_3_GAIN_AUTO = FIGHT_GRP_ADVANTAGE_3 + 4;
    /** advantage 3 activation buzzer time. */
    int FIGHT_PRM_ADVANTAGE_3_BUZZER = FIGHT_GRP_ADVANTAGE_3 + 5;
    /** advantage 4 group. */
    int FIGHT_GRP_ADVANTAGE_4 = FIGHT_GRP_ADVANTAGE + 40;
    /** advantage 4 name. */
    int FIGHT_PRM_ADVANTAGE_4_NAME = FIGHT_GRP_ADVANTAGE_4 + 1;
    /** advantage 4 activated. */
    int FIGHT_PRM_ADVANTAGE_4_ACTIVATED = FIGHT_GRP_ADVANTAGE_4 + 2;
    /** advantage 4 time. */
    int FIGHT_PRM_ADVANTAGE_4_TIME = FIGHT_GRP_ADVANTAGE_4 + 3;
    /** advantage 4 automatic game advantage. */
    int FIGHT_PRM_ADVANTAGE_4_GAIN_AUTO = FIGHT_GRP_ADVANTAGE_4 + 4;
    /** advantage 4 activation buzzer time. */
    int FIGHT_PRM_ADVANTAGE_4_BUZZER = FIGHT_GRP_ADVANTAGE_4 + 5;
    /** game point difference. */
    int FIGHT_PRM_GAME_POINT_DIFFERENCE = FIGHT_GRP_ADVANTAGE + 50;
    /** advantage point. */
    int FIGHT_PRM_ADVANTAGE_POINT = FIGHT_GRP_ADVANTAGE + 51;
    /** group faults. */
    int FIGHT_GRP_FAULTS = 104080000;
    /** faults raz time. */
    int FIGHT_PRM_FAULTS_RAZ = FIGHT_GRP_FAULTS + 1;
    /** group penalty. */
    int FIGHT_GRP_PENALTY = 104090000;
    /** penalty types number max. */
    int FIGHT_PRM_PENALTY_NUMBER_MAX = FIGHT_GRP_PENALTY + 1;
    /** penalties names. */
    int FIGHT_PRM_PENALTY_NAME = FIGHT_GRP_PENALTY + 2;
    /** A winner at the end of the round is it automatic? */
    int FIGHT_PRM_WIN_GAME_AUTO = FIGHT_GRP_PENALTY + 3;

    /**
     * @param currentGame for fight
     * @return timeMax for the currentGameNumber
     */
    Long timeMaxPeriod(final int currentGame);

    /**
     * Start next game. it can change currentPeriod.
     *
     * @param currentPeriod current round
     */
    boolean nextPeriod(final int currentPeriod);

    /**
     * true if time == timeMax or chronoState == END
     *
     * @return true if time >= timeMax or chronoState == END
     */
    boolean endOfCurrentPeriod();

    /**
     * Update general chrono master.
     *
     * @param timeMax         The max duration of the chronometer (not a value!).
     * @param direction       Direction of the duration.
     * @param currentTimeZero Zero time for the current time.
     */
    boolean updateChronoMaster(final Long timeMax, final boolean direction, final int currentTimeZero);

    /**
     * Update chrono with direction.
     *
     * @param direction TRUE => duration, FALSE => countdown
     * @return true if the chrono is running
     */
    boolean updateChronoMasterOnlyBuzzer(final boolean direction);

    /**
     * Get the Time out dto config.
     *
     * @return TimeOutDTO.
     */
    @Override
    TimeOutDTO getTimeOutInfo();

    /**
     * Check main buzzer to the end of period.
     *
     * @return main buzzer
     */
    boolean isMainBuzzer();

    /**
     * start/stop a timeOut with dto
     *
     * @param type   concerned team
     * @param action chrono action
     */
    @Override
    void actionOnTimeOutChrono(EnumTypeTeam type, EnumChronoAction action);

    /**
     * set the timeout buzzer on chrono
     *
     * @param type     concerned team
     * @param activate buzzer activation indicator
     */
    @Override
    void setKlaxonEventForTimeOut(EnumTypeTeam type, boolean activate);

    /**
     * change regulation time
     * @param value new value
     */
    void setAdditionalTime(final int value);


    /**
     * Adds to or removes from the given team's score or fault of kind eventType, as isAdding says.
     * idParam is an int id. Ids in this interface are built as group + offset, e.g.
     * FIGHT_PRM_ADVANTAGE_2_BUZZER = 104060000 + 20 + 5 = 104060025. The caller reads the result
     * from the boolean. isValidation is passed through with the change.
     */
    boolean changePlayerPointOrFaultFighter(final EnumTypeTeam type, final boolean isAdding, final EnumTypeFightScore eventType, final int idParam, final boolean isValidation);

    /**
     * change the score value and update match score.
     *
     * @param list scores to apply
     */
    public void updatePlayerPointOrFaultFighter(final ArrayList<FightScoreDTO> list);

    /**
     * Despite the get prefix, this returns nothing. The advantage list itself is read through
     * getAvantageInfoDTO.
     */
    void getAvantageInfo();

    /**
     * Declares the given team the winner of the match. FIGHT_PRM_WIN_GAME_AUTO is the parameter
     * that decides whether a round winner is set automatically.
     */
    void setMatchWin(final EnumTypeTeam team);

    /**
     * Get the avantage dto config.
     *
     * @return FightScoreDTO.
     */
    ArrayList<FightScoreDTO> getAvantageInfoDTO();

    /**
     * Set the category names.
     *
     * @param name1 first category name
     * @param name2 second category name
     */
    @Override
    void setCategoryInfo(final String name1, final String name2);

    /**
     * Get the ko injury info.
     * @return KoInjuryDTO.
     */
    KoInjuryDTO getKoInjuryDTOInfo();

    /**
     * start/stop a koInjury chrono with dto
     *
     * @param team   concerned team
     * @param action chrono action
     */
    void actionOnKoInjuryChrono(EnumTypeTeam team, EnumChronoAction action);

    /**
     * set the koInjury cklaxon
     *
     * @param team     concerned team
     * @param activate buzzer activation indicator
     */
    void setKlaxonEventForKoInjury(EnumTypeTeam team, boolean activate);

    /**
     * Records which team holds the advantage. getTeamWithAdvantage below is the matching read
     * side.
     */
    void updateAdvantageTeam(final EnumTypeTeam team);

    /**
     * Read side of updateAdvantageTeam.
     */
    EnumTypeTeam getTeamWithAdvantage();

    /**
     * Get the max number of game advantage
     * @return number of game advantage max
     */
    int getMaxNumberOfGameAdvantage();

    /**
     * Get the max number of advantages
     * @return the max number of advantages
     */
    int getMaxNumberOfAdvantages();

    /**
     * Adds nPoint points to the team in a single call. For example, nPoint = 3 adds three points
     * at once rather than through three separate one-point additions.
     */
    void addNPointToTeam(EnumTypeTeam team, int nPoint);

    /**
     * Despite the N in the name and the parameter name enumList, this takes one EnumTypeFightScore
     * value and no count or list. That value gives the kind of advantage the team receives.
     */
    void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore enumList);
}
