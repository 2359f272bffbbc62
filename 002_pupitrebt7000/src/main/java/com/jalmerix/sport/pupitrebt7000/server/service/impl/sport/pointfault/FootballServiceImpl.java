/*
 * Football scoring service, used as a shared singleton, that adds the football rules on top of the
 * common point-and-fault sport logic. It builds and caches the tree of football parameters once,
 * and creates three locked default configurations when none exist. It switches between cumulative
 * and reset chronos for extra time and keeps per-team shot, save and corner counters. Goals and
 * cards are recorded in the shared GameHistory, stamped with the running chrono, and they are
 * undone by applying the opposite change while history recording is switched off. Each score
 * change ends by firing a SequenceMatchEvent with the refreshed action list.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.FootballService;

import java.util.HashMap;
import java.util.List;

/**
 * Inherits scoring, card, chrono and history helpers from PointFaultSportServiceImpl and supplies
 * the football-specific overrides for FootballService.
 */
public class FootballServiceImpl extends PointFaultSportServiceImpl implements FootballService {

    /**
     * Shared instance created when the class loads; with a protected constructor, callers outside
     * the package or class tree use this field.
     */
    public static final FootballServiceImpl INSTANCE = new FootballServiceImpl();

    /**
     * Cached parameter tree; null until the first call to getParameterModelBySport builds it, then
     * reused by every later call.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Sets the football player limit and registers how the white-card parameter and two event
     * parameters are handled by the inherited parameter logic.
     */
    protected FootballServiceImpl() {
        this.version = "2.9A10";
        // At most 14 players per team in the football squad handled by the base class.
        nbPlayerMax = 14;

        // This parameter holds a Long duration rather than a boolean, which is why
        // isPlayerDisplayBoard reads it as Long and compares it with 0.
        this.listParamUsedLong.add(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_WHITE_CARD);
        
        // The white-card parameter is put in both lists, so it is read as a Long and also flagged
        // as not used; the two event parameters below sit only in the second list.
        this.listParamNotUseOrNotDevelop.add(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_WHITE_CARD);
        this.listParamNotUseOrNotDevelop.add(100070004);
        this.listParamNotUseOrNotDevelop.add(100070003);
    }

    /**
     * Builds the football parameter tree on the first call and returns a converted DTO of the
     * cached model on every call.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The builder chain runs only once per instance; later calls skip straight to the
        // conversion.
        if (parameterModel == null) {
            // Each startSubGroup must be closed by an endSubGroup before the next sibling group
            // starts, so the chain below keeps the same nesting as the groups it declares.
            GroupBuilder builderDefault = GroupBuilder.get();
            builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 0L, 60L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0L, EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()

                    .startSubGroup(100010000, "{MATCH}")
                    .addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addTimeField(100010002, "", 45L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addIntegerField(100010003, "", EnumSportModePeriod.UP.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010004, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addBooleanField(100010006, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .startSubGroup(100010011, "{GAME DISPLAY WATCH}", EnumTypeUser.USER)
                    .addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(), EnumUtils.getMinId(EnumWatchDisplayMode.class), EnumUtils.getMaxId(EnumWatchDisplayMode.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()

                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "", 0, 1, 99, 1, true, 5)
                    .addTimeField(100020003, "", 15L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100020004, "", EnumTime.MINUTE.getTime(), 0L, 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()

                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(100030001, "", 15L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100030003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(FOOTBALL_GRP_CARDS_GOALS, "{CARTONS/BUTS}")
                    .addBooleanField(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_CARDS, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER, 4)
                    .addBooleanField(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_GOALS, "", false, false)
                    .addTimeField(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_WHITE_CARD, "", 0L, EnumTime.MINUTE.getTime(), 20L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(102050001, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102050002, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(102050003, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100040000, "{DIVERS}")
                    .addTimeField(100040001, "", 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .endSubGroup()

                    .startSubGroup(100070000, "{EVENEMENT}",EnumTypeUser.NONE)
                    .addBooleanField(100070003, "", false, true,EnumTypeUser.NONE, getEnable(100070003,EnumTypeUser.USER))
                    .addBooleanField(100070004, "", false, true,EnumTypeUser.NONE, getEnable(100070004,EnumTypeUser.USER))
                    .endSubGroup()

                    .startSubGroup(100060000, "{TOUCHES}",EnumTypeUser.NONE)
                    .addBooleanField(100060006, "", false, true,EnumTypeUser.NONE, getEnable(100060006,EnumTypeUser.NONE))
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001,EnumTypeUser.NONE))
                    .addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(100060003,EnumTypeUser.NONE))
                    .addBooleanField(FOOTBALL_PRM_ACTION_ADDITIONAL_TIME, "", true, true, EnumTypeUser.NONE, getEnable(FOOTBALL_PRM_ACTION_ADDITIONAL_TIME,EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}",EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // Keeps the root of the built tree so that the whole chain is not run again.
            parameterModel = builderDefault.getRoot();
        }
        // Converts the cached model into a DTO on each call, whether or not the tree was just
        // built.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    /**
     * Football declares no default HDMI value and returns null.
     */
    @Override
    public Integer getDefaultHdmi() {
        return null;
    }

    /**
     * Seeds three locked football configurations at positions 1 to 3, unless isConfModel reports
     * that football configurations already exist.
     */
    @Override
    public void initialisationConfigModel() {
        // Guard that keeps repeated start-ups from creating duplicate default configurations.
        if (!isConfModel(EnumSport.FOOTBALL)) {
            // One variable is reused for each block; every block builds a fresh ConfigModel and
            // hands it to the factory before moving on.
            ConfigModel vConf;

            {
                // First default: its values map holds only the additional-time action flag, set to
                // true.
                vConf = new ConfigModel();
                vConf.setName("football_config_default_1");
                vConf.setCreated(false);
                vConf.setPosition(1);
                vConf.setTypeSport(EnumSport.FOOTBALL);
                vConf.setBlocked(true);
                // A new map per configuration, so the three configurations never share their
                // values.
                vConf.setValues(new HashMap<>());
                vConf.getValues().put(FOOTBALL_PRM_ACTION_ADDITIONAL_TIME,true);
                vConf.setIdTeamHome(Integer.MIN_VALUE);
                vConf.setIdTeamGuest(Integer.MIN_VALUE);
                // Persists the configuration through the inherited factory.
                getFactory().create(vConf);
            }
            {
                // Second default: turns 100010004 off and 100010006 on, the two booleans that
                // follow the period count and duration in the match group.
                vConf = new ConfigModel();
                vConf.setName("football_config_default_2");
                vConf.setCreated(false);
                vConf.setPosition(2);
                vConf.setTypeSport(EnumSport.FOOTBALL);
                vConf.setBlocked(true);
                vConf.setValues(new HashMap<>());
                vConf.getValues().put(100010004, false);
                vConf.getValues().put(100010006, true);
                vConf.setIdTeamHome(Integer.MIN_VALUE);
                vConf.setIdTeamGuest(Integer.MIN_VALUE);
                getFactory().create(vConf);
            }
            {
                // Third default: sets 100010002 to 30 minutes and turns 100010004 off.
                vConf = new ConfigModel();
                vConf.setName("football_config_default_3");
                vConf.setCreated(false);
                vConf.setPosition(3);
                vConf.setTypeSport(EnumSport.FOOTBALL);
                vConf.setBlocked(true);
                vConf.setValues(new HashMap<>());
                vConf.getValues().put(100010002, 30L * EnumTime.MINUTE.getTime());
                vConf.getValues().put(100010004, false);
                vConf.setIdTeamHome(Integer.MIN_VALUE);
                vConf.setIdTeamGuest(Integer.MIN_VALUE);
                getFactory().create(vConf);
            }
        }
    }

    /**
     * When the match sheet is in use, fills the player lists for guest and then home, then resets
     * the session's shot, save and corner counters to six zeros, and always returns true.
     */
    @Override
    protected boolean finalizeInitialisationSport() {
        //initialisation des joueurs feuille de match
        if (isPlayerDisplayBoard()) {
            // Runs only when goals, cards or a positive white-card time are enabled, since that is
            // the only case where per-player data is shown.
            teamPlayerInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
            teamPlayerInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
        }

        //set shot and save game but display 0
        ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(new ShotAndSavesAndCornersGame(0,0,0,0,0,0));
        return true;
    }

    /**
     * Zeroes the shots, saves and corners of both teams as the football part of the
     * point-and-fault reset.
     */
    @Override
    protected void razAdditionalDataSpecificToPointFaultSport() {
        setShotSaveCornerGame(EnumTypeTeam.HOME, 0, 0, 0);
        setShotSaveCornerGame(EnumTypeTeam.GUEST, 0, 0, 0);
    }

    /**
     * True when goals or cards are enabled, or when the white-card time is above zero. For
     * example, goals off, cards off and a white-card time of 0 give false, while a 2-minute
     * white-card time alone gives true.
     */
    @Override
    public boolean isPlayerDisplayBoard() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Missing parameters fall back to false, false and 0L, so a configuration without these
        // keys gives false.
        boolean ret=false;
        // The white-card value is compared as a Long, in line with its entry in listParamUsedLong
        // in the constructor.
        if(((Boolean)parametersSport.getValueForParam(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_GOALS,false))
                || (Boolean)parametersSport.getValueForParam(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_CARDS,false)
                || (Long)parametersSport.getValueForParam(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_WHITE_CARD,0L) > 0){
            ret = true;
        }
        return ret;
    }

    /**
     * Reverses one history entry, then sends the rebuilt action list whether or not the reversal
     * succeeded.
     */
    @Override
    public boolean actionUndoButton(final GameHistoryDTO gameHistoryDTO) {
        // The result is true only for a point or card entry that exists and has a team; other
        // entries return false and are left in the history.
        boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
        return ret;
    }

    /**
     * Applies edited times to history entries, then undoes and removes the deleted ones, firing a
     * single SequenceMatchEvent if anything was touched.
     */
    @Override
    public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
        boolean ret = false;
        // IDs with no history entry are skipped silently and do not set the result.
        for (GameActionDTO gameActionDTO : gameActionsModified) {
            GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
            // Only the real time and the displayed time are copied; the team, player and points of
            // the entry stay as they were.
            if (gameHistoryDTO != null) {
                gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
                gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
                GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
                ret = true;
            }
        }
        //update before delete
        for (Integer idDelete : idGameActionsDelete) {
            // Takes back the score or card effect of the entry before it disappears; for entries
            // other than points and cards this does nothing.
            actionUndoButtonModel(idDelete);
            // Removes the entry even when the undo already removed it or did not handle its type,
            // so every listed id ends up out of the history.
            GameHistory.INSTANCE.removeGameHistory(idDelete);
            // Each delete counts as a change even when its id had no entry, so any non-empty
            // delete list triggers the event.
            ret = true;
        }

        // One event per batch, rather than one per edit, refreshes the displayed action sequence.
        if (ret) {
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
        }

        return ret;
    }

    /**
     * Reverses a point or card entry by applying its value negated for points, or through the card
     * helpers for cards, with history recording suspended so that the reversal leaves no new entry
     * behind.
     */
    private boolean actionUndoButtonModel(int idGameHistoryDTO) {
        boolean ret = false;
        GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
        // An unknown id returns false and leaves the recording flag as it was.
        if (gameHistoryDTO != null) {
            // Points: the value stored in the entry's params is negated, so a 1-point goal is
            // taken back with -1.
            if (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())) {
                ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());
                // Entries with no team are left in place and return false.
                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
                    //descative pour eviter addition
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    // A player id above zero means the goal was credited to a player, so the
                    // player and the team are both adjusted; otherwise only the team score is
                    // changed.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        GameHistory.INSTANCE.updateVisibleLastGameHistory(true);
                        // Own goals go through the team-only path, since changePlayerPoint never
                        // added them to the player's own goal tally.
                        if (EnumTypeGoal.CSC.equals(gameHistoryDTO.getEnumTypeGoal())) {
                            changePointPlayerAndTeamForCsc(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), -1 * objectParamPoint.getValueToIncrease());
                        } else {
                            changePointPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), -1 * objectParamPoint.getValueToIncrease(), false, gameHistoryDTO.isCorrection());
                        }
                    } else {
                        // Removes the entry before changePoint adjusts the team score.
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        changePoint(gameHistoryDTO.getTypeTeamWhoGetAction(), -1 * objectParamPoint.getValueToIncrease());
                    }
                    ret = true;
                }
            } else if (EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame())) {
                ObjectParamCard objectParamCard = new ObjectParamCard(gameHistoryDTO.getParams());
                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
                    //descative pour eviter addition
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    // Player-level cards go to changePlayerCard; team-level cards go to
                    // changeCard.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), objectParamCard.getValueToIncrease(), true, false);
                    } else {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        changeCard(gameHistoryDTO.getTypeTeamWhoGetAction(), objectParamCard.getValueToIncrease(), false);
                    }
                    ret = true;
                }
            }

            // Turns recording back on for every existing entry, even when nothing was reversed, so
            // later actions are recorded again.
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }
        return ret;
    }

    /**
     * Adds a signed value to the team score only, clamped at zero, then refreshes the player view,
     * the match sheet and the team data. For example, a score of "0" with -1 becomes 0, not -1.
     */
    private void changePointPlayerAndTeamForCsc(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease) {
        //update team score
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        // The team score is held as a String and is parsed here; a value that is not numeric
        // throws NumberFormatException.
        int score = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
        if (score < 0) {
            score = 0;
        }
        teamGame.setScore(Integer.toString(score));

        //update liste action display joueur concerné
        ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

        //update feuille de match et state
        updateTeam(typeTeam);

        //update cb equipe pour changer score dans affichage table
        ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);

        // During an undo recording is off, so the reversal itself is not added as a new point
        // entry.
        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // Stores the signed value in the entry, so a reversal would be recorded with a
            // negative value.
            ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);
            GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, idPlayer, objectParamPoint.getListParam(),
                    false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
        }
    }

    /**
     * Records a goal for a player: own goals (CSC) look the player up in the opposing team and
     * skip the player's goal tally, while normal goals add to the player's score and update the
     * team score through playerUpdatePoint.
     */
    @Override
    public void changePlayerPoint(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam, EnumTypeGoal enumTypeGoal) {
        TeamModel teamModel;
        // For an own goal the scorer belongs to the other side, so the roster searched is that of
        // the opposing team while typeTeam still names the side credited.
        if(EnumTypeGoal.CSC.equals(enumTypeGoal)){
            teamModel = getTeamModel(typeTeam.getOpposingTeam());
        }
        else{
            teamModel = getTeamModel(typeTeam);
        }

        // If the id is not in the roster the method does nothing: no score change, no event, no
        // history entry.
        PlayerModel playerModel = null;
        for (PlayerModel current : teamModel.getPlayers()) {
            if (current.getId() == idPlayer) {
                playerModel = current;
                break;
            }
        }

        //mise à jour des buts du joueur
        if (playerModel != null) {
            //si c'est un CSC on apllique pas le calcul des buts
            if(!EnumTypeGoal.CSC.equals(enumTypeGoal)){
                // A null player score is treated as 0 before the value is added.
                PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
                int value;
                if (playerGame.getScore() != null) {
                    value = Integer.parseInt(playerGame.getScore()) + valueToIncrease;
                } else {
                    value = valueToIncrease;
                }
                // Clamps at zero, so taking back more goals than the player has leaves 0. For
                // example, 1 goal with -2 gives 0.
                if (value <= 0) {
                    value = 0;
                }
                playerGame.setScore(Integer.toString(value));

                //mise à jour des buts
                ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);

                //mise à jour du score de l'équipe
                playerUpdatePoint(typeTeam,idPlayer);
            }

            //update liste action display joueur concerné
            ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

            // History is written only while recording is on, which keeps undo reversals out of the
            // record.
            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
                ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);
                // The game chrono takes precedence; the pre-match chrono is used only when there
                // is no game chrono, and otherwise the entry is recorded without a chrono time.
                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                    chronoUpdateFromHard("TPS-JEU");
                    // The chrono is refreshed from the hardware first, so the stamped time is the
                    // current one rather than a stale value.
                    Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
                    // Caps the displayed time at the period length, so that a goal in added time
                    // shows the period end. For example, a 45:00 period and a chrono at 46:30 give
                    // 45:00; with no maximum the chrono value is kept.
                    Long timeActionDisplay = (timeMax!=null && timeMax<timeWatch)?timeMax:timeWatch;
                    // Own goals are recorded with both the credited team and its opponent, the
                    // side the scorer belongs to.
                    if(EnumTypeGoal.CSC.equals(enumTypeGoal)){
                        GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                EnumActionGame.POINT, typeTeam, typeTeam.getOpposingTeam(), idPlayer, objectParamPoint.getListParam(), deleteActionTeam, enumTypeGoal,
                                ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    }
                    else{
                        GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(),
                                EnumActionGame.POINT, typeTeam, idPlayer, objectParamPoint.getListParam(), deleteActionTeam, enumTypeGoal,
                                ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    }
                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {
                    chronoUpdateFromHard("AV-MATCH");
                    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                    // Before the match the cap comes from parameter 100090001, which falls back to
                    // 0 when it is absent.
                    Long timeMax = (Long)parametersSport.getValueForParam(100090001,0L);
                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
                    // With the cap at 0, any positive pre-match time is shown as 0.
                    Long timeActionDisplay = (timeMax!=null && timeMax<timeWatch)?timeMax:timeWatch;
                    GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT,
                            typeTeam, idPlayer, objectParamPoint.getListParam(), deleteActionTeam, enumTypeGoal,
                            ServiceFacade.INSTANCE.getSessionService().getPeriod());
                } else {
                    // No running chrono: the entry keeps only the server reference time and the
                    // period, with no displayed match time.
                    GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, idPlayer,
                            objectParamPoint.getListParam(), deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
                }
                // Sends the rebuilt action list after each recorded goal.
                fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
            }
        }
    }

    /**
     * Stores and broadcasts a nonzero additional time; a value of zero is ignored, so it neither
     * clears the stored value nor fires an event.
     */
    @Override
    public void setAdditionalTime(int additionalTime) {
        if (additionalTime != 0) {
            this.additionalTime = additionalTime;
            fireEvent(new AdditionalTimeEvent(additionalTime));
        }
    }

    /**
     * Team faults are not sent to the hardware in football.
     */
    @Override
    public boolean isSendTeamFaultToHard() {
        return false;
    }

    /**
     * Follows the team setting, so player faults are not sent to the hardware either.
     */
    @Override
    public boolean isSendPlayerFaultToHard() {
        return isSendTeamFaultToHard();
    }

    /**
     * Extra time keeps a cumulative chrono only when 100010004 is on and the period mode is UP;
     * the value comes from the session parameters alone.
     */
    @Override
    public boolean isCumulativePeriodInProlongation(Boolean cumulativePeriod) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        boolean cumul = (Boolean) parametersSport.getValueForParam(100010004, false);
        // A missing mode falls back to code 1 before it is compared with UP.
        boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod.getByCode((Integer) parametersSport.getValueForParam(100010003, 1)));

        // Both conditions must hold; for example, 100010004 on with a mode other than UP gives
        // false.
        return cumul && chronoUP;
    }

    /**
     * Tells the base class to reset the watch at the start of extra time whenever the chrono is
     * not cumulative.
     */
    @Override
    protected boolean isRazWatchStartProlongation(){
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        boolean cumul = (Boolean) parametersSport.getValueForParam(100010004, false);
        boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod.getByCode((Integer) parametersSport.getValueForParam(100010003, 1)));

        // Built from the same two parameters as isCumulativePeriodInProlongation, and always its
        // exact opposite, so the watch is reset exactly when extra time is not cumulative.
        return !cumul || !chronoUP;
    }


    /**
     * Player management is on when the base class enables it, or when goals or cards are active.
     */
    @Override
    public boolean getManagePlayer() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The base check runs first; the goal and card flags fall back to false when they are
        // absent.
        return super.getManagePlayer() || (Boolean)parametersSport.getValueForParam(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_GOALS,false) || (Boolean)parametersSport.getValueForParam(FOOTBALL_PRM_CARDS_GOALS_ACTIVE_CARDS,false);
    }

}
