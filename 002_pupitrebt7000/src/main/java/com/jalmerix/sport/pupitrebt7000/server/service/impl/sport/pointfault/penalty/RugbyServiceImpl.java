/*
 * Rugby scoreboard service: a single shared instance extending the penalty-sport service with
 * rugby rules. It builds the rugby parameter tree once and hands out converted forms of it, and it
 * creates three locked default configurations when none exist for rugby. Score changes are clamped
 * at zero and written to the game history, timed by whichever chrono is present. Undo reverses
 * points, or removes cards and their matching penalties, while history recording is switched off.
 * Most methods read and write the session service, and after history changes they fire a
 * SequenceMatchEvent carrying the refreshed action list.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.BonusRugbyDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltiesDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltyDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyRugby;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RugbyService;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class RugbyServiceImpl.
 */
public class RugbyServiceImpl extends PenaltySportServiceImpl implements RugbyService {

    /** Unit instance. */
    public static final RugbyServiceImpl INSTANCE = new RugbyServiceImpl();

    /**
     * Hidden constructor.
     */
    protected RugbyServiceImpl() {
        // Sets the version and nbPlayerMax values inherited from the parent service; the
        // constructor is protected so other code uses INSTANCE rather than building new services.
        this.version = "2.9A10";
        this.nbPlayerMax = 23;
    }

    /** The parameter model. */
    private GroupParameterModel parameterModel = null;



    /** {@inheritDoc} **/
    @Override
    public GroupParameterDTO getParameterModelBySport() {

        // The tree is built only on the first call and kept in parameterModel, so later calls skip
        // the builder. Each startSubGroup is paired with an endSubGroup; the buzzer subgroup opens
        // inside the before-game subgroup, and the two endSubGroup calls in a row close both.
        // Several ids defined here are read back elsewhere in this class: 100090001 by
        // changePointRugby, 100010003 and 100010004 by the prolongation checks, 103010002 by
        // addPenaltyPlayer, and 102010001 with the active-cards id by getManagePlayer.
        if (this.parameterModel == null) {
            // Before Game
            final GroupBuilder builderDefault = GroupBuilder.get();

            // SUBGROUP BEFORE GAME

            builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    // Time match
                    .addTimeField(100090001, "", 0L, 60 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            180 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)

                    // SB BUZZER BEFORE GAME
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", Boolean.FALSE, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    // Time Point 1
                    .addTimeField(100090012, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    // Time Point 2
                    .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * ---------------- GROUP MATCH ----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    .startSubGroup(100010000, "{MATCH}")
                    // Period MatchBase
                    .addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    // Time Period
                    .addTimeField(100010002, "", 40 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    // Sens compte periode
                    .addIntegerField(100010003, "", EnumSportModePeriod.UP.getId(),
                            EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class),
                            1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    // cumulative period ?
                    .addBooleanField(100010004, "", Boolean.FALSE, false, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    // active posted period
                    .addTimeField(100010005, "", 0L, 0L, 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010006, "", Boolean.FALSE, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    // GAME DISPLAY WATCH
                    .startSubGroup(100010011, "{GAME DISPLAY WATCH}", EnumTypeUser.USER)
                    .addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(),
                            EnumUtils.getMinId(EnumWatchDisplayMode.class), EnumUtils.getMaxId(EnumWatchDisplayMode.class),
                            1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * ---------------- GROUP PROLONGATION ----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    .startSubGroup(100020000, "{PROLONGATION}")

                    // Period numbers
                    .addIntegerField(100020002, "", 0, 1, 99, 1, true)
                    // Time period
                    .addTimeField(100020003, "", 15 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
                    // TimeIntervalUntilNextPeriod prolongation
                    .addTimeField(100020004, "", 2 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * ------------------- GROUP TEMPS MORTS----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    // TEMPS MORTS
                    .startSubGroup(100110000, "TEMPS MORTS")
                    // PLOTS TEMPS MORTS
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                    // Number plot allowed
                    .addIntegerField(100110021, "", 1, 0, 3, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(), EnumUtils.getMinId(EnumSportRAZ.class),
                            EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100110002, "", 30 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    // KLAXON TEMPS MORTS
                    .startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.NONE, true)
                    // Time klaxon temps mort
                    .addTimeField(100110012, "", 0L, EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Sound Realease
                    .addBooleanField(100110014, "", Boolean.FALSE, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Sound Start
                    .addBooleanField(100110015, "", Boolean.FALSE, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * -------------------GROUP TEMPS REPOS ---------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    // Temps repos
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    // Time repos
                    .addTimeField(100030001, "", 15 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    // adjust time repos
                    .addBooleanField(100030005, "pouvoir corriger temps repos", Boolean.TRUE, false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    // KLAXON REPOS
                    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                    // Time klaxon
                    .addTimeField(100030011, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    // Time Preavis klaxon before time repos ended
                    .addTimeField(100030013, "", 1 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Sound Show at begin of FM
                    .addBooleanField(100030014, "", Boolean.FALSE, true)
                    .endSubGroup()
                    .addTimeField(100030003, "", 2 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            10 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * -------------------GROUP EXCLUSION ----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    .startSubGroup(RugbyService.RUGBY_GRP_EXCLUSION, "{EXCLUSION}")
                    .addTimeField(103010002, "", 10 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            20 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
                    .addBooleanField(103010003, "", Boolean.FALSE , false)
                    .addBooleanField(103010011, "", Boolean.FALSE, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(RugbyService.RUGBY_GRP_POINTS_CARDS, "{CARTONS/BUTS}")
                    .addBooleanField(RugbyService.RUGBY_PRM_POINTS_CARDS_ACTIVE_CARDS, "", Boolean.FALSE, false, EnumTypeUser.USER, EnumTypeUser.USER , 4)
                    .addBooleanField(102010001, "", Boolean.FALSE, true)
                    .addBooleanField(RugbyService.RUGBY_PRM_POINTS_CARDS_ACTIVE_GOAL, "", Boolean.FALSE, true, EnumTypeUser.USER, EnumTypeUser.USER , 5)
                    .addBooleanField(RugbyService.RUGBY_PRM_POINTS_CARDS_WHITE_CARD, "", Boolean.FALSE, true)
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * -------------------GROUP DIVERS ----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    .startSubGroup(100040000, "{DIVERS}")
                    // ACTIVE SHOW PENALTY LARGE WATCH
                    .addBooleanField(100040003, "", Boolean.TRUE, true, EnumTypeUser.USER,
                            this.getEnable(100040003, EnumTypeUser.USER))
                    // time of positive achievement large watch
                    .addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * -------------------GROUP TOUCHE ----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", Boolean.TRUE, true, EnumTypeUser.NONE,
                            this.getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060003, "", Boolean.FALSE, true, EnumTypeUser.NONE,
                            this.getEnable(100060003, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", Boolean.TRUE, true, EnumTypeUser.NONE,
                            this.getEnable(100060005, EnumTypeUser.NONE))
                    .addBooleanField(100060006, "", Boolean.FALSE, true, EnumTypeUser.NONE,
                            this.getEnable(100060006, EnumTypeUser.NONE))
                    .endSubGroup()

                    /**
                     * ---------------------------------------------------------------------------------------------------------------------
                     * -------------------GROUP KLAXON ----------------------- ----------------------------------------------------------------------
                     * ---------------------------------------------------------------------------------------------------------------------
                     */
                    // KLAXON
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    // time Klaxon
                    .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Buzzer Actif
                    .addTimeField(100080002, "", 0L, 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Buzzer Passif
                    .addTimeField(100080003, "", 0L, 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

                    // Temps arret Sonore
                    .addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // The builder root is cached, so a change to the chain above only shows up in a newly
            // started process, not in one where this method has already run once.
            this.parameterModel = builderDefault.getRoot();

        }
        // Every call converts the same cached model, including the first call, so callers always
        // get the converted form and never the builder model itself.
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);

    }

    /** {@inheritDoc} **/
    @Override
    public Integer getDefaultHdmi() {
        // Rugby supplies no default HDMI value; callers receive null and must handle it.
        return null;
    }

    /** {@inheritDoc} **/
    @Override
    public void initialisationConfigModel() {

        // Initialisation des différentes version de configuration
        // Les templates de base
        if (!this.isConfModel(EnumSport.RUGBY)) {
            // Runs only when isConfModel reports no rugby configuration, so the three templates
            // are created once and never duplicated on later starts. Each template is filled, then
            // given to the factory, and vConf is then pointed at a fresh ConfigModel, so the
            // templates never share a values map.
            ConfigModel vConf;

            // The first template turns on 102010001, active cards, active goal and the
            // cumulative-period flag 100010004. Together these make getManagePlayer return true
            // and, with the default UP period count, make isCumulativePeriodInProlongation true.
            vConf = new ConfigModel();
            vConf.setName("rugby_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.RUGBY);
            vConf.setBlocked(true);
            vConf.getValues().put(102010001, true);
            vConf.getValues().put(RugbyService.RUGBY_PRM_POINTS_CARDS_ACTIVE_CARDS, true);
            vConf.getValues().put(RugbyService.RUGBY_PRM_POINTS_CARDS_ACTIVE_GOAL, true);
            vConf.getValues().put(100010004, true);
            // SANS EQUIPE
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // The first template is complete at this point; the next block reuses the variable for
            // a new object instead of editing this one.
            this.getFactory().create(vConf);

            // The second template differs only by turning on 100010006; every other value is left
            // out of its map.
            vConf = new ConfigModel();
            vConf.setName("rugby_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.RUGBY);
            vConf.setBlocked(true);
            vConf.getValues().put(100010006, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            this.getFactory().create(vConf);

            // The third template shortens the period time 100010002 to 35 minutes and 100030001 to
            // 5 minutes, and raises 100110002 to 60 seconds.
            vConf = new ConfigModel();
            vConf.setName("rugby_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.RUGBY);
            vConf.setBlocked(true);
            // Values are written as Long, like the time values that are read back with (Long) or
            // (long) casts in this class; an int literal here would box to Integer instead.
            vConf.getValues().put(100010002, 35L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030001, 5L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100110002, 60L * EnumTime.SECOND.getTime());
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            this.getFactory().create(vConf);
        }

    }

    /** {@inheritDoc} **/
    @Override
    protected void checkPointPerPlayer() {
        // Les points ne sont pas attachés au joueur
    }

    /** {@inheritDoc} **/
    @Override
    public void changePointRugby(EnumTypeTeam typeTeam, int valueToIncrease, EnumTypeGoal enumTypeGoal) {

        // Adds a signed amount to the team score, stored as a String in TeamGame, and logs the
        // change when history is active; undo calls it with a negative amount.
        final TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

        // A null score counts as zero, so the first change on a fresh team uses valueToIncrease
        // directly.
        int value;
        if (teamGame.getScore() != null) {
            value = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
        }
        else {
            value = valueToIncrease;
        }
        // The score never goes below zero: with score "7" and valueToIncrease -10 the sum is -3,
        // and "0" is stored.
        if (value <= 0) {
            value = 0;
        }

        // The score is written before updateTeam so the team update sees the new value.
        teamGame.setScore(Integer.toString(value));
        this.updateTeam(typeTeam);

        // actionUndoButtonModel turns history off before calling this method, so a reversed point
        // is neither logged as a new action nor followed by an event here.
        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // The point action keeps the raw valueToIncrease, not the clamped score, so undoing it
            // subtracts exactly that amount again.
            final ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);

            // The action time comes from the "TPS-JEU" chrono when it exists, otherwise from
            // "AV-MATCH"; with neither, the action is logged without game times.
            if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                // The chrono is refreshed by name before its value is read, so the logged time
                // matches the current watch.
                this.chronoUpdateFromHard("TPS-JEU");
                // The displayed time is capped at the period maximum: with a 40-minute maximum and
                // a watch at 41:30, 40:00 is shown. A null maximum leaves the watch value.
                final Long timeMax = this.timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                        .get("TPS-JEU").getValue();
                final Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

                /** ajout de l'action dans l'historique */
                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
                        this.getTimeActionAlwaysCumul(), EnumActionGame.POINT, typeTeam,
                        objectParamPoint.getListParam(), enumTypeGoal,
                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
            else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {
                // The same cap is used before the game, with parameter 100090001 as the maximum: a
                // 60-minute setting and a watch at 62:00 give 60:00.
                this.chronoUpdateFromHard("AV-MATCH");
                final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService()
                        .getParametersSport();
                // When 100090001 is absent the default 0L applies, so any positive watch value is
                // capped to zero.
                final Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                        .get("AV-MATCH").getValue();
                // The before-game branch passes getTimeActionBeforeGameAlwaysCumul as the
                // cumulative time, while the in-game branch uses getTimeActionAlwaysCumul.
                final Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;

                /** ajout de l'action dans l'historique */
                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
                        this.getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, typeTeam,
                        objectParamPoint.getListParam(), enumTypeGoal,
                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
            else {
                /** ajout de l'action dans l'historique */
                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
                        EnumActionGame.POINT, typeTeam, objectParamPoint.getListParam(),
                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }

            // The event is only fired when history is active, so listeners get the action list,
            // ordered by isWatchGameModeUp, after each logged point.
            this.fireEvent(new SequenceMatchEvent(
                    ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
        }

    }

    /** {@inheritDoc} **/
    @Override
    public boolean actionUpdateTimeGameHistory(final List<GameActionDTO> gameActionsModified,
            final List<Integer> idGameActionsDelete) {

        // ret turns true when at least one modified action is found or when any id is listed for
        // deletion; empty lists return false and fire no event.
        boolean ret = false;

        GameHistoryDTO gameHistoryDTO;

        // Only the two time fields of each stored action are replaced; ids with no stored history
        // are skipped silently.
        for (final GameActionDTO gameActionDTO : gameActionsModified) {
            gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
            if (gameHistoryDTO != null) {
                gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
                gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
                GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
                ret = true;
            }
        }

        // Each deleted action is undone first, so its points or card are reversed before it goes.
        // The removal that follows also drops actions that undo does not handle, such as entries
        // other than POINT or CARD and entries with no team.
        for (final Integer idDelete : idGameActionsDelete) {
            this.actionUndoButtonModel(idDelete);
            GameHistory.INSTANCE.removeGameHistory(idDelete);
            ret = true;
        }

        // A single event covers all updates and deletions, so listeners refresh once per call
        // rather than once per action.
        if (ret) {
            this.fireEvent(new SequenceMatchEvent(
                    ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
        }

        return ret;
    }

    /**
     * Suppresion d'une action en mode normale ou consultatif.
     * @param idGameHistoryDTO Action id
     * @return true if change is done
     */
    private boolean actionUndoButtonModel(final int idGameHistoryDTO) {

        // Reverses one history entry by id and reports whether a point or card was undone; an
        // unknown id returns false and changes nothing.
        boolean ret = false;

        final GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);

        // History is switched back on at the end of this block for every entry found, including
        // those of other types or with no team, where nothing else changes.
        if (gameHistoryDTO != null) {
            // Point entries are reversed by replaying their stored amount with the opposite sign.
            if (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())) {
                final ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());

                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {

                    // Turning history off stops the reversal calls below from writing new actions
                    // or firing their own events; the caller fires the event once afterwards.
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);

                    // Points with a player id above zero are reversed on both the player and the
                    // team through changePointPlayerAndTeam, after the entry is removed and the
                    // last visible entry is refreshed.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

                        GameHistory.INSTANCE.updateVisibleLastGameHistory(true);

                        // on met à jour le joueur et l'équipe
                        this.changePointPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                gameHistoryDTO.getIdPlayer(),
                                -1 * objectParamPoint.getValueToIncrease(), false, gameHistoryDTO.isCorrection());
                    }
                    else {
                        // On supprime la dernière action de la team
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        // Team-level points go back through changePointRugby with no goal type; an
                        // entry of +5 becomes -5, and the score still stops at zero.
                        this.changePointRugby(gameHistoryDTO.getTypeTeamWhoGetAction(),
                                -1 * objectParamPoint.getValueToIncrease(), null);
                    }
                    ret = true;
                }
            }
            else if (EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame())) {

                // Card entries are reversed by updating the player card and removing one penalty
                // from the team's list.
                final ObjectParamCard objectParamCard = new ObjectParamCard(gameHistoryDTO.getParams());

                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {

                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);

                    // For a player card, the first penalty in the team list with the same player
                    // id is removed; break keeps later penalties of that player.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

                        // on met à jour le joueur
                        this.changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(),
                                objectParamCard.getValueToIncrease(), true, false);

                        // on supprime la pénalité prise
                        final PenaltiesDTO listPenalty = this.getPenaltiesOfAll();
                        // The list starts empty, so a team type other than HOME or GUEST removes
                        // no penalty.
                        List<PenaltyDTO> listPenaltyDTO = new ArrayList<PenaltyDTO>();
                        if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListHome();
                        }
                        else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListGuest();
                        }
                        for (final PenaltyDTO penaltyDTO : listPenaltyDTO) {
                            if (penaltyDTO.getIdPlayer() == gameHistoryDTO.getIdPlayer()) {
                                this.removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
                                break;
                            }
                        }

                    }
                    else {
                        /**
                         * On supprime la dernière action de la team On supprime la pénalité de team qui n'est pas attaché au joueur
                         */
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        // For a team card the entry is removed first, then the penalty list of
                        // that team is searched the same way as for a player.
                        List<PenaltyDTO> listPenaltyDTO = new ArrayList<PenaltyDTO>();
                        final PenaltiesDTO listPenalty = this.getPenaltiesOfAll();
                        if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListHome();
                        }
                        else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListGuest();
                        }

                        for (final PenaltyDTO penaltyDTO : listPenaltyDTO) {
                            // Only the first penalty with no player (id zero or below) and a
                            // positive penaltyTime is removed, so team penalties already at zero
                            // time are passed over.
                            if (penaltyDTO.getIdPlayer() <= 0 && penaltyDTO.getPenaltyTime() > 0) {

                                this.removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
                                break;
                            }
                        }
                    }

                    ret = true;
                }

            }

            // Reached for every entry found, so history recording is always restored after the
            // attempt, whether or not anything was reversed.
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }

        return ret;
    }

    /**
     * Fixed to false for rugby; addPenaltyPlayer records the card action through changePlayerCard.
     */
    @Override
    protected boolean isAddActionPenalty(){
        return false;
    }

    /** {@inheritDoc} **/
    @Override
    public boolean actionUndoButton(final GameHistoryDTO gameHistoryDTO) {

        // The event is fired even when nothing was undone, so listeners always get the current
        // action list after an undo request.
        final boolean ret = this.actionUndoButtonModel(gameHistoryDTO.getId());

        this.fireEvent(new SequenceMatchEvent(
                ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));

        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public void setBonusGame(boolean bonusOffenceHome, boolean bonusDefenceHome, boolean bonusOffenceGuest, boolean bonusDefenceGuest) {
    	
    	// The same BonusGame object is stored in the session and carried by the event, so later
    	// session reads and listeners see identical flags.
    	BonusGame bonusGame = new BonusGame(bonusOffenceHome, bonusDefenceHome, bonusOffenceGuest, bonusDefenceGuest);
    	ServiceFacade.INSTANCE.getSessionService().setBonusGame(bonusGame);
    	fireEvent(new BonusEvent(bonusGame));
    	
    }
    
    /** {@inheritDoc} **/
    @Override
    protected void razAdditionalDataSpecificToPointFaultSport() {
    	// A reset clears all four bonus flags through setBonusGame, which also fires a BonusEvent
    	// announcing the cleared state.
    	setBonusGame(false, false, false, false);
    }
    
    /**
     * Players are managed when either 102010001 or the active-cards parameter is true; a missing
     * parameter counts as false.
     */
    @Override
    public boolean getManagePlayer() {
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return(
                (boolean) parametersSport.getValueForParam(102010001, false)
                || (boolean) parametersSport.getValueForParam(
                        RugbyService.RUGBY_PRM_POINTS_CARDS_ACTIVE_CARDS, false));
    }

	/** {@inheritDoc} */
	@Override
	public BonusRugbyDTO getBonusDTO() {
		
		// Builds a DTO from the four flags of the session bonus.
		BonusRugbyDTO bonusRugbyDTO;
		
		//Récupération du contenu du bonus du service
		BonusGame bonusGame = ServiceFacade.INSTANCE.getSessionService().getBonusGame();
		
		// With no bonus in the session yet, all four flags are reported as false instead of
		// failing.
		if(bonusGame == null) {
			bonusRugbyDTO = new BonusRugbyDTO(false, false, false, false);
		} else {
			bonusRugbyDTO = new BonusRugbyDTO(bonusGame.isBonusOffenceHome(), bonusGame.isBonusDefenceHome() ,bonusGame.isBonusOffenceGuest(), bonusGame.isBonusDefenceGuest());
		}
		
		return bonusRugbyDTO;
	}

	/** {@inheritDoc} **/
	@Override
	protected boolean isManagePenParPlayer(boolean managePenParPlayer, final int idPlayer) {
		// A penalty is handled per player only when the parent flag is set and the id is zero or
		// more; the -2 id that addPenaltyPlayer handles without a player lookup gives false.
		return managePenParPlayer && idPlayer >= 0;
	}

    /**
     * The changed-parameter list is replaced by the copy from getListCopyOfIdParamsChanged before
     * the parent handles the config change.
     */
    @Override
    protected void configChanged(final ConfigEventService eventService, final boolean isGameStarted) {

        final List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();

        eventService.setListParamChanged(listParamsChanged);

        super.configChanged(eventService, isGameStarted);
    }

	/** {@inheritDoc} **/
	@Override
	public boolean isCumulativePeriodInProlongation(final Boolean cumulativePeriod) {
        // Both inputs come from the session parameters: 100010004 (default false) and the period
        // mode 100010003 (default code 1, mapped through getByCode). The result is true only when
        // the flag is on and the mode is UP.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        final boolean cumul = ((boolean) parametersSport.getValueForParam(100010004, false));
        final boolean chronoUP = EnumSportModePeriod.UP
                .equals(EnumSportModePeriod.getByCode((int) parametersSport.getValueForParam(100010003, 1)));
        return cumul && chronoUP;
	}

	/** {@inheritDoc} **/
	@Override
	protected boolean isRazWatchStartProlongation(){
        // The exact opposite of isCumulativePeriodInProlongation: with the flag on and mode UP the
        // watch is not reset; with the flag on and mode DOWN, or the flag off, it is reset.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        final boolean cumul = ((boolean) parametersSport.getValueForParam(100010004, false));
        final boolean chronoUP = EnumSportModePeriod.UP
                .equals(EnumSportModePeriod.getByCode((int) parametersSport.getValueForParam(100010003, 1)));
        return !(cumul && chronoUP);
	}

	/**
	 * Gives the player or team the card linked to the penalty type, then starts a penalty chrono
	 * only if the card left room for one; returns true when a chrono was created.
	 */
	@Override
	public boolean addPenaltyPlayer(final EnumTypeTeam team, final EnumTypePenaltyI enumTypePenalty,
			final int idPlayer) {
		// The cast assumes a rugby penalty type; any other EnumTypePenaltyI implementation throws
		// ClassCastException here.
		EnumTypePenaltyRugby typePen = (EnumTypePenaltyRugby) enumTypePenalty;
		boolean result = false;
		long penTime = 0l;

		// On met à jour les cartons de la penalité
		EnumCard linkedCard = null;

		// Only the three card penalty types map to a card; any other type leaves linkedCard null
		// before it is passed to changePlayerCard.
		switch (typePen) {
			case RED_CARD:
				linkedCard = EnumCard.RED;
				break;
			case WHITE_CARD:
				linkedCard = EnumCard.WHITE;
				break;
			case YELLOW_CARD:
				linkedCard = EnumCard.YELLOW;
				break;
			default:
				break;
		}
		//On change la carte et on ajoute une action dans l'historique
		changePlayerCard(team, idPlayer, linkedCard, true, true);

		// On vérifie que l'ajout de carton n'a pas supprimé la pénalité
		if ((idPlayer == -2 && (linkedCard == EnumCard.YELLOW)) ||
				(idPlayer != -2 && !ServiceFacade.INSTANCE.getSessionService().getPlayerGame(team, idPlayer).getCard().equals(EnumCard.RED)) &&
				!ServiceFacade.INSTANCE.getSessionService().getPlayerGame(team, idPlayer).getCard().equals(EnumCard.YELLOW_YELLOW)) {

			// Since && binds tighter than ||, the test above is: (id -2 and yellow) or (id not -2
			// and card neither RED nor YELLOW_YELLOW). A team yellow gets a penalty; a team red or
			// white gets none; a player whose card is now RED or YELLOW_YELLOW gets none. The
			// player lookups run only when the id is not -2.
			final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			// The penalty length is the exclusion time 103010002, which defaults to 10 minutes
			// both here and in the parameter tree.
			penTime = (long) parametersSport.getValueForParam(103010002, 10 * EnumTime.MINUTE.getTime());
			// The result depends only on whether addPenalty returned a chrono; the card has
			// already changed even when it returns null.
			Chrono chronoPen = addPenalty(typePen, team, penTime, idPlayer);
			if (chronoPen != null) {
				result = true;
			}
			// The chrono summary is built only when service logging is active, so logInfoChrono
			// costs nothing otherwise.
			if(Log.service.ACTIVATE){
				Log.service.debug(
						"INFO CHRONO SUITE AJOUT PENALITE  : \n"+logInfoChrono()
						);
			}
		}

		return result;
	}

	/**
	 * When the current game state is replayed to a listener, the stored bonus is sent first, then
	 * the parent sends its events.
	 */
	@Override
    public void sendMeAllEventForTheCurrentGame() {
        // The bonus is read straight from the session, so the event carries whatever object is
        // stored there, including null if none has been set.
        fireEvent(new BonusEvent(ServiceFacade.INSTANCE.getSessionService().getBonusGame()));
        super.sendMeAllEventForTheCurrentGame();
    }
}
