/*
 * Declares the contract of the sport scoring service. It lists constants that name display pages
 * and give the integer ids of sport parameters and their groups. It also lists the operations a
 * console calls to set up teams and players, move between game phases, drive the chronos, change
 * scores and faults, and manage time-outs. Being an interface, it holds no state: every constant
 * is implicitly public, static and final, and every method here is abstract, so all behaviour
 * comes from an implementing class.
 */
package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.BeforeGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;
import java.util.Map;

public interface SportService {

    /**
     * Shares the int type of getPeriod and getPeriodHard, so it can be compared directly with the
     * values they return; being negative, it cannot equal any non-negative period number.
     */
    int PERIOD_BEFOREGAME = -98;

    // Page de regie
    String WATCH_BEFORE_GAME = "AV-MATCH";
    /**
     * These labels are compile-time String constants, so the compiler inlines them into callers,
     * and changing one means rebuilding those callers.
     */
    String WATCH_GAME = "TPS-JEU";
    String WATCH_INTER_PERIOD = "INTER-PER";
    String WATCH_POSSESSION_GAME = "POSSES";
    String WATCH_GAME_INSTANT_OF_GAME = "TPS-INST";
    String WATCH_TIMEOUT_HOME = "TM_HOME";
    String WATCH_TIMEOUT_GUEST = "TM_GUEST";

    /**
     * Each of these five top-level ids is a multiple of 1000000. Every GRP_ and PRM_ id below lies
     * between SPORT_GRP and SET_SPORT_GRP, that is in the 100000000 to 100999999 span; the highest
     * is 100110024.
     */
    int SPORT_GRP = 100000000;
    int SET_SPORT_GRP = 101000000;
    int POINT_FAULT_SPORT_GRP = 102000000;
    int PENALTY_SPORT_GRP = 103000000;
    int FIGHT_SPORT_GRP = 104000000;

    /**
     * Computed by calling EnumTime when the interface is initialised, so unlike the int ids this
     * is not a compile-time constant, and it carries whatever unit EnumTime.getTime returns.
     */
    long DEFAULT_MAINTAIN_DURATION = EnumTime.SECOND.getTime(); // 1 sec.
    /**
     * Always exactly twice DEFAULT_MAINTAIN_DURATION, since both read the same EnumTime value.
     */
    long DEFAULT_BUZZER_DURATION = 2 * EnumTime.SECOND.getTime(); // 2 sec.

    /* LES GRP */
    int GRP_GAME = 100010000;
    /**
     * Parameter ids here are their group id plus a small offset, e.g. PRM_GAME_PERIOD_NUMBER is
     * 100010000 + 1. Values such as 100010008 and 100010009 are not used by any constant shown, so
     * a new id may go there only if no other constant already holds that value.
     */
    int PRM_GAME_PERIOD_NUMBER = 100010001;
    int PRM_GAME_PERIOD_TIME = 100010002;
    int PRM_GAME_PERIOD_MODE = 100010003;
    int PRM_GAME_PERIOD_CUMUL = 100010004;
    int PRM_GAME_BUZZER_END_PERIOD = 100010005;
    int PRM_GAME_STOP_END_PERIOD = 100010006;
    int PRM_GAME_BUZZER_SOUND_CUSTOM = 100010007;
    int PRM_GAME_STOP_HALF_LAST_PERIOD = 100010010;

    /**
     * Unlike GRP_GAME, this group id does not end in zeros; its parameters follow at 100010012 and
     * 100010013, and the ids 100010020 to 100010022 come after them in the same run.
     */
    int GRP_GAME_DISPLAY_WATCH = 100010011;
    int PRM_GAME_DISPLAY_WATCH = 100010012;
    int PRM_GAME_DISPLAY_INSTANTE_GAME = 100010013;
    int PRM_GAME_LAST_MINUTE_IN_TENTH_SECOND = 100010020;
    int PRM_GAME_BUZZER_BEFORE_END_PERIOD = 100010021;
    int PRM_GAME_LAST_MINUTE_IN_TENTH_SECOND_WITHOUT_0_UNDER_10 = 100010022;


    int GRP_BEFORE_GAME = 100090000;
    int PRM_BEFORE_GAME_DURATION = 100090001;

    int GRP_BEFORE_GAME_BUZZER = 100090010;
    int PRM_BEFORE_GAME_BUZZER_END_ACTIVATION = 100090011;
    int PRM_BEFORE_GAME_BUZZER_DURATION_END = 100090012;
    int PRM_BEFORE_GAME_BUZZER_DURATION_END_2 = 100090013;

    int GRP_OVERTIME = 100020000;
    int PRM_OVERTIME_NUMBER = 100020002;
    int PRM_OVERTIME_TIME = 100020003;
    int PRM_OVERTIME_TIME_BREAK = 100020004;
    int PRM_OVERTIME_PERIOD_MODE = 100020005;

    int GRP_BREAKTIME = 100030000;
    int PRM_BREAKTIME_HALFTIME = 100030001;
    int PRM_BREAKTIME_INTER_PERIOD = 100030002;
    int PRM_BREAKTIME_BETWEEN_PERIOD_AND_OVERTIME = 100030003;
    int PRM_BREAKTIME_START_AUTO = 100030004;
    int PRM_BREAKTIME_CAN_CORRECTION = 100030005;

    int GRP_BREAKTIME_BUZZER_BREAK = 100030010;
    int PRM_BREAKTIME_BUZZER_BREAK_DURATION_BUZZER_BEFORE_END = 100030011;
    int PRM_BREAKTIME_BUZZER_BREAK_TIME_BUZZER_BEFORE_END = 100030012;
    int PRM_BREAKTIME_BUZZER_BREAK_DURATION_BUZZER_END = 100030013;
    int PRM_BREAKTIME_BUZZER_BREAK_END_ACTIVATION = 100030014;

    int GRP_BREAKTIME_BUZZER_INTER_PERIOD = 100030020;
    int PRM_BREAKTIME_BUZZER_INTER_PERIOD_TIME_BUZZER_BEFORE_END = 100030022;
    int PRM_BREAKTIME_BUZZER_INTER_PERIOD_END_ACTIVATION = 100030024;

    int GRP_VARIOUS = 100040000;
    int PRM_VARIOUS_MAINTAINING_RESULT = 100040001;
    int PRM_VARIOUS_BIP = 100040003;
    int PRM_VARIOUS_SHOOTOUT_COUNTDOWN = 100040011;

    int GRP_ACTION = 100060000;
    int PRM_ACTION_MESSAGE_ALPHA = 100060001;
    int PRM_ACTION_POSSESSION = 100060002;
    int PRM_ACTION_REMPLACEMENT = 100060003;
    int PRM_ACTION_CATEGORY = 100060004;
    int PRM_ACTION_NEXT_PERIOD = 100060005;
    int PRM_ACTION_REVERSE_TEAM = 100060006;

    int GRP_EVENT = 100070000;

    int GRP_DURATION_BUZZER = 100080000;
    int PRM_DURATION_BUZZER_BEFORE_GAME = 100080001;
    int PRM_DURATION_BUZZER_TIME_OUT = 100080002;
    int PRM_DURATION_BUZZER_BREAK = 100080003;
    int PRM_DURATION_BUZZER_PENALTY = 100080004;

    int GRP_TIME_OUT = 100110000;
    int PRM_TIME_OUT_LONG_TIME = 100110002;
    int PRM_TIME_OUT_SHORT_TIME = 100110003;

    int GRP_TIME_OUT_BUZZER = 100110010;
    int PRM_TIME_OUT_BUZZER_TIME_BEFORE_END = 100110012;
    int PRM_TIME_OUT_BUZZER_BREAK_END_ACTIVATION = 100110014;
    int PRM_TIME_OUT_BUZZER_START_ACTIVATION = 100110015;

    /**
     * By value, 100110016 continues the GRP_TIME_OUT_BUZZER run right after 100110015, as do the
     * two on-goal ids that follow.
     */
    int PRM_TIME_OUT_DISPLAY_ON_MASTER = 100110016;

    int PRM_TIME_OUT_TIME_OUT_ON_GOAL = 100110017;
    int PRM_TIME_OUT_TIME_OUT_ON_GOAL_DIRECTLY = 100110018;

    int GRP_TIME_OUT_PLOTS = 100110020;
    int PRM_TIME_OUT_PLOTS_NUMBER = 100110021;
    int PRM_TIME_OUT_PLOTS_RAZ = 100110022;
    int PRM_TIME_OUT_START_AUTO = 100110023;
    int PRM_TIME_OUT_MAX_PER_TEAM_PER_PERIOD = 100110024;

    /**
     * Declared among the time-out ids, but its value falls under GRP_EVENT (100070000); it is the
     * only parameter id shown in that group's range.
     */
    int PRM_EVENT_TIME_OUT = 100070002;

    int GRP_CATEGORY = 100100000;
    int PRM_CATEGORY_NAME = 100100001;
    int PRM_CATEGORY_NAME_2 = 100100002;

    TeamDTO createTeam(EnumSport sport, String teamName);

    TeamDTO getOrCreateTeam(TeamDTO teamDTO);

    TeamDTO createNewTeam(TeamDTO team);

    TeamDTO getDefaultNewTeamDTO(EnumSport sportACreer);

    void requestToStartGame();

    void readyToStartGame(EnumPupitreState state);

    @Deprecated
    boolean startNewGame();

    /**
     * Declares the checked Exception, so any call made through this interface type must catch or
     * rethrow it.
     */
    void initialisationScoreboard() throws Exception;

    void reinitialisationBeforeGame();

    void setGamePhase(EnumGamePhase phase);

    boolean teamInitNameForHard(EnumTypeTeam typeTeam, String shortName);

    boolean playerDeInitForHard(EnumTypeTeam typeTeam, String licence);

    boolean playerInitForHard(EnumTypeTeam typeTeam, String licence, String name);

    boolean teamPlayerInitialisation(EnumTypeTeam typeTeam, TeamGame equipeDto);

    boolean teamPlayerSetSelection(EnumTypeTeam typeTeam, TeamGame fullTeamGameFromTeam);

    boolean teamInitialisation(EnumTypeTeam typeTeam, TeamGame equipeDto);

    boolean teamPlayerSetSelectionInitialisation(EnumTypeTeam typeTeam, TeamGame fullTeamGameFromTeam, boolean sendPlayers, boolean shouldResetSelectState);

    boolean isParamLongConfig(Integer id);

    boolean updateChrono();

    /**
     * Two overloads: one receives the GameHistoryDTO entry to undo, while the no-argument form
     * below leaves the choice of entry to the implementation.
     */
    boolean actionUndoButton(GameHistoryDTO history);

    boolean actionUndoButton();

    /**
     * The two lists are separate parameters, and nothing in the signature ties their sizes or
     * order together, so the implementation defines how entries and ids correspond.
     */
    boolean actionUpdateTimeGameHistory(List<GameActionDTO> historyGameActionList, List<Integer> idList);

    void changePoint(EnumTypeTeam typeTeam, int tempsNewPoints);

    void changePlayerPoint(EnumTypeTeam typeTeam, int newPoint, int idGameTypeTeam, boolean updateTeam, EnumTypeGoal typeGoal);

    void editPlayer(EnumTypeTeam typeTeam, List<PlayerGame> listPlayer, boolean sameList);

    /**
     * Fonction permettant d'update les joueurs et l'equipe dans un seule et même action.
     * @param typeTeam l'équipe qui doit être mise à jour.
     * @param teamShortName LE nom cours de l'équipe (peut être nul lors de l'initialisation d'un match)
     * @param idSportSelection l'identifiant de la sélection (peut être nul lors de l'initialisation d'un match)
     * @param players la liste des joueurs à envoyer sur le dashboard.
     * @param editTeam si l'on doit mettre à jour les informations de l'équipe.
     * @param editPlayer si l'on doit mettre à jour les informations de tous les joueurs.
     */
    void editTeamAndPlayer(EnumTypeTeam typeTeam, String teamShortName, Integer idSportSelection, List<PlayerGame> players, boolean editTeam, boolean editPlayer);

    boolean isSendPlayerFaultToHard();

    void changeFault(EnumTypeTeam typeTeam, int value);

    void changePlayerFault(EnumTypeTeam typeTeam, int newFault, int idTeamGame, boolean updateTeam);

    void changeFaultPlayerAndTeam(EnumTypeTeam typeTeam, int newFault, int idTeamGame, boolean updateTeam);

    /**
     * Same shape as changeFaultPlayerAndTeam (team type, new value, team-game id, updateTeam
     * flag), plus the extra sendEventUnderEnable flag.
     */
    void changePointPlayerAndTeam(EnumTypeTeam typeTeam, int newPoints, int idTeamGame, boolean updateTeam, boolean sendEventUnderEnable);

    GroupParameterDTO getParameterModelBySport();

    void beforeGameToStartGame();

    BeforeGameDTO getChronoBeforeGame();

    BeforeGameDTO updateValueChronoBeforeGame(long duration);

    boolean updateBuzzerBeforeGame(boolean isStart);

    int getPeriod();

    void reloadGame();

    void quitGame(boolean lock);

    @Deprecated
    String getVersion();

    int getPeriodHard();

    void changeDisplayMode();

    boolean isPlayerDisplayBoard();

    boolean isForcePlayersToResend();

    /**
     * Takes an int id of the same type as the PRM_ constants together with an Integer-keyed map,
     * so a PRM_ id autoboxes directly into a key for that map.
     */
    Object getValueForGroupParameter(int valueId, ParametersSportDTO item, Map<Integer, Object> mapValeur);

    void sendMeAllEventForTheCurrentGame();

    boolean activatedDisplayTimeGame();

    /**
     * Returns a boxed Integer, so a caller unboxing it into an int gets a NullPointerException if
     * an implementation returns null.
     */
    Integer getDefaultHdmi();

    /**
     * This setter returns a boolean, while setLayoutRevert returns void, so callers should not
     * expect the two setters to report results in the same way.
     */
    boolean setHomeOnLeft(boolean isHomeOnLeft);

    boolean isHomeOnLeft();

    void setCategoryInfo(String categoryName, String categoryLibelle);

    EnumMatchState getStateOfMatch();

    void actionStopButton(int typePortage);

    void actionStopButtonManual(int typePortage);

    void actionStartButtonManual(int typePortage);

    List<PlayerDTO> getDefaultPlayersDTO();

    List<CoachDTO> getDefaultCoachsDTO();

    boolean isLayoutRevert();

    void setLayoutRevert(boolean layoutRevert);

    boolean updateNumberTimeOut(EnumTypeTeam typeTeam, int timeOut);

    TimeOutDTO getTimeOutInfo();

    /**
     * Parameter names such as home and buzzer, and none and pause below, do not restrict the
     * arguments: any EnumTypeTeam or EnumChronoAction constant, or null, can be passed.
     */
    void actionOnShortTimeOutChrono(EnumTypeTeam home, EnumChronoAction buzzer);

    void actionOnTimeOutChrono(EnumTypeTeam none, EnumChronoAction pause);

    /**
     * Despite the parameter name, any EnumTypeTeam value can be given, and status sets the klaxon
     * flag for that team.
     */
    void setKlaxonEventForTimeOut(EnumTypeTeam home, boolean status);
}
