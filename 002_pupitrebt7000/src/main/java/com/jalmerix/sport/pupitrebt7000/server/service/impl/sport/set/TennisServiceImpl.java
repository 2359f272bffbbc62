/*
 * Scores a tennis match whose state lives in the session reached through ServiceFacade.INSTANCE.
 * changePoint adds points to the game with the highest order in the set with the highest order.
 * endGameOfSet, endSet and winSet then close that game, set or match and append the next game or
 * set. Undo replays a point with a negative value, and when a game would drop below zero,
 * backGameOfSet removes it so the previous game or set reopens. Manual edits of the set list or of
 * the current game are checked against the games-per-set, tie-break, super tie-break and advantage
 * parameters, and the server is rebuilt from the servers stored on earlier games.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.ScoreOnBoard;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTennisPoint;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSingleDouble;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.GameTeamWinEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetTeamWithServiceEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamSetPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.TennisService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BT7000 Tennis service implementation
 */
public class TennisServiceImpl extends SetSportServiceImpl implements TennisService {

    /**
     * Shared instance. Because the constructor is protected, new instances can only come from this
     * package or from subclasses, and the cached parameter model is held per instance.
     */
    public static final TennisServiceImpl INSTANCE = new TennisServiceImpl();
    /**
     * Group parametres for sport
     */    
    private GroupParameterModel parameterModel = null;

    /**
     * Protected Constructor
     */
    protected TennisServiceImpl() {
        this.version = "2.9A10";
        // The player ids handled by the service rotation further down are likewise only 1 and 2,
        // flipped with the pattern id == 1 ? 2 : 1.
        this.nbPlayerMax = 2;
        // Both ids go on the not-used list. TENNIS_PRM_ACTION_WATCH_TABLE is still declared in the
        // {TOUCHES} group with its enable flag taken from getEnable, and
        // TENNIS_PRM_VARIOUS_BREAK_SETS is also put on the long-value list.
        listParamNotUseOrNotDevelop.add(TENNIS_PRM_VARIOUS_BREAK_SETS);
        listParamNotUseOrNotDevelop.add(TENNIS_PRM_ACTION_WATCH_TABLE);
        listParamUsedLong.add(TENNIS_PRM_VARIOUS_BREAK_SETS); // TODO gerer si les applis utilise les indications de longueurs
    }

    /**
     * The parameter tree is built on the first call and cached in parameterModel, so later calls
     * skip the builder. The ids declared here are the keys read later with getValueForParam, for
     * example TENNIS_PRM_GAME_TIE_BREAK in getValueTieBreak.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        if (parameterModel == null) {
            final GroupBuilder builderDefault = GroupBuilder.get();

            // Match rules. The first field is bounded by the min and max ids of EnumSingleDouble,
            // and isGameSimple compares it with SINGLE. 101010001 defaults to 2 within 1 to 3 and
            // feeds the deciding-set formula 2n - 1 in getValueSuperTieBreak, so the default makes
            // set 3 the deciding set. Games per set defaults to 6 and tie-break to 7. Super
            // tie-break defaults to 0, which keeps getValueSuperTieBreak at 0 unless a
            // configuration raises it.
            builderDefault.startSubGroup(100010000, "{MATCH}").addIntegerField(101010004, "", EnumSingleDouble.SINGLE.getId(), EnumUtils.getMinId(EnumSingleDouble.class), EnumUtils.getMaxId(EnumSingleDouble.class), 1, false, 4).addIntegerField(101010001, "", 2, 1, 3, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 2).addIntegerField(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, "", 6, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1).addIntegerField(TENNIS_PRM_GAME_TIE_BREAK, "", 7, 1, 20, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 3).addIntegerField(TENNIS_PRM_GAME_SUPER_TIE_BREAK, "", 0, 1, 20, 1, true).addBooleanField(TENNIS_PRM_GAME_ADVANTAGE, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER, 5).addBooleanField(TENNIS_PRM_GAME_GAME_WITHOUT_POINT, "", false, false).endSubGroup();
            // Display group. winSet reads 101020001 as the INTER-SET duration: 60 seconds by
            // default, in one-second steps up to 360. When it reads as 0, winSet skips INTER-SET
            // and runs only INTER-MAI.
            builderDefault.startSubGroup(101020000, "{AFFICHAGE}", EnumTypeUser.USER).addBooleanField(101020003, "", true, true, EnumTypeUser.USER, getEnable(101020003, EnumTypeUser.USER)).addTimeField(101020001, "", 60 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 360 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER).addBooleanField(101020004, "", false, true, EnumTypeUser.USER, getEnable(101020004, EnumTypeUser.USER)).endSubGroup();
            // Miscellaneous group. 100040001, 10 seconds by default, is the INTER-MAI duration,
            // and winSet raises it to DEFAULT_MAINTAIN_DURATION whenever it is lower.
            builderDefault.startSubGroup(100040000, "{DIVERS}").addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER).addBooleanField(100040003, "", false, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER)).addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER).addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup();
            builderDefault.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE).addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE)).addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE).addBooleanField(101030001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE).addBooleanField(TENNIS_PRM_ACTION_WATCH_TABLE, "", false, true, EnumTypeUser.NONE, getEnable(TENNIS_PRM_ACTION_WATCH_TABLE, EnumTypeUser.NONE)).endSubGroup();
            // The three horn fields are all given 2 seconds for each time value passed. The last
            // boolean, 101100001, is read by winSet to decide whether INTER-SET starts and
            // activates by itself after a set.
            builderDefault.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE).addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE).addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE).addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE).addBooleanField(101100001, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE).endSubGroup();

            parameterModel = builderDefault.getRoot();
        }

        // This runs on every call, so each caller receives a conversion of the one cached model.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        return null;
    }

    /**
     * Seeds five blocked TENNIS configurations at positions 1 to 5, but only when none exists yet
     * for the sport, so repeated calls do not duplicate them. Each preset differs from the
     * parameter defaults only through its values map.
     */
    @Override
    public void initialisationConfigModel() {
        if (!isConfModel(EnumSport.TENNIS)) {
            ConfigModel vConf = new ConfigModel();

            vConf.setName("tennis_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.TENNIS);
            vConf.setBlocked(true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("tennis_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.TENNIS);
            vConf.setBlocked(true);
            // The second preset sets 101010001 to 3, which moves the deciding set used by
            // getValueSuperTieBreak from order 3 to order 5 (3 * 2 - 1).
            vConf.getValues().put(101010001, 3);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("tennis_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.TENNIS);
            vConf.setBlocked(true);
            // The third preset sets tie-break to 0. getValueTieBreak then returns 0 even at 6-6,
            // and the set rules in endSet and getTeamWinWithRespectRules keep their 2-game gap.
            vConf.getValues().put(TENNIS_PRM_GAME_TIE_BREAK, 0);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("tennis_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.TENNIS);
            vConf.setBlocked(true);
            // The fourth preset combines the two overrides above: the deciding set at order 5 and
            // no tie-break.
            vConf.getValues().put(101010001, 3);
            vConf.getValues().put(TENNIS_PRM_GAME_TIE_BREAK, 0);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("tennis_config_default_5");
            vConf.setCreated(false);
            vConf.setPosition(5);
            vConf.setTypeSport(EnumSport.TENNIS);
            vConf.setBlocked(true);
            // The fifth preset turns game-without-point on. endGameOfSet then uses a target of 1
            // point and a gap of 1, so every point closes a game, and getPositionOfGameOrPoint
            // hides the point slot.
            vConf.getValues().put(TENNIS_PRM_GAME_GAME_WITHOUT_POINT, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);            
        }
    }

    @Override
    protected boolean isSwitchToGameModeOnStart() {
        return false;
    }

    /**
     * Resets the board. The game scores of sets 2 to 4 are written as 0-0 with no display slot.
     * The set score goes to the main chrono slot, and the point and current-game scores go to the
     * slots that getPositionOfGameOrPoint picks from the board type and the game-without-point
     * parameter.
     */
    @Override
    protected void updateBoard() {
        ScoreOnBoard scoreOnBoard1 = new ScoreOnBoard("0", "0", EnumDisplay.AFF_AUCUN_AFFICHAGE);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 2);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 3);
        scoreUpdateHard(scoreOnBoard1, EnumTypeScore.GAME, 4);
        ScoreOnBoard scoreOnBoard2 = new ScoreOnBoard("0", "0", getScoreSet());
        scoreUpdateHard(scoreOnBoard2, EnumTypeScore.SET, 0);

        ScoreOnBoard scoreOnBoard3 = new ScoreOnBoard("0", "0", getPositionOfGameOrPoint(true));
        scoreUpdateHard(scoreOnBoard3, EnumTypeScore.POINT, 0);

        ScoreOnBoard scoreOnBoard4 = new ScoreOnBoard("0", "0", getPositionScoreGameCurrent());
        scoreUpdateHard(scoreOnBoard4, EnumTypeScore.GAME, 1);
    }

    /**
     * Entry point for a scored or undone point: valueToIncrease is positive for a point and
     * negative when actionUndoButton replays a removal. Chronos start on the first point, the
     * current game score is updated, and the action is logged in GameHistory when recording is on.
     * endGameOfSet then decides whether the game, set or match ends.
     */
    @Override
    public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {
        // This runs before any scoring, including when the match is already over and no score will
        // change.
        isWellTimeEndThenKill();

        // The first point of a match flips it to started. An ended match stays ended here;
        // actionUndoButton restarts it itself.
        if (!isEndOfGame() && !isGameIsStarted()) {
            setGameIsStarted();
        }
        // manager watch
        Chrono chronoSet = null;
        // The first point starts TPS-JEU and then TPS-SET, and disables the start button each
        // time. Both chronos must already be registered in the session chrono map, because the
        // lookups are dereferenced directly.
        if (!ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").isStarted()) {
            chronoActionOn("TPS-JEU", EnumChronoAction.START);
            chronoUpdateFromHard("TPS-JEU");
            Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
            chronoGame.setStarted(true);
            fireChronoEvent(chronoGame);
            buttonConfig(EnumConfigButton.DISABLE_START);
        }

        if (!ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET").isStarted()) {
            chronoActionOn("TPS-SET", EnumChronoAction.START);
            chronoUpdateFromHard("TPS-SET");
            chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
            chronoSet.setStarted(true);
            fireChronoEvent(chronoSet);
            buttonConfig(EnumConfigButton.DISABLE_START);
        }
        // When TPS-SET was already running, it still goes through chronoUpdateFromHard, so
        // chronoSet is assigned on every call.
        if (chronoSet == null) {
            chronoUpdateFromHard("TPS-SET");
            chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        }

        // Points are ignored once the match is over, although the chronos above may still have
        // been started.
        if (!isEndOfGame()) {
            final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();

            // The session keeps earlier sets and games, and the current ones are those with the
            // highest order. The session must hold at least one set containing one game at this
            // point.
            SetGame setGameCurrent = getSetWithOrderMax(setsGame);
            GameOfSetGame gameOfSetGameCurrent = getGameOfSetWithOrderMax(setGameCurrent);

            int scoreHome = gameOfSetGameCurrent.getScorePointHome();
            int scoreGuest = gameOfSetGameCurrent.getScorePointGuest();
            if (EnumTypeTeam.HOME.equals(typeTeam)) {
                scoreHome += valueToIncrease;
            } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
                scoreGuest += valueToIncrease;
            }

            // A negative result means an undo past the start of this game, for example HOME at 0
            // undoing 1 gives -1. The current game is then left untouched and backGameOfSet
            // reopens the previous one.
            if (scoreHome >= 0 && scoreGuest >= 0) {
                gameOfSetGameCurrent.setScorePointHome(scoreHome);
                gameOfSetGameCurrent.setScorePointGuest(scoreGuest);

                if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                    final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    Boolean gameWithoutPoint = (Boolean) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_WITHOUT_POINT, false);
                    // The text is written from the scorer's side, so HOME at 2 against 1 records
                    // TRENTE. In a tie-break, a super tie-break or with game-without-point, the
                    // raw count such as 5 is stored instead.
                    String valueDisplayed = getStringByPoint(typeTeam.equals(EnumTypeTeam.HOME) ? scoreHome : scoreGuest, typeTeam.equals(EnumTypeTeam.HOME) ? scoreGuest : scoreHome);
                    if (getTieBreakIfIsTieBreak() > 0 || getSuperTieBreakIfIsSuperTieBreak() > 0 || gameWithoutPoint) {
                        valueDisplayed = Integer.toString(typeTeam.equals(EnumTypeTeam.HOME) ? scoreHome : scoreGuest);
                    }
                    final ObjectParamSetPoint objectParamSetPoint = new ObjectParamSetPoint(valueToIncrease, valueDisplayed, gameWithoutPoint);
                    // The value, text and set order are stored with the team, so actionUndoButton
                    // can rebuild an ObjectParamSetPoint and replay the opposite value.
                    GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, objectParamSetPoint.getListParam(), setGameCurrent.getOrderSet());
                }

                // A negative value marks an undo. Outside tie-breaks, this makes updateDataPlayers
                // redraw both teams' texts instead of only the scorer's.
                endGameOfSet(typeTeam, setGameCurrent, gameOfSetGameCurrent, valueToIncrease < 0);
            } else {
                backGameOfSet(typeTeam, valueToIncrease, false);
            }
        }
    }

    /**
     * Decides whether the current game is won by passing a target and a gap to getTeamWin.
     * Normally that is 4 points, with a gap of 2 under advantage or 1 without. In a super
     * tie-break set or with game-without-point it is 1 and 1. When getValueTieBreak reports a
     * tie-break, it is the tie-break target with a gap of 2. A won game adds one to the set's game
     * count and may end the set through endSet; otherwise the next game opens and service passes.
     * typeTeam is null when validAndUpdateGameOfSetGame calls this.
     */
    private void endGameOfSet(EnumTypeTeam typeTeam, SetGame setGameCurrent, GameOfSetGame gameOfSetGameCurrent, boolean undo) {
        // test end game of set
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // With advantage on, the gap is 2; with it off, a 1-point lead is enough.
        int nbGap = (Boolean) parametersSport.getValueForParam(TENNIS_PRM_GAME_ADVANTAGE, false) ? 2 : 1;
        int nbPointByGameOfSet = 4;
        int nbPointSuperTieBreak = getValueSuperTieBreak(setGameCurrent.getOrderSet(), parametersSport);
        // test sur parameter 'jeu sans point'
        Boolean gameWithoutPoint = (Boolean) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_WITHOUT_POINT, false);

        EnumTypeTeam teamWin;
        int nbPointTieBreak = 0;
        // In a super tie-break set each point is scored as a game with a target of 1. The set's
        // game count therefore counts points, and endSet compares it with the super tie-break
        // value.
        if (nbPointSuperTieBreak > 0) {
            nbPointByGameOfSet = 1;
            nbGap = 1;
            teamWin = getTeamWin(gameOfSetGameCurrent.getScorePointHome(), gameOfSetGameCurrent.getScorePointGuest(), nbPointByGameOfSet, nbGap);
        } else {
            if (gameWithoutPoint) {
                nbPointByGameOfSet = 1;
                nbGap = 1;
            } else {
                // A tie-break is in play only when the set is level at exactly the games-per-set
                // value, for example 6-6 with the default 6, giving a target of 7. The server is
                // then recomputed on every tie-break point through updateTeamWithService.
                nbPointTieBreak = getValueTieBreak(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), parametersSport);
                if (nbPointTieBreak > 0) {
                    // recuperation du changement de service
                    updateTeamWithService(gameOfSetGameCurrent.getTeamWithService().getOpposingTeam(), false);
                }
            }
            // Tie-break games always use a gap of 2, whatever the advantage parameter says.
            teamWin = getTeamWin(gameOfSetGameCurrent.getScorePointHome(), gameOfSetGameCurrent.getScorePointGuest(), nbPointTieBreak > 0 ? nbPointTieBreak : nbPointByGameOfSet, nbPointTieBreak > 0 ? 2 : nbGap);
        }

        if (teamWin != null) {
            // The game is closed before endSet runs, so winSet and any later undo see it as
            // finished with its winner.
            gameOfSetGameCurrent.setFinish(true);
            gameOfSetGameCurrent.setTeamWin(teamWin);

            if (teamWin.equals(EnumTypeTeam.HOME)) {
                setGameCurrent.setScoreGameHome(setGameCurrent.getScoreGameHome() + 1);
            } else if (teamWin.equals(EnumTypeTeam.GUEST)) {
                setGameCurrent.setScoreGameGuest(setGameCurrent.getScoreGameGuest() + 1);
            }

            // temps du set
            setGameCurrent.setTimeSet(getValueWatchSet());

            // si fin du set
            final boolean endSet = endSet(setGameCurrent);

            // Listeners hear about the set only after endSet, so a set won by this game is already
            // marked when the event fires.
            ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameCurrent.getOrderSet());

            // The new game count is drawn at the slot for this set's order. The super-tie-break
            // flag makes set 3 use AFF_POINTS_SET_3 instead of AFF_SET_3 or AFF_POINTS_SET_2.
            final ScoreOnBoard scoreOnBoard = new ScoreOnBoard(Integer.toString(setGameCurrent.getScoreGameHome()), Integer.toString(setGameCurrent.getScoreGameGuest()), getPositionOfGameByOrder(setGameCurrent.getOrderSet(), (nbPointSuperTieBreak > 0)));
            scoreUpdateHard(scoreOnBoard, EnumTypeScore.GAME, setGameCurrent.getOrderSet());
            // When the set has ended, winSet has already appended the next set and its first game,
            // or the match is over. So only a set still in play gets its next game here, numbered
            // one after the closed game.
            if (!endSet) {
                setGameCurrent.getListGameOfSetGame().add(new GameOfSetGame(0, 0, false, gameOfSetGameCurrent.getOrderPoint() + 1, null));
                // Player point texts are reset to ZERO for the new game, except when points are
                // not counted per game: in a super tie-break set or with game-without-point.
                if (!gameWithoutPoint && nbPointSuperTieBreak <= 0) {
                    updateDataPlayers(null, 0, 0, 0, nbPointByGameOfSet, undo);
                }

                // Service passes to the team opposite the closed game's server. If that game had
                // no server recorded, HOME is forced onto the new game.
                if (gameOfSetGameCurrent.getTeamWithService() != null) {
                    updateTeamWithService(gameOfSetGameCurrent.getTeamWithService().getOpposingTeam(), false);
                } else {
                    updateTeamWithService(EnumTypeTeam.HOME, true);
                }
            }
        } else {
            // With no winner yet, the point texts are updated unless points are not counted, and
            // only the game-level event is fired.
            if (!gameWithoutPoint) {
                updateDataPlayers(typeTeam, gameOfSetGameCurrent.getScorePointHome(), gameOfSetGameCurrent.getScorePointGuest(), nbPointTieBreak, nbPointByGameOfSet, undo);
            }
            ServiceFacade.INSTANCE.getGlobalService().fireGameOfSetEvent(setGameCurrent.getOrderSet(), gameOfSetGameCurrent.getOrderPoint());
        }
    }

    /**
     * Returns true and calls winSet when the set's game score meets the rules. In a super
     * tie-break set, the game count (which counts points there) is compared with the super
     * tie-break value and a gap of 2. Otherwise it is compared with games-per-set and a gap of 2,
     * lowered to 1 once a tie-break is configured and both sides have reached that value with
     * unequal scores. Example with 6 games and tie-break 7: at 7-6 both sides have 6 or more and
     * the scores differ, so getTeamWin gets target 6 and gap 1.
     */
    private boolean endSet(SetGame setGameCurrent) {
        boolean ret = false;
        // test if end of set
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbGameOfSetBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        int nbPointSuperTieBreak = getValueSuperTieBreak(setGameCurrent.getOrderSet(), parametersSport);
        int nbSetGameGap = 2;

        EnumTypeTeam teamWin;
        if (nbPointSuperTieBreak > 0) {
            teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbPointSuperTieBreak, nbSetGameGap);
        } else {
            // TEST sur le tie Break en match ATP
            final Integer nbPointBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
            final Integer nbPointPlayInTieBreak = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_TIE_BREAK, 1);
            if (nbPointPlayInTieBreak > 0 && setGameCurrent.getScoreGameHome() != setGameCurrent.getScoreGameGuest() && setGameCurrent.getScoreGameHome() >= nbPointBySet && setGameCurrent.getScoreGameGuest() >= nbPointBySet) {
                nbSetGameGap = 1;
            }
            teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbGameOfSetBySet, nbSetGameGap);
        }
        if (teamWin != null) {
            winSet(setGameCurrent, nbSetToWin);
            ret = true;
        }
        return ret;
    }

    /**
     * Writes the per-team point texts. In a tie-break the raw counts are shown: only the scorer's
     * when the team is known, otherwise both through updateTeamScore. In a normal game that is not
     * an undo, only the scorer's text changes while both sides are below nbPointByGameOfSet;
     * otherwise both are rewritten. For example, at 3-3 a HOME point gives 4-3, so HOME shows
     * ADVANTAGE and GUEST DESAVANTAGE. A null team with zero scores resets both sides to ZERO.
     */
    private void updateDataPlayers(EnumTypeTeam enumTypeTeam, int scoreHome, int scoreGuest, int tieBreak, int nbPointByGameOfSet, boolean undo) {
        final boolean isSetBoard = getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET;
        if (tieBreak > 0) {
            if (enumTypeTeam != null) {
                TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);
                if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                    teamGame.setScore(Integer.toString(scoreHome));
                } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                    teamGame.setScore(Integer.toString(scoreGuest));
                }

                updateTeam(enumTypeTeam);
            } else {
                updateTeamScore(Integer.toString(scoreHome), Integer.toString(scoreGuest));
            }
        } else if (enumTypeTeam != null && scoreGuest < nbPointByGameOfSet && scoreHome < nbPointByGameOfSet && !undo) {
            TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);
            if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                teamGame.setScore(getStringByPoint(scoreHome, scoreGuest));
            } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                teamGame.setScore(getStringByPoint(scoreGuest, scoreHome));
            }

            updateTeam(enumTypeTeam);
        } else {
            TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
            teamGame.setScore(getStringByPoint(scoreHome, scoreGuest));
            teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
            teamGame.setScore(getStringByPoint(scoreGuest, scoreHome));

            updateTeams();

        }
    }

    /**
     * On a BTX8020_SET board, both point texts are pushed together to the AFF_POINTS_SET_3 slot.
     * They are read back from the session TeamGame objects that updateDataPlayers has just
     * written. Other boards keep the parent behaviour.
     */
    @Override
    protected boolean updateTeam(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
        boolean isSetBoard = getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET;
        if (isSetBoard) {
            return updateScores(typeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore(), ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore(), EnumDisplay.AFF_POINTS_SET_3);
        } else {
            return super.updateTeam(typeTeam, oldTeamBeforeChange);
        }

    }

    /**
     * Closes the current set and either ends the match or opens the next set with its break
     * chronos. The set goes to whoever has more games, and to GUEST on a tie. Sets already marked
     * won, plus this one, are counted before endOfMatch decides with nbSetToWin.
     */
    private void winSet(SetGame setGame, int nbSetToWin) {
        // manager current set
        long timeSet = stopWatchGame(false);
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;

        // In the normal flow the current set is not yet marked won here. The loop therefore counts
        // only earlier sets, and the +1 below adds this one.
        for (final SetGame setGameCurrent : setsGame) {
            if (setGameCurrent.getTeamWin() != null) {
                if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                    nbSetWinHome += 1;
                } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                    nbSetWinGuest += 1;
                }
            }
        }
        SetGame lastSetGame = getSetWithOrderMax(setsGame);

        EnumTypeTeam teamWin;

        if (setGame.getScoreGameHome() > setGame.getScoreGameGuest()) {
            teamWin = EnumTypeTeam.HOME;
            nbSetWinHome += 1;
        } else {
            teamWin = EnumTypeTeam.GUEST;
            nbSetWinGuest += 1;
        }

        // lastSetGame is the set with the highest order, which is the same set as setGame when
        // endSet calls this. It takes the set time returned by stopWatchGame.
        lastSetGame.setFinish(true);
        lastSetGame.setTeamWin(teamWin);
        lastSetGame.setTimeSet(timeSet);

        if (!endOfMatch(nbSetToWin, nbSetWinHome, nbSetWinGuest, lastSetGame.getOrderSet(), false)) {
            final List<GameOfSetGame> gamesOfSet = new ArrayList<GameOfSetGame>();
            // The next set's order is one more than this set's, and it starts with one empty game
            // of order 1 with no server recorded.
            gamesOfSet.add(new GameOfSetGame(0, 0, false, 1, null));
            ServiceFacade.INSTANCE.getSessionService().getSetsGame().add(new SetGame(0, 0, false, setGame.getOrderSet() + 1, null, 0, gamesOfSet));
            // BREAK SET BET
            final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Long timeBreak = (Long) parametersSport.getValueForParam(101020001, 0L);
            Long timeMaintaining = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
            timeMaintaining = (timeMaintaining < DEFAULT_MAINTAIN_DURATION) ? DEFAULT_MAINTAIN_DURATION : timeMaintaining;
            // INTER-SET runs only with a positive break time and when initInterSetChrono succeeds.
            // In both branches, INTER-MAI is armed with a STOP event at 0, and its id is kept in
            // the inherited idEventWellTimeEnd field.
            if (timeBreak != null && timeBreak > 0 && initInterSetChrono()) {
                chronoChangeTime("INTER-SET", timeBreak);
                chronoSetAffichage("INTER-SET", EnumDisplay.AFF_CHRONO_PRINCIPALE);
                // Creation de l'evenement de la fin de ce chrono
                createEventInterSet();
                // Gestion du temps de maintien
                chronoChangeTime("INTER-MAI", timeMaintaining);
                Chrono chronoMaintaining = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI");
                // Existing events on INTER-MAI are cleared first, so repeated set ends do not
                // stack several STOP events on it.
                chronoRemoveAllEvents(chronoMaintaining.getChronoName());
                idEventWellTimeEnd = chronoAddEvent(chronoMaintaining.getChronoName(), new EventChronoActionChrono(0, EnumChronoAction.STOP));
                // lancement automatique de l'inter-set
                Boolean launchAuto = (Boolean) parametersSport.getValueForParam(101100001, false);
                // With 101100001 true the break runs by itself. Otherwise INTER-SET only gets its
                // time and display and waits to be started, while INTER-MAI is started either way.
                if (launchAuto) {
                    chronoActionOn("INTER-SET", EnumChronoAction.START);
                    chronoActionOn("INTER-SET", EnumChronoAction.ACTIVATE);

                }
                chronoActionOn("INTER-MAI", EnumChronoAction.START);

                chronoUpdateFromHard("INTER-SET");
                chronoUpdateFromHard("INTER-MAI");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET"), true);
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI"));
            } else if (timeMaintaining > 0) {
                chronoChangeTime("INTER-MAI", timeMaintaining);
                Chrono chronoMaintaining = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI");
                chronoRemoveAllEvents(chronoMaintaining.getChronoName());
                idEventWellTimeEnd = chronoAddEvent(chronoMaintaining.getChronoName(), new EventChronoActionChrono(0, EnumChronoAction.STOP));

                chronoActionOn("INTER-MAI", EnumChronoAction.START);

                chronoUpdateFromHard("INTER-MAI");
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-MAI"));
            }
        } else {
            // When the match is over, no new set is appended. Player points are then cleared with
            // a null team, so both sides show ZERO.
            updateSetWinOnMasterDisplay();
            // Enlever les points des players
            updateDataPlayers(null, 0, 0, 0, 0, true);
        }
    }

    /**
     * Rolls the score back across a game boundary. Unless the match had ended, the current game
     * (the one whose points went below zero) is dropped first. If that leaves the set with no
     * game, the game watch is stopped, the set is removed and the previous set reopens; otherwise
     * the previous game of the same set reopens. Example: HOME won the last game 4-2, the next
     * game is 0-0, and HOME's point is undone. The 0-0 game is removed, and the 4-2 game becomes
     * an open 3-2 with HOME's game count one lower.
     */
    private void backGameOfSet(EnumTypeTeam typeTeam, int valueToIncrease, boolean endOfGame) {
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        // After the match has ended no empty game was appended. With endOfGame true, the final
        // game itself is therefore reopened instead of removed.
        if (!endOfGame) {
            GameOfSetGame gameOfSetGameCurrent = getGameOfSetWithOrderMax(lastSetGame);
            lastSetGame.getListGameOfSetGame().remove(gameOfSetGameCurrent);
        }

        if (lastSetGame.getListGameOfSetGame().size() == 0) {
            // recuperer les points du set  precedent
            stopWatchGame(false); // stop du chrono mais pas d'echec logique
            setsGame.remove(lastSetGame);
            SetGame setGameRest = getSetWithOrderMax(setsGame);
            updateSetAndGameAfterUndo(typeTeam, valueToIncrease, setGameRest);
        } else {
            // recuperer les points du jeu precedent
            updateSetAndGameAfterUndo(typeTeam, valueToIncrease, lastSetGame);
        }
        // The full redraw uses the session list, which now ends with the reopened set.
        refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
    }

    /**
     * Reopens the last game of the given set: its finished flag and winner are cleared, the team's
     * game count drops by one unless already 0, and the negative valueToIncrease is added to its
     * points. The set is reopened the same way. Both point texts are then rebuilt, as raw numbers
     * when the reopened state is a tie-break (for example 7-6 back to 6-6 with 6 games per set).
     * Finally, the server stored on the set's last game is forced back on.
     */
    private void updateSetAndGameAfterUndo(EnumTypeTeam typeTeam, int valueToIncrease, SetGame lastSetGame) {
        GameOfSetGame gameOfSetGameRest = getGameOfSetWithOrderMax(lastSetGame);
        gameOfSetGameRest.setFinish(false);
        gameOfSetGameRest.setTeamWin(null);

        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            if (lastSetGame.getScoreGameHome() > 0) {
                lastSetGame.setScoreGameHome(lastSetGame.getScoreGameHome() - 1);
            }
            gameOfSetGameRest.setScorePointHome(gameOfSetGameRest.getScorePointHome() + valueToIncrease);
        } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
            if (lastSetGame.getScoreGameGuest() > 0) {
                lastSetGame.setScoreGameGuest(lastSetGame.getScoreGameGuest() - 1);
            }
            gameOfSetGameRest.setScorePointGuest(gameOfSetGameRest.getScorePointGuest() + valueToIncrease);
        }
        lastSetGame.setFinish(false);
        lastSetGame.setTeamWin(null);
        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(lastSetGame.getOrderSet());

        // back update players
        boolean isTieBreak = getTieBreakIfIsTieBreak() > 0 || getSuperTieBreakIfIsSuperTieBreak() > 0;
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setScore(isTieBreak ? gameOfSetGameRest.getScorePointHome() + "" : getStringByPoint(gameOfSetGameRest.getScorePointHome(), gameOfSetGameRest.getScorePointGuest()));
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setScore(isTieBreak ? gameOfSetGameRest.getScorePointGuest() + "" : getStringByPoint(gameOfSetGameRest.getScorePointGuest(), gameOfSetGameRest.getScorePointHome()));

        updateTeams();

        updateTeamWithService(lastSetGame.getListGameOfSetGame().get(lastSetGame.getListGameOfSetGame().size() - 1).getTeamWithService(), true);
    }

    /**
     * Returns the current game's tennis texts for both sides, each seen from its own side. Points
     * 4-3 give HOME ADVANTAGE and GUEST DESAVANTAGE. Tie-break counts go through the same mapping,
     * so 6-5 also reads ADVANTAGE.
     */
    @Override
    public Map<EnumTypeTeam, String> getPointsLastGame() {
        final Map<EnumTypeTeam, String> ret = new HashMap<EnumTypeTeam, String>();
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        GameOfSetGame gameOfSetGameRest = getGameOfSetWithOrderMax(lastSetGame);
        ret.put(EnumTypeTeam.HOME, getStringByPoint(gameOfSetGameRest.getScorePointHome(), gameOfSetGameRest.getScorePointGuest()));
        ret.put(EnumTypeTeam.GUEST, getStringByPoint(gameOfSetGameRest.getScorePointGuest(), gameOfSetGameRest.getScorePointHome()));
        return ret;
    }

    /**
     * Undoes one recorded POINT action by replaying its value negated. Returns true only when the
     * entry named a team and was reversed; other actions return false. Recording is switched off
     * during the replay so changePoint does not log the reversal as a new point. It is switched
     * back on for any non-null entry, whether or not it was a point.
     */
    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        boolean ret = false;
        if (gameHistoryDTO != null) {
            if (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())) {
                boolean matchEnd = false;
                // After the match has ended, the game is restarted, the winner event is cleared
                // with a null team and the stop button is disabled, so scoring can resume.
                if (isEndOfGame()) {
                    // if end of game then restart game
                    matchEnd = true;
                    setGameIsStarted();
                    fireEvent(new GameTeamWinEvent(null, 0));
                    buttonConfig(EnumConfigButton.DISABLE_STOP);
                }
                ObjectParamSetPoint objectParamSetPoint = new ObjectParamSetPoint(gameHistoryDTO.getParams());
                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                    // After a match end no empty game follows the final point, so backGameOfSet
                    // reopens the final game directly instead of going through changePoint.
                    if (matchEnd) {
                        backGameOfSet(gameHistoryDTO.getTypeTeamWhoGetAction(), -1 * objectParamSetPoint.getValueToIncrease(), true);
                    } else {
                        changePoint(gameHistoryDTO.getTypeTeamWhoGetAction(), -1 * objectParamSetPoint.getValueToIncrease());
                    }
                    ret = true;
                }
            }
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }
        return ret;
    }

    /**
     * Maps one side's point count to its tennis text, given the opponent's count. 0, 1 and 2 give
     * ZERO, QUINZE and TRENTE, and 3 gives QUARANTE unless the opponent has more. From 4 on, equal
     * counts show QUARANTE again, a lead shows ADVANTAGE and a deficit DESAVANTAGE. Examples: (3,
     * 4) gives DESAVANTAGE, (4, 4) QUARANTE and (5, 4) ADVANTAGE. Negative counts fall into the
     * default branch.
     */
    private String getStringByPoint(int pointPlayerCurrent, int pointPlayerOther) {
        String ret;
        switch (pointPlayerCurrent) {
            case 0:
                ret = EnumTennisPoint.ZERO.getValue();
                break;
            case 1:
                ret = EnumTennisPoint.QUINZE.getValue();
                break;
            case 2:
                ret = EnumTennisPoint.TRENTE.getValue();
                break;
            case 3:
                if (pointPlayerCurrent < pointPlayerOther) {
                    ret = EnumTennisPoint.DESAVANTAGE.getValue();
                } else {
                    ret = EnumTennisPoint.QUARANTE.getValue();
                }
                break;
            default:
                if (pointPlayerCurrent == pointPlayerOther) {
                    ret = EnumTennisPoint.QUARANTE.getValue();
                } else if (pointPlayerCurrent > pointPlayerOther) {
                    ret = EnumTennisPoint.ADVANTAGE.getValue();
                } else {
                    ret = EnumTennisPoint.DESAVANTAGE.getValue();
                }
                break;
        }
        return ret;
    }

    /**
     * Returns the tie-break target only when both game counts equal the games-per-set value: 6-6
     * with 6 gives 7 under the defaults. Any other score gives 0, including 5-5 and 7-7, and so
     * does a configured tie-break of 0.
     */
    private int getValueTieBreak(int nbGameOfSetHome, int nbGameOfSetGuest, ParametersSportDTO parametersSport) {
        int ret = 0;
        final Integer nbPointBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
        final Integer nbPointPlayInTieBreak = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_TIE_BREAK, 1);
        if (nbGameOfSetHome == nbGameOfSetGuest && nbGameOfSetHome == nbPointBySet) {
            ret = nbPointPlayInTieBreak;
        }

        return ret;
    }

    /**
     * Returns the super tie-break value only when nbSetPlay equals the deciding-set order 2n - 1,
     * with n read from 101010001. For example, n = 2 makes only set 3 eligible and n = 3 only set
     * 5. A super tie-break of 0, or any other set, gives 0.
     */
    private int getValueSuperTieBreak(int nbSetPlay, ParametersSportDTO parametersSport) {
        int ret = 0;
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        Integer nbPointSuperTieBreak = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_SUPER_TIE_BREAK, 1);
        // super tie break only in the deciding set
        boolean decidingSet = (nbSetToWin * 2) - 1 == nbSetPlay;
        if (decidingSet && nbPointSuperTieBreak > 0) {
            ret = nbPointSuperTieBreak;
        }
        return ret;
    }

    /**
     * Applies a manually edited list of sets. An empty list restarts the match with one 0-0 game
     * and HOME's player 1 serving. Otherwise, surplus session sets are dropped and the edited last
     * set is checked with isSetValidated. When it is valid, its game score replaces the session's,
     * its games are rebuilt, and either the next set opens or an open game is appended. Returns
     * whether the last set validated; on false, only the set removal, history reset and redraw
     * happen.
     */
    @Override
    public boolean validAndUpdateListSetGame(List<SetGame> listSetsGame) {
        isWellTimeEndThenKill();
        Chrono chronoSetCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
        chronoUpdateFromHard("TPS-SET");

        // Before anything changes, the current session set takes the TPS-SET value as its time.
        // The search keeps the strictly highest order, starting from 0.
        if (ServiceFacade.INSTANCE.getSessionService().getSetsGame() != null) {
            SetGame setGameMax = null;
            int orderMax = 0;
            for (final SetGame setGameCurrent : ServiceFacade.INSTANCE.getSessionService().getSetsGame()) {
                if (setGameCurrent.getOrderSet() > orderMax) {
                    orderMax = setGameCurrent.getOrderSet();
                    setGameMax = setGameCurrent;
                }
            }

            if (setGameMax != null) {
                setGameMax.setTimeSet(chronoSetCurrent.getValue());
            }
        }
        long timeSetRemove = 0;

        boolean ret;
        if (listSetsGame.size() == 0) {
            ServiceFacade.INSTANCE.getSessionService().getSetsGame().clear();
            final GameOfSetGame gameOfSetGame = new GameOfSetGame(0, 0, false, 1, null);
            gameOfSetGame.setTeamWithService(EnumTypeTeam.HOME);
            gameOfSetGame.setPlayerWithService(1);

            final List<GameOfSetGame> listGameOfSetGame = new ArrayList<GameOfSetGame>();
            listGameOfSetGame.add(gameOfSetGame);
            final List<SetGame> setsGame = new ArrayList<SetGame>();
            setsGame.add(new SetGame(0, 0, false, 1, null, 0, listGameOfSetGame));
            ServiceFacade.INSTANCE.getSessionService().setSetsGame(setsGame);
            ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(0);
            ret = true;
        } else {
            final List<SetGame> setsGameSession = ServiceFacade.INSTANCE.getSessionService().getSetsGame();

            // Extra sets are removed before validation, so the removal stands even if the edited
            // last set is rejected. The times returned by removeLastSet are summed to correct the
            // game watch later.
            if (setsGameSession.size() > listSetsGame.size()) {
                int nbSetRemove = setsGameSession.size() - listSetsGame.size();
                for (int i = 0; i < nbSetRemove; i++) {
                    timeSetRemove += removeLastSet(true);
                }
            }

            // The last set is matched between the edited list and the session by order, not by
            // position. If either lookup finds nothing, no score is copied.
            int orderLastSet = getOrderLastSet(listSetsGame);
            SetGame lastSetGame = getSetWithOrderMax(listSetsGame);
            SetGame setGameSession = getSetGameByOrder(setsGameSession, orderLastSet);
            SetGame setCurrent = getSetGameByOrder(listSetsGame, orderLastSet);
            ret = isSetValidated(setCurrent);
            Chrono chronoSet = null;
            if (ret && setCurrent != null && setGameSession != null) {
                // update score set game
                if (setGameSession.getScoreGameHome() != setCurrent.getScoreGameHome()) {
                    setGameSession.setScoreGameHome(setCurrent.getScoreGameHome());
                }
                if (setGameSession.getScoreGameGuest() != setCurrent.getScoreGameGuest()) {
                    setGameSession.setScoreGameGuest(setCurrent.getScoreGameGuest());
                }

                // suppression de tous les enreg
                List<GameOfSetGame> listGameOfSetGameToDelete = new ArrayList<GameOfSetGame>(setGameSession.getListGameOfSetGame());
                // A copy is iterated, so removing entries does not disturb the list being walked.
                for (GameOfSetGame gameDelete : listGameOfSetGameToDelete) {
                    setGameSession.getListGameOfSetGame().remove(gameDelete);
                }

                // mise a jour avec ajout
                int indexOrderGame = 1; // sans tie break
                // Games are rebuilt from the counts alone: HOME's wins first as 4-0 games, then
                // GUEST's as 0-4, each with the winner passed for both team arguments. For
                // example, 3-2 gives orders 1 to 3 for HOME and 4 to 5 for GUEST, leaving
                // indexOrderGame at 6. The real order of the games is not kept.
                for (int i = 0; i < setCurrent.getScoreGameHome(); i++) {
                    setGameSession.getListGameOfSetGame().add(new GameOfSetGame(4, 0, true, indexOrderGame, EnumTypeTeam.HOME, EnumTypeTeam.HOME));
                    indexOrderGame++;
                }
                for (int i = 0; i < setCurrent.getScoreGameGuest(); i++) {
                    setGameSession.getListGameOfSetGame().add(new GameOfSetGame(0, 4, true, indexOrderGame, EnumTypeTeam.GUEST, EnumTypeTeam.GUEST));
                    indexOrderGame++;
                }

                // Sets won are counted from the edited list, leaving out the set being validated,
                // whose result is decided by the rules below.
                int nbSetWinHome = 0;
                int nbSetWinGuest = 0;
                for (final SetGame setGameCurrent : listSetsGame) {
                    if (setGameCurrent.getOrderSet() != setCurrent.getOrderSet()) {
                        if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                            nbSetWinHome += 1;
                        } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                            nbSetWinGuest += 1;
                        }
                    }
                }

                // on regarde si set win
                EnumTypeTeam teamWinSet = getTeamWinWithRespectRules(setCurrent, 0);
                setGameSession.setFinish(teamWinSet != null);
                setGameSession.setTeamWin(teamWinSet);
                ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(setGameSession.getOrderSet());
                if (teamWinSet != null) {
                    if (EnumTypeTeam.HOME.equals(teamWinSet)) {
                        nbSetWinHome += 1;
                    } else if (EnumTypeTeam.GUEST.equals(teamWinSet)) {
                        nbSetWinGuest += 1;
                    }
                    final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
                    // The new set's order is one past the edited list's highest order; after an
                    // edited set 2, the next set is 3.
                    int newOrderSet = lastSetGame != null ? lastSetGame.getOrderSet() + 1 : 1;
                    boolean endOfMatch = endOfMatch(nbSetToWin, nbSetWinHome, nbSetWinGuest, newOrderSet, true);

                    if (!endOfMatch) {
                        // on laisse continuer
                        if (isEndOfGame()) {
                            // An edit that un-ends a finished match lets scoring resume.
                            setGameIsStarted(); // on autorise a poursuivre
                            buttonConfig(EnumConfigButton.DISABLE_STOP);
                        }
                        // creation d'un nouveau set
                        setGameSession.setTimeSet(getValueWatchSet());

                        final List<GameOfSetGame> gamesOfSet = new ArrayList<GameOfSetGame>();
                        gamesOfSet.add(new GameOfSetGame(0, 0, false, 1, null));

                        ServiceFacade.INSTANCE.getSessionService().getSetsGame().add(new SetGame(0, 0, false, newOrderSet, null, 0, gamesOfSet));
                        ServiceFacade.INSTANCE.getGlobalService().fireSetEvent(newOrderSet);

                        // mise a jour du temps du set
                        if (ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
                            // TPS-SET takes the closed set's time and keeps its running state. The
                            // game watch is then reduced by the time of any sets removed earlier.
                            chronoChangeTime("TPS-SET", setGameSession.getTimeSet());
                            chronoActionOn("TPS-SET", ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET").isStarted() ? EnumChronoAction.START : EnumChronoAction.STOP);
                            chronoUpdateFromHard("TPS-SET");
                            chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
                            // mise a jour du temps du jeu de maniere independante au set
                            calculatedAndUpdateWatchGame(-1 * timeSetRemove);
                        }

                        // The set watch restarts from zero for the newly appended set.
                        resetWatchSet();

                        // Enlever les points des players
                        updateDataPlayers(null, 0, 0, 0, 0, false);

                    }

                } else {
                    // The set is still open, so TPS-SET takes the set time and runs only if
                    // TPS-JEU is running.
                    boolean started = false;
                    if (ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                        started = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").isStarted();
                    }
                    if (ServiceFacade.INSTANCE.getSessionService().getMapChrono() != null && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET") != null) {
                        chronoChangeTime("TPS-SET", setGameSession.getTimeSet());
                        chronoActionOn("TPS-SET", started ? EnumChronoAction.START : EnumChronoAction.STOP);
                        chronoUpdateFromHard("TPS-SET");
                        chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
                    }

                    // An open game follows the rebuilt ones, numbered after them and given the
                    // server stored on the last one. That is GUEST's whenever GUEST has games;
                    // after a 0-0 edit there is no previous game and no server.
                    if (setGameSession.getListGameOfSetGame().size() > 0) {
                        setGameSession.getListGameOfSetGame().add(new GameOfSetGame(0, 0, false, indexOrderGame, null, setGameSession.getListGameOfSetGame().get(setGameSession.getListGameOfSetGame().size() - 1).getTeamWithService()));
                    } else {
                        setGameSession.getListGameOfSetGame().add(new GameOfSetGame(0, 0, false, indexOrderGame, null));
                    }

                    updateDataPlayers(null, 0, 0, 0, 0, false);
                    if (isEndOfGame()) {
                        setGameIsStarted(); // on autorise a poursuivre
                        buttonConfig(EnumConfigButton.DISABLE_STOP);
                    }
                }
            }
            // History is reinitialised after every non-empty edit, valid or not.
            GameHistory.INSTANCE.initAction();
            refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            if (chronoSet != null) {
                fireChronoEvent(chronoSet);
            }
        }
        return ret;
    }

    /**
     * Applies the same winner rule as endSet, without calling winSet. In the deciding set it uses
     * the super tie-break value with a gap of 2. Otherwise it uses games-per-set with a gap of 2,
     * which drops to 1 once both sides reach that value with unequal scores. The tie-break
     * parameter defaults to 0 here when missing, so a missing value keeps the 2-game gap.
     */
    @Override
    protected EnumTypeTeam getTeamWinWithRespectRules(SetGame setGameCurrent, int nbSet) {
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbGameOfSetBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
        int nbPointSuperTieBreak = getValueSuperTieBreak(setGameCurrent.getOrderSet(), parametersSport);
        int nbSetGameGap = 2;

        EnumTypeTeam teamWin;
        if (nbPointSuperTieBreak > 0) {
            teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbPointSuperTieBreak, nbSetGameGap);
        } else {
            // TEST sur le tie Break en match ATP
            final Integer nbPointBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
            final Integer nbPointPlayInTieBreak = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_TIE_BREAK, 0);
            if (nbPointPlayInTieBreak > 0 && setGameCurrent.getScoreGameHome() != setGameCurrent.getScoreGameGuest() && setGameCurrent.getScoreGameHome() >= nbPointBySet && setGameCurrent.getScoreGameGuest() >= nbPointBySet) {
                nbSetGameGap = 1;
            }
            teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbGameOfSetBySet, nbSetGameGap);
        }

        return teamWin;
    }

    /**
     * Rejects set scores that the winner rule accepts but that a set could not end on. A score
     * with no winner is accepted as still in play. Without a tie-break at the current score, a
     * winner at exactly games-per-set must lead by the gap, and a winner above it must lead by
     * exactly the gap. Example with 6 games and tie-break on: 8-6 sets the gap to 1, and once
     * getTeamWin names HOME, 8 - 1 = 7 is not 6, so it is refused. 7-6 gives 6 and passes.
     */
    @Override
    protected boolean isSetValidated(SetGame setGameCurrent) {
        boolean ret = true;

        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbGameOfSetBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
        int nbPointTieBreak = getValueTieBreak(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), parametersSport);
        int nbPointSuperTieBreak = getValueSuperTieBreak(setGameCurrent.getOrderSet(), parametersSport);
        int nbSetGameGap = 2;

        EnumTypeTeam teamWin;
        if (nbPointSuperTieBreak > 0) {
            teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbPointSuperTieBreak, nbSetGameGap);
        } else {
            // TEST sur le tie Break en match ATP
            final Integer nbPointBySet = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_GAME_OF_SET_BY_SET, 1);
            final Integer nbPointPlayInTieBreak = (Integer) parametersSport.getValueForParam(TENNIS_PRM_GAME_TIE_BREAK, 0);
            if (nbPointPlayInTieBreak > 0 && setGameCurrent.getScoreGameHome() != setGameCurrent.getScoreGameGuest() && setGameCurrent.getScoreGameHome() >= nbPointBySet && setGameCurrent.getScoreGameGuest() >= nbPointBySet) {
                nbSetGameGap = 1;
            }
            teamWin = getTeamWin(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), nbGameOfSetBySet, nbSetGameGap);
        }

        if (teamWin != null) {

            if (EnumTypeTeam.HOME.equals(teamWin)) {
                if (nbPointTieBreak > 0 && setGameCurrent.getScoreGameHome() > nbGameOfSetBySet + 1) {
                    ret = false;
                }

                if (ret && nbPointTieBreak > 0 && setGameCurrent.getScoreGameHome() == nbGameOfSetBySet + 1 && setGameCurrent.getScoreGameGuest() != nbGameOfSetBySet) {
                    ret = false;
                }

                if (ret && nbPointTieBreak == 0 && setGameCurrent.getScoreGameHome() == nbGameOfSetBySet && setGameCurrent.getScoreGameHome() - nbSetGameGap < setGameCurrent.getScoreGameGuest()) {
                    ret = false;
                }

                if (ret && nbPointTieBreak == 0 && setGameCurrent.getScoreGameHome() > nbGameOfSetBySet && setGameCurrent.getScoreGameHome() - nbSetGameGap != setGameCurrent.getScoreGameGuest()) {
                    ret = false;
                }

            } else if (EnumTypeTeam.GUEST.equals(teamWin)) {
                if (nbPointTieBreak > 0 && setGameCurrent.getScoreGameGuest() > nbGameOfSetBySet + 1) {
                    ret = false;
                }

                if (ret && nbPointTieBreak > 0 && setGameCurrent.getScoreGameGuest() == nbGameOfSetBySet + 1 && setGameCurrent.getScoreGameHome() != nbGameOfSetBySet) {
                    ret = false;
                }

                if (ret && nbPointTieBreak == 0 && setGameCurrent.getScoreGameGuest() == nbGameOfSetBySet && setGameCurrent.getScoreGameGuest() - nbSetGameGap < setGameCurrent.getScoreGameHome()) {
                    ret = false;
                }

                if (ret && nbPointTieBreak == 0 && setGameCurrent.getScoreGameGuest() > nbGameOfSetBySet && setGameCurrent.getScoreGameGuest() - nbSetGameGap != setGameCurrent.getScoreGameHome()) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    /**
     * Current game of the current set, both chosen by highest order.
     */
    @Override
    public GameOfSetGame getGameOfSetGame() {
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame setGameCurrent = getSetWithOrderMax(setsGame);
        return getGameOfSetWithOrderMax(setGameCurrent);
    }

    /**
     * Tie-break target for the current set's game score, or 0. It is recomputed from session data
     * on every call.
     */
    @Override
    public Integer getTieBreakIfIsTieBreak() {
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame setGameCurrent = getSetWithOrderMax(setsGame);
        return getValueTieBreak(setGameCurrent.getScoreGameHome(), setGameCurrent.getScoreGameGuest(), ServiceFacade.INSTANCE.getSessionService().getParametersSport());
    }

    /**
     * Super tie-break value when the current set's order is the deciding one, otherwise 0.
     */
    private Integer getSuperTieBreakIfIsSuperTieBreak() {
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame setGameCurrent = getSetWithOrderMax(setsGame);
        return getValueSuperTieBreak(setGameCurrent.getOrderSet(), ServiceFacade.INSTANCE.getSessionService().getParametersSport());
    }

    /**
     * Checks a manually edited score of the current game. When the score is plausible, it is
     * copied into the session game and endGameOfSet runs with no scoring team, so a winning edit
     * closes the game as a real point would. Returns whether the edit was applied.
     */
    @Override
    public boolean validAndUpdateGameOfSetGame(GameOfSetGame gameOfSetGame) {
        boolean modificationValidated = false;
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int nbGap = (Boolean) parametersSport.getValueForParam(TENNIS_PRM_GAME_ADVANTAGE, false) ? 2 : 1;
        int nbTieBreak = getTieBreakIfIsTieBreak();
        // In a tie-break the gap is fixed at 2, and scores past the target are accepted only while
        // the leader is at most 2 ahead. With target 7, 9-8 passes and 10-7 does not, while 7-3
        // passes through the exact-target test.
        if (nbTieBreak > 0) {
            nbGap = 2;
            if (gameOfSetGame.getScorePointHome() < nbTieBreak && gameOfSetGame.getScorePointGuest() < nbTieBreak) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointHome() == gameOfSetGame.getScorePointGuest()) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointHome() == nbTieBreak && gameOfSetGame.getScorePointHome() > gameOfSetGame.getScorePointGuest()) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointGuest() == nbTieBreak && gameOfSetGame.getScorePointGuest() > gameOfSetGame.getScorePointHome()) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointHome() > gameOfSetGame.getScorePointGuest() && gameOfSetGame.getScorePointHome() - nbGap <= gameOfSetGame.getScorePointGuest()) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointGuest() > gameOfSetGame.getScorePointHome() && gameOfSetGame.getScorePointGuest() - nbGap <= gameOfSetGame.getScorePointHome()) {
                modificationValidated = true;
            }
        } else {
            // Outside a tie-break, a score is accepted when both sides are under 5, when they are
            // level, or when either side is at exactly 5. Above that, the leader must be at least
            // nbGap ahead: 8-6 passes with a gap of 2, while 7-6 fails.
            if (gameOfSetGame.getScorePointHome() < 5 && gameOfSetGame.getScorePointGuest() < 5) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointHome() == gameOfSetGame.getScorePointGuest()) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointHome() == 5 || gameOfSetGame.getScorePointGuest() == 5) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointHome() > gameOfSetGame.getScorePointGuest() && gameOfSetGame.getScorePointHome() - nbGap >= gameOfSetGame.getScorePointGuest()) {
                modificationValidated = true;
            } else if (gameOfSetGame.getScorePointGuest() > gameOfSetGame.getScorePointHome() && gameOfSetGame.getScorePointGuest() - nbGap >= gameOfSetGame.getScorePointHome()) {
                modificationValidated = true;
            }
        }

        if (modificationValidated) {
            final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
            SetGame setGameCurrent = getSetWithOrderMax(setsGame);
            GameOfSetGame gameOfSetGameSession = getGameOfSetWithOrderMax(setGameCurrent);
            // 5 points : jeu gagne, score force a 5-3
            if (nbTieBreak == 0 && gameOfSetGame.getScorePointHome() == 5 && gameOfSetGame.getScorePointGuest() < 4) {
                // A 5 entered against fewer than 4 is stored as 5-3, so 5-1 becomes 5-3. Any other
                // score overwrites only the fields that differ.
                gameOfSetGameSession.setScorePointHome(5);
                gameOfSetGameSession.setScorePointGuest(3);
            } else if (nbTieBreak == 0 && gameOfSetGame.getScorePointGuest() == 5 && gameOfSetGame.getScorePointHome() < 4) {
                gameOfSetGameSession.setScorePointHome(3);
                gameOfSetGameSession.setScorePointGuest(5);
            } else {
                if (gameOfSetGame.getScorePointHome() != gameOfSetGameSession.getScorePointHome()) {
                    gameOfSetGameSession.setScorePointHome(gameOfSetGame.getScorePointHome());
                }
                if (gameOfSetGame.getScorePointGuest() != gameOfSetGameSession.getScorePointGuest()) {
                    gameOfSetGameSession.setScorePointGuest(gameOfSetGame.getScorePointGuest());
                }
            }

            // endGameOfSet runs even when nothing changed. With a null team, updateDataPlayers
            // redraws both sides, and a winning score closes the game.
            endGameOfSet(null, setGameCurrent, gameOfSetGameSession, false);
            GameHistory.INSTANCE.initAction();
            refreshDisplay(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        }
        return modificationValidated;
    }

    /**
     * Sets the server of the current game. In a super tie-break set or a tie-break, the
     * alternation helpers decide, and enumTypeTeam is only a fallback or is ignored. Otherwise,
     * when changeForced is set, singles give enumTypeTeam's player 1, while doubles swap the
     * player if that team already serves or keep the player id while switching team. Without
     * changeForced, service goes opposite to the last game with a recorded server, and in doubles
     * to that team's other player as found by getPlayerWithService.
     */
    @Override
    public void updateTeamWithService(EnumTypeTeam enumTypeTeam, boolean changeForced) {
        final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        GameOfSetGame gameOfSetGameCurrent = getGameOfSetWithOrderMax(lastSetGame);
        boolean tieBreak = getTieBreakIfIsTieBreak() > 0;
        boolean superTieBreak = getSuperTieBreakIfIsSuperTieBreak() > 0;
        boolean gameSimple = isGameSimple();

        if (changeForced) {
            if (superTieBreak) {
                treatmentAlternationSpecific(enumTypeTeam, setsGame, gameOfSetGameCurrent);
            } else if (tieBreak) {
                treatmentAlternationSpecificTieBreak(gameOfSetGameCurrent, setsGame);
            } else {
                if (gameSimple) {
                    setGameOfSetWithService(enumTypeTeam, 1, gameOfSetGameCurrent);
                } else {
                    // enumTypeTeam : correspond au nouveau service (requis)
                    if (enumTypeTeam == gameOfSetGameCurrent.getTeamWithService()) {
                        // check de la derniere
                        setGameOfSetWithService(gameOfSetGameCurrent.getTeamWithService(), gameOfSetGameCurrent.getPlayerWithService() == 1 ? 2 : 1, gameOfSetGameCurrent);
                    } else {
                        setGameOfSetWithService(enumTypeTeam, gameOfSetGameCurrent.getPlayerWithService(), gameOfSetGameCurrent);
                    }
                }
            }
        } else {
            if (superTieBreak) {
                treatmentAlternationSpecific(enumTypeTeam, setsGame, gameOfSetGameCurrent);
            } else if (tieBreak) {
                treatmentAlternationSpecificTieBreak(gameOfSetGameCurrent, setsGame);
            } else {
                GameOfSetGame gameOfSetGameBeforeLast = getGameOfSetWithOrderMaxWithService(setsGame);

                EnumTypeTeam enumTypeTeamChange;
                // With no earlier server recorded, the requested team is used as it is.
                if (gameOfSetGameBeforeLast != null) {
                    enumTypeTeamChange = gameOfSetGameBeforeLast.getTeamWithService().getOpposingTeam();
                } else {
                    enumTypeTeamChange = enumTypeTeam;
                }

                if (gameSimple) {
                    setGameOfSetWithService(enumTypeTeamChange, 1, gameOfSetGameCurrent);
                } else {
                    // Récupérer le data service dans
                    PlayerWithService playerWithService = getPlayerWithService(setsGame, gameOfSetGameBeforeLast != null ? gameOfSetGameBeforeLast.getTeamWithService() : null);
                    if (playerWithService != null) {
                        setGameOfSetWithService(playerWithService.getTypeTeam(), playerWithService.getIdPlayer(), gameOfSetGameCurrent);
                    } else {
                        // si on arrive pas a trouver on met au hasard
                        setGameOfSetWithService(enumTypeTeamChange, 1, gameOfSetGameCurrent);
                    }
                }
            }
        }
    }

    /**
     * True only when parameter 101010004 holds the SINGLE id; a missing value defaults to SINGLE.
     */
    @Override
    protected boolean isGameSimple() {
        boolean ret = false;
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        final int tennisModeSimpleOrDouble = (Integer) parametersSport.getValueForParam(101010004, EnumSingleDouble.SINGLE.getId());

        if (EnumSingleDouble.SINGLE.getId() == tennisModeSimpleOrDouble) {
            ret = true;
        }
        return ret;
    }

    /**
     * Left empty: set completion is handled by endSet and winSet.
     */
    @Override
    protected void manageEndOfSet() {
    }

    /**
     * Left empty: point scoring is handled by changePoint and endGameOfSet.
     */
    @Override
    protected void manageAddPointScore(EnumTypeTeam enumTypeTeam, int numberSetCurrent, int scoreHome, int scoreGuest) {
    }

    /**
     * Picks the server in a super tie-break set, where each point is its own game. From the third
     * game on, the last server serves again unless the two most recent servers were the same,
     * which produces turns of two. After servers A then B, B keeps serving; after B, B, service
     * moves to the team opposite B. The first two games always switch side, to the team opposite
     * the last server or to enumTypeTeam when none is known, with doubles players chosen by
     * getPlayerWithService.
     */
    private void treatmentAlternationSpecific(EnumTypeTeam enumTypeTeam, final List<SetGame> setsGame, GameOfSetGame gameOfSetGameCurrent) {
        // recuperation des deux derniers service
        Map<Integer, PlayerWithService> mapLastPlayerWithService = getTwoLastPlayerWithService(setsGame);
        boolean changePlayerWithServiceByGame = isChangeService(mapLastPlayerWithService);
        if (gameOfSetGameCurrent.getOrderPoint() > 2 && !changePlayerWithServiceByGame) {
            setGameOfSetWithService(mapLastPlayerWithService.get(1).getTypeTeam(), mapLastPlayerWithService.get(1).getIdPlayer(), gameOfSetGameCurrent);
        } else {
            EnumTypeTeam enumTypeTeamCurrent = enumTypeTeam; // service manuel
            if (mapLastPlayerWithService.get(1) != null) {
                enumTypeTeamCurrent = mapLastPlayerWithService.get(1).getTypeTeam().getOpposingTeam();
            }

            if (isGameSimple()) {
                setGameOfSetWithService(enumTypeTeamCurrent, 1, gameOfSetGameCurrent);
            } else {
                GameOfSetGame gameOfSetGameBeforeLast = getGameOfSetWithOrderMaxWithService(setsGame);

                PlayerWithService playerWithService = getPlayerWithService(setsGame, gameOfSetGameBeforeLast.getTeamWithService());
                if (playerWithService != null) {
                    setGameOfSetWithService(playerWithService.getTypeTeam(), playerWithService.getIdPlayer(), gameOfSetGameCurrent);
                } else {
                    // si on arrive pas a trouver on met au hasard
                    setGameOfSetWithService(enumTypeTeam.getOpposingTeam(), 1, gameOfSetGameCurrent);
                }
            }
        }
    }

    /**
     * Announces the server during a tie-break from the total points played in the current game. At
     * 0 or 1 point, the server is chosen from the previous server and stored on the game. Later
     * totals are worked out from the team stored on the game, and the result is not written back.
     * In singles, totals 3, 7 and 11 give the other team, while 5 and 9 give the stored team
     * again; even totals fire no event.
     */
    private void treatmentAlternationSpecificTieBreak(GameOfSetGame gameOfSetGame, final List<SetGame> setsGame) {
        GameOfSetGame gameOfSetGameBeforeLast = getGameOfSetWithOrderMaxWithService(setsGame);

        int nbPointPlayed = gameOfSetGame.getScorePointHome() + gameOfSetGame.getScorePointGuest();
        // pour ne pas modifier si rien ne se passe
        EnumTypeTeam teamWithService = gameOfSetGame.getTeamWithService();
        boolean changed = false;
        boolean gameSimple = isGameSimple();
        int idPlayerWithService = gameOfSetGame.getPlayerWithService();

        if (nbPointPlayed > 1) {
            // le service change apres chaque nombre impair de points joues
            boolean evenNumber = nbPointPlayed % 2 == 0;
            if (!evenNumber) {
                // On regarde si le service change on commence à 1
                int nbPointPlayedTemp = nbPointPlayed - 1;
                if (gameSimple) {
                    if (nbPointPlayedTemp % 4 != 0) {
                        teamWithService = teamWithService.getOpposingTeam();
                    }
                    changed = true;
                } else {
                    // Doubles: totals 5 and 13 (n - 1 equal to 4 or 12) keep the stored team and
                    // swap its player id. Other odd totals switch team. Totals 3 and 11 also take
                    // the player opposite the previous game's server, while 7 and 9 keep the
                    // stored player id.
                    if (nbPointPlayedTemp % 4 == 0 && nbPointPlayedTemp % 8 != 0) {
                        idPlayerWithService = idPlayerWithService == 1 ? 2 : 1;
                        changed = true;
                    } else {
                        teamWithService = teamWithService.getOpposingTeam();
                        nbPointPlayedTemp += 2;
                        if (nbPointPlayedTemp % 4 == 0 && nbPointPlayedTemp % 8 != 0) {
                            idPlayerWithService = gameOfSetGameBeforeLast.getPlayerWithService() == 1 ? 2 : 1;
                        }
                        changed = true;
                    }
                }
            }
        } else {
            // premier point du tie break
            if (gameSimple) {
                // First point in singles: the team opposite the last recorded server starts.
                teamWithService = gameOfSetGameBeforeLast.getTeamWithService().getOpposingTeam();
            } else {
                // Récupérer le data service dans
                PlayerWithService playerWithService = getPlayerWithService(setsGame, gameOfSetGameBeforeLast.getTeamWithService());
                if (playerWithService != null) {
                    teamWithService = playerWithService.getTypeTeam();
                    idPlayerWithService = playerWithService.getIdPlayer();
                } else {
                    teamWithService = gameOfSetGameBeforeLast.getTeamWithService().getOpposingTeam();
                    idPlayerWithService = 1;
                }
            }
            changed = true;
            // pour premier point
            ServiceFacade.INSTANCE.getSessionService().setTeamWithService(teamWithService);
            // Only this first-point branch writes the server onto the game, so later points are
            // computed relative to it.
            gameOfSetGame.setTeamWithService(teamWithService);
            gameOfSetGame.setPlayerWithService(idPlayerWithService);
        }

        // si on a changé
        if (changed) {
            setDataGame(setsGame.size(), false, teamWithService, false);
            fireEvent(new SetTeamWithServiceEvent(teamWithService, idPlayerWithService, gameSimple));
        }
    }

    /**
     * True only when the two most recent recorded servers are the same team and player. With fewer
     * than two entries, it is false.
     */
    private boolean isChangeService(Map<Integer, PlayerWithService> mapLastPlayerWithService) {
        EnumTypeTeam changeTypeTeamLast1 = null;
        int playerWithServiceLast1 = 0;
        EnumTypeTeam changeTypeTeamLast2 = null;
        int playerWithServiceLast2 = 0;
        if (mapLastPlayerWithService.get(1) != null) {
            changeTypeTeamLast1 = mapLastPlayerWithService.get(1).getTypeTeam();
            playerWithServiceLast1 = mapLastPlayerWithService.get(1).getIdPlayer();
        }

        if (mapLastPlayerWithService.get(2) != null) {
            changeTypeTeamLast2 = mapLastPlayerWithService.get(2).getTypeTeam();
            playerWithServiceLast2 = mapLastPlayerWithService.get(2).getIdPlayer();
        }

        // si les 2 derniers services sont les mêmes
        return changeTypeTeamLast1 != null && changeTypeTeamLast1.equals(changeTypeTeamLast2) && playerWithServiceLast1 == playerWithServiceLast2;
    }

    /**
     * Collects up to two of the most recent games with a recorded server, the newest under key 1,
     * walking back through every set. The current game counts if it already has a server. Nothing
     * is collected in set 1 or for game 1 of a set, which gives an empty map.
     */
    private Map<Integer, PlayerWithService> getTwoLastPlayerWithService(final List<SetGame> setsGame) {
        Map<Integer, PlayerWithService> mapLastPlayerWithService = new HashMap<Integer, PlayerWithService>();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);

        GameOfSetGame lastGameOfSetGame = getGameOfSetWithOrderMax(lastSetGame);

        if (lastSetGame.getOrderSet() != 1 && lastGameOfSetGame.getOrderPoint() != 1) {
            int index = 1;
            for (int i = setsGame.size() - 1; i >= 0; i--) {
                for (int j = setsGame.get(i).getListGameOfSetGame().size() - 1; j >= 0; j--) {
                    if (index <= 2 && setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService() != null) {
                        mapLastPlayerWithService.put(index, new PlayerWithService(setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService(), setsGame.get(i).getListGameOfSetGame().get(j).getPlayerWithService()));
                        index++;
                    }
                }
            }
        }

        return mapLastPlayerWithService;
    }

    /**
     * Walks back from the newest game to the most recent one served by a team other than
     * enumTypeTeam, and returns that team with its other player id. With a null team, the newest
     * recorded server is used. Example: with servers HOME 1, GUEST 1, HOME 2 and a request for
     * HOME, HOME 2 is skipped and GUEST 1 is found, so GUEST player 2 is returned. Returns null
     * when no such game exists.
     */
    private PlayerWithService getPlayerWithService(final List<SetGame> setsGame, EnumTypeTeam enumTypeTeam) {
        EnumTypeTeam changeTypeTeam1 = null;
        PlayerWithService findLastPlayer = null;
        PlayerWithService playerWithService = null;
        for (int i = setsGame.size() - 1; i >= 0; i--) {
            for (int j = setsGame.get(i).getListGameOfSetGame().size() - 1; j >= 0; j--) {
                if (setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService() != null) {
                    if (enumTypeTeam != setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService()) {
                        // premier service de l'autre equipe trouve
                        changeTypeTeam1 = setsGame.get(i).getListGameOfSetGame().get(j).getTeamWithService();
                    }
                    if (changeTypeTeam1 != null) {
                        findLastPlayer = new PlayerWithService(changeTypeTeam1, setsGame.get(i).getListGameOfSetGame().get(j).getPlayerWithService());

                    }
                    if (findLastPlayer != null) {
                        break;
                    }
                }
            }

            if (findLastPlayer != null) {
                break;
            }
        }
        if (findLastPlayer != null) {
            // from last +1
            playerWithService = new PlayerWithService(findLastPlayer.getTypeTeam(), 1 == findLastPlayer.getIdPlayer() ? 2 : 1);

        }
        return playerWithService;
    }

    /**
     * Sets the server in the session and on the board through setDataGame with the current set
     * count. It then fires SetTeamWithServiceEvent with the singles flag, and only after that
     * writes the team and player onto the given game.
     */
    private void setGameOfSetWithService(EnumTypeTeam enumTypeTeam, int idPlayer, GameOfSetGame gameOfSetGameCurrent) {
        final List<SetGame> setGames = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        ServiceFacade.INSTANCE.getSessionService().setTeamWithService(enumTypeTeam);
        setDataGame(setGames.size(), false, enumTypeTeam, false);
        fireEvent(new SetTeamWithServiceEvent(enumTypeTeam, idPlayer, isGameSimple()));
        gameOfSetGameCurrent.setTeamWithService(enumTypeTeam);
        gameOfSetGameCurrent.setPlayerWithService(idPlayer);
    }

    /**
     * After the parent's redraw, the current set's game score is written again at the current-game
     * slot, which getPositionScoreGameCurrent picks from the board type and the game-without-point
     * parameter.
     */
    @Override
    protected void refreshDisplay(List<SetGame> setsGame) {
        super.refreshDisplay(setsGame);
        SetGame setGameCurrent = getSetWithOrderMax(setsGame);
        // update current
        final ScoreOnBoard scoreOnBoard = new ScoreOnBoard(Integer.toString(setGameCurrent.getScoreGameHome()), Integer.toString(setGameCurrent.getScoreGameGuest()), getPositionScoreGameCurrent());
        scoreUpdateHard(scoreOnBoard, EnumTypeScore.GAME, setGameCurrent.getOrderSet());
    }

    @Override
    protected EnumDisplay getScoreSet() {
        return EnumDisplay.AFF_CHRONO_PRINCIPALE;
    }

    @Override
    protected EnumDisplay getPositionScoreGameCurrent() {
        return getPositionOfGameOrPoint(false);
    }

    /**
     * Chooses the board slot for the point score (point true) or for the current game score. On a
     * BTX8020_SET board, points go to AFF_POINTS_SET_3 and games to the slot of the current set
     * count; when points are not counted, points are hidden and games take AFF_POINTS_SET_3
     * instead. Other boards use AFF_SCORE_EQUIPE for points and AFF_FAUTES_EQUIPE for games;
     * without points, games move to AFF_SCORE_EQUIPE.
     */
    private EnumDisplay getPositionOfGameOrPoint(boolean point) {

        boolean countPoint = !(Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(TENNIS_PRM_GAME_GAME_WITHOUT_POINT, false);
        if (getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET) {
            if (point) {
                // position of point
                if (countPoint) {
                    return EnumDisplay.AFF_POINTS_SET_3;
                } else {
                    return EnumDisplay.AFF_AUCUN_AFFICHAGE;
                }
            } else {
                // position of game
                if (countPoint) {
                    // position of game count
                    final List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
                    // The number of sets is used as the order, so with two sets in the session the
                    // games are drawn at AFF_SET_2.
                    return getPositionOfGameByOrder(setsGame.size());
                } else {
                    return EnumDisplay.AFF_POINTS_SET_3;
                }
            }
        } else {// ici on a donc SCORE-30
            if (point) {
                if (countPoint) {
                    return EnumDisplay.AFF_SCORE_EQUIPE;
                } else {
                    return EnumDisplay.AFF_AUCUN_AFFICHAGE;
                }

            } else {
                if (countPoint) {
                    return EnumDisplay.AFF_FAUTES_EQUIPE;
                } else {
                    return EnumDisplay.AFF_SCORE_EQUIPE;
                }
            }
        }
    }

    /**
     * Reads the set at list position orderSet - 1, so sets must be stored in order. The threshold
     * is 10 games on either side.
     */
    protected boolean isGameExceedTen(int orderSet) {
        final SetGame setGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame().get(orderSet - 1);
        return setGame.getScoreGameHome() >= 10 || setGame.getScoreGameGuest() >= 10;
    }

    protected EnumDisplay getPositionOfGameByOrder(int orderSet) {
        return getPositionOfGameByOrder(orderSet, false);
    }

    /**
     * Slot for a set's game score on a BTX8020_SET board. Sets 1, 2 and 4 have fixed slots. Set 3
     * switches to AFF_POINTS_SET_3 in a super tie-break, or to AFF_POINTS_SET_2 once a side has 10
     * games. Orders above 4 get no slot, and other boards always use AFF_FAUTES_EQUIPE.
     */
    protected EnumDisplay getPositionOfGameByOrder(int orderSet, boolean isSuperTieBreak) {
        EnumDisplay enumDisplay = EnumDisplay.AFF_AUCUN_AFFICHAGE;
        if (getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET) {

            if (orderSet == 1) {
                enumDisplay = EnumDisplay.AFF_SET_1;
            } else if (orderSet == 2) {
                enumDisplay = EnumDisplay.AFF_SET_2;
            } else if (orderSet == 3) {
                if (isSuperTieBreak) {
                    enumDisplay = EnumDisplay.AFF_POINTS_SET_3; // alias x2 sur tablette
                } else {
                    if (isGameExceedTen(orderSet)) {
                        enumDisplay = EnumDisplay.AFF_POINTS_SET_2; // alias x3 sur tablette
                    } else {
                        enumDisplay = EnumDisplay.AFF_SET_3;
                    }
                }
            } else if (orderSet == 4) {
                enumDisplay = EnumDisplay.AFF_SET_4;
            }
        } else {
            enumDisplay = EnumDisplay.AFF_FAUTES_EQUIPE;
        }
        return enumDisplay;
    }

    /**
     * Slot for a finished set's score; the set equal to orderMaxSet, the one in play, gets none.
     * BTX8020_SET boards use AFF_SET_1 to AFF_SET_4, and other boards use the penalty chrono slots
     * L1, V1, L2 and V2 in that order. Orders above 4 get no slot.
     */
    @Override
    protected EnumDisplay getPositionOfSetByOrder(int orderSet, int orderMaxSet) {
        EnumDisplay enumDisplay = EnumDisplay.AFF_AUCUN_AFFICHAGE;
        if (getBoardCurrent() == EnumBoardTypeBoard.BTX8020_SET) {

            if (orderSet != orderMaxSet) {
                if (orderSet == 1) {
                    enumDisplay = EnumDisplay.AFF_SET_1;
                } else if (orderSet == 2) {
                    enumDisplay = EnumDisplay.AFF_SET_2;
                } else if (orderSet == 3) {
                    enumDisplay = EnumDisplay.AFF_SET_3;
                } else if (orderSet == 4) {
                    enumDisplay = EnumDisplay.AFF_SET_4;
                }
            }
        } else {
            // PEN-L1, etc...
            if (orderSet != orderMaxSet) {
                if (orderSet == 1) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_L1;
                } else if (orderSet == 2) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_V1;
                } else if (orderSet == 3) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_L2;
                } else if (orderSet == 4) {
                    enumDisplay = EnumDisplay.AFF_CHRONO_PEN_V2;
                }
            }
        }
        return enumDisplay;
    }

    /**
     * INTER-GAM is set to 0 before the parent reset runs.
     */
    @Override
    protected void razChronoIntergame() {
        // raz du watch de l'intergame
        chronoChangeTime("INTER-GAM", 0);
        super.razChronoIntergame();
    }

    @Override
    protected boolean isManagePlotStop() {
        return false;
    }

    /**
     * Pairs a team with a player id (1 or 2). The service rotation helpers return these, and
     * getTwoLastPlayerWithService stores them keyed by how recent they are.
     */
    private class PlayerWithService {
        private EnumTypeTeam typeTeam;
        private int idPlayer;

        PlayerWithService(EnumTypeTeam typeTeam, int idPlayer) {
            this.typeTeam = typeTeam;
            this.idPlayer = idPlayer;
        }

        public EnumTypeTeam getTypeTeam() {
            return typeTeam;
        }

        public void setTypeTeam(EnumTypeTeam typeTeam) {
            this.typeTeam = typeTeam;
        }

        public int getIdPlayer() {
            return idPlayer;
        }

        public void setIdPlayer(int idPlayer) {
            this.idPlayer = idPlayer;
        }

    }

}
