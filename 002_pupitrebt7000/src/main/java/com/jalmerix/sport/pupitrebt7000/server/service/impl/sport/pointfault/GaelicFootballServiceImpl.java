/*
 * Keeps a Gaelic football scoreboard: it counts goals and points for the home and guest teams and
 * recomputes each score from the goal and point values set in the sport parameters. The parameter
 * tree is built once and cached. Three locked default configurations are created on first setup.
 * Scoring calls, direct count edits, undo and the pre-game reset each change the two team objects
 * and then fire a GaelicFootballEvent carrying the recomputed totals. The team objects are null
 * until startGame or reloadGame has run newGame, so every other method that touches them needs one
 * of those two calls first.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.gaelicfootball.GaelicFootballDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.gaelicfootball.GaelicFootballTeamInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.goaltype.GaelicFootballEvent;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.GaelicFootballService;

import java.util.HashMap;

/**
 * Class représentant le sport Gaelic Football.
 */
public class GaelicFootballServiceImpl extends PointFaultSportServiceImpl implements GaelicFootballService {

    /**
     * Shared single instance; the constructor is protected, so other code reaches the service
     * through this field.
     */
    public static final GaelicFootballServiceImpl INSTANCE = new GaelicFootballServiceImpl();

    /**
     * Parameter tree cached by getParameterModelBySport; it stays null until that method first
     * runs and is never rebuilt afterwards.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Données de l'équipe domicile
     */
    private GaelicFootballTeamInfoDTO home;

    /**
     * Données de l'équipe visiteuse
     */
    private GaelicFootballTeamInfoDTO guest;

    /**
     * Constructeur.
     */
    protected GaelicFootballServiceImpl() {
        super();
        // Sets the inherited player limit to 15 per team for this sport.
        nbPlayerMax = 15;
    }

    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built only on the first call; later calls skip the builder and only convert
        // the cached model.
        if (parameterModel == null) {
            GroupBuilder builderDefault = GroupBuilder.get();
            // Each startSubGroup must be closed by a matching endSubGroup, because fields attach
            // to the group that is currently open. For example, the {MATCH} group holds an integer
            // field (default 2, range 1 to 9) and a time field (default 35 minutes, range 1 to 90
            // minutes, one-second step). The {BUTS} group holds the goal value (default 3) and the
            // point value (default 1), each limited to 1 through 9; changePoint, the score rebuild
            // and undo all read these two ids.
            builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 0L, 60 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            180 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0L, EnumTime.MINUTE.getTime(),
                            5 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(),
                            90 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100010000, "{MATCH}")
                    .addIntegerField(100010001, "", 2, 1, 9, 1,
                            false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addTimeField(100010002, "", 35 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addIntegerField(100010003, "", EnumSportModePeriod.UP.getId(),
                            EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class),
                            1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(100010006, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100010005, "", 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .startSubGroup(100010011, "{GAME DISPLAY WATCH}", EnumTypeUser.USER)
                    .addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(),
                            EnumUtils.getMinId(EnumWatchDisplayMode.class), EnumUtils.getMaxId(EnumWatchDisplayMode.class),
                            1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup().endSubGroup()
                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "", 2, 0, 99, 2, true)
                    .addTimeField(100020003, "", 10 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, false)
                    .addTimeField(100020004, "", 2 * EnumTime.MINUTE.getTime(),
                            0L, 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(100030001, "", 10 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            99 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100030003, "", 10 * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(), 10 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                    .addTimeField(100030011, "", EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "", 10 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 300 * EnumTime.SECOND.getTime(), 10 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, true)
                    .addTimeField(100030013, "", EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100030014, "", true, true)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100110000, "{TEMPS MORTS}")
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                    .addIntegerField(100110021, "", 1, 0, 6, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100110022, "", EnumSportRAZ.PERIOD.getId(),
                            EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100110002, "", 60 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()
                    .startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
                    .addTimeField(100110012, "", 10 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false)
                    .addBooleanField(100110014, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100110015, "", true, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .endSubGroup()
                    .addBooleanField(100110023, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(FOOT_GAA_GRP_POINTS, "{BUTS}")
                    .addIntegerField(FOOT_GAA_GRP_POINTS_GOAL, "", 3, 1, 9, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(FOOT_GAA_GRP_POINTS_DROP, "", 1, 1, 9, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100040000, "{DIVERS}")
                    .addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .endSubGroup()
                    .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
                    .addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, getEnable(100070003, EnumTypeUser.USER))
                    .addBooleanField(100070004, "", false, true, EnumTypeUser.NONE, getEnable(100070004, EnumTypeUser.USER))
                    .endSubGroup()
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(100060003, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // getRoot is called only after the whole chain has closed its groups, so the cache
            // holds the complete tree.
            parameterModel = builderDefault.getRoot();
        }
        // A fresh DTO conversion is returned on every call, including calls that reuse the cached
        // model.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // Returns null, so this sport sets no default HDMI value.
        return null;
    }

    @Override
    public void initialisationConfigModel() {
        // The three default configurations are created only when no configuration exists yet for
        // Gaelic football, so repeated initialisation does not add duplicates.
        if (!isConfModel(EnumSport.GAELIC_FOOTBALL)) {
            ConfigModel vConf = new ConfigModel();
            vConf.setName("gaelic_football_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.GAELIC_FOOTBALL);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            // The values map is keyed by the same ids as the parameter tree. Time ids get Long
            // values and integer ids get Integer values, matching the field kinds declared in the
            // builder. Here the {MATCH} time field becomes 35 minutes and the first {TEMPS REPOS}
            // time field becomes 15 minutes.
            vConf.getValues().put(100010002, 35 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030001, 15 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100010005, 0L);
            vConf.getValues().put(100110021, 0);
            // Both team ids are set to Integer.MIN_VALUE rather than to an actual team id.
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // created config model
            getFactory().create(vConf);

            // The second default uses 30 and 10 minutes for the same two times. It also overrides
            // the {PROLONGATION} fields with a count of 0, 10 minutes and 2 minutes, plus the
            // second {TEMPS REPOS} time.
            vConf = new ConfigModel();
            vConf.setName("gaelic_football_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.GAELIC_FOOTBALL);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            vConf.getValues().put(100010002, 30 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030001, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100010005, 0L);
            vConf.getValues().put(100020002, 0);
            vConf.getValues().put(100020003, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100020004, 2 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030003, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100110021, 0);

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // created config model
            getFactory().create(vConf);

            // The third default keeps the 30 and 10 minute times but sets only the {PROLONGATION}
            // time field, to 5 minutes, and leaves the other ids at their builder defaults.
            vConf = new ConfigModel();
            vConf.setName("gaelic_football_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.GAELIC_FOOTBALL);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            vConf.getValues().put(100010002, 30 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030001, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100010005, 0L);
            vConf.getValues().put(100020003, 5 * EnumTime.MINUTE.getTime());

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // created config model
            getFactory().create(vConf);
        }
    }

    @Override
    protected boolean startGame() {
        // The team objects are replaced before the base start logic runs, so anything that logic
        // triggers works on zeroed counters.
        newGame();
        return super.startGame();
    }

    @Override
    public void reloadGame() {
        // The base reload runs first and the team objects are replaced afterwards, so all goal and
        // point counts from before the reload are dropped.
        super.reloadGame();
        newGame();
    }

    /**
     * Replaces both team objects instead of clearing them, then broadcasts the zero totals at
     * once.
     */
    private void newGame() {
        // fresh team data for a new game
        home = new GaelicFootballTeamInfoDTO(EnumTypeTeam.HOME);
        guest = new GaelicFootballTeamInfoDTO(EnumTypeTeam.GUEST);
        fireGaelicFootballEvent();
    }

    @Override
    protected boolean finalizeInitialisationSport() {
        // This sport adds no initialisation step of its own and always reports success.
        return true;
    }

    @Override
    public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {
        // The base class applies the score change first. The amount is then classified against the
        // configured values; 6 and 1 are passed as the second argument of each lookup. With goal =
        // 3 and point = 1, an amount of 3 adds a goal and an amount of 1 adds a point. An amount
        // of 2 or any negative amount changes neither count, but the event is still fired. If both
        // values are configured equal, the goal branch wins.
        super.changePoint(typeTeam, valueToIncrease);
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int goalpts = (Integer) parametersSport.getValueForParam(FOOT_GAA_GRP_POINTS_GOAL, 6);
        int droppts = (Integer) parametersSport.getValueForParam(FOOT_GAA_GRP_POINTS_DROP, 1);

        if (valueToIncrease == goalpts) {
            if (typeTeam == EnumTypeTeam.HOME) {
                home.setNbGoal(home.getNbGoal() + 1);
            } else {
                guest.setNbGoal(guest.getNbGoal() + 1);
            }
        } else if (valueToIncrease == droppts) {
            if (typeTeam == EnumTypeTeam.HOME) {
                home.setNbDrop(home.getNbDrop() + 1);
            } else {
                guest.setNbDrop(guest.getNbDrop() + 1);
            }
        }
        fireGaelicFootballEvent();
    }

    @Override
    public void fireGaelicFootballEvent() {

        // Each event carries a DTO whose scores are recomputed at send time, so changed goal or
        // point values are applied to the existing counts.
        fireEvent(new GaelicFootballEvent(getGaelicFootballDTOAccordingToSportService()));
    }

    /**
     * Rebuilds each score as goals × goal value + points × point value. For example, 2 goals and 5
     * points with values 3 and 1 give 11. The result is stored back into the team objects, so
     * their getScore stays current only after this method has run.
     */
    private GaelicFootballDTO getGaelicFootballDTOAccordingToSportService() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int goalpts = (Integer) parametersSport.getValueForParam(FOOT_GAA_GRP_POINTS_GOAL, 6);
        int droppts = (Integer) parametersSport.getValueForParam(FOOT_GAA_GRP_POINTS_DROP, 1);
        home.setScore(home.getNbGoal() * goalpts + home.getNbDrop() * droppts);
        guest.setScore(guest.getNbGoal() * goalpts + guest.getNbDrop() * droppts);
        return new GaelicFootballDTO(home, guest);

    }

    @Override
    public void teamChangeGoal(EnumTypeTeam teamType, String newGoalNumber) {
        // Any team type other than HOME selects the guest team.
        GaelicFootballTeamInfoDTO currentTeam = (teamType == EnumTypeTeam.HOME) ? home : guest;
        // The old score is the total last computed by the score rebuild; it is taken before the
        // goal count changes so the history entry can record the difference.
        int oldValue = currentTeam.getScore();
        // Integer.parseInt throws NumberFormatException on text that is not a number. A negative
        // number leaves the goal count unchanged, but the event, score update and history entry
        // still run.
        if (Integer.parseInt(newGoalNumber) >= 0 && Integer.parseInt(newGoalNumber) >= 0) {
            currentTeam.setNbGoal(Integer.parseInt(newGoalNumber));
        }
        // Firing the event recomputes the team score, so it must run before updateScore copies
        // that score into the session and before newScore is read.
        fireGaelicFootballEvent();
        updateScore(currentTeam);
        int newScore = currentTeam.getScore();
        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // The history entry stores the change and the new total. For example, 1 goal and 2
            // points (score 5, values 3 and 1) set to 3 goals gives 11, which is recorded as +6
            // with 11.
            ObjectParamPoint objectParamPoint = new ObjectParamPoint((newScore - oldValue), newScore, false);
            GameHistory.INSTANCE.addActionTeams(
                    TimeServerManager.INSTANCE.getReferenceMillis(),
                    EnumActionGame.POINT,
                    teamType,
                    objectParamPoint.getListParam(),
                    ServiceFacade.INSTANCE.getSessionService().getPeriod());
        }
    }

    @Override
    public void teamChangePoint(EnumTypeTeam teamType, String newPointNumber) {
        // Same flow as teamChangeGoal, but the number entered replaces the point count.
        GaelicFootballTeamInfoDTO currentTeam = (teamType == EnumTypeTeam.HOME) ? home : guest;
        int oldScore = currentTeam.getScore();
        if (Integer.parseInt(newPointNumber) >= 0 && Integer.parseInt(newPointNumber) >= 0) {
            currentTeam.setNbDrop(Integer.parseInt(newPointNumber));
        }
        // The event must fire before updateScore and before the history values are read, because
        // it is what refreshes getScore after the new point count.
        fireGaelicFootballEvent();
        updateScore(currentTeam);
        // mise_historique
        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // The difference is taken from the score captured before the change; if the count was
            // left unchanged, the entry records 0 with the current total.
            ObjectParamPoint objectParamPoint = new ObjectParamPoint((currentTeam.getScore() - oldScore), currentTeam.getScore(), false);
            GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
                    EnumActionGame.POINT, teamType, objectParamPoint.getListParam(), ServiceFacade
                            .INSTANCE.getSessionService().getPeriod());
        }
    }

    private void updateScore(GaelicFootballTeamInfoDTO currentTeam) {
        // The session stores the score as text, so the recomputed integer is converted with
        // String.valueOf. updateTeam then propagates the change for that team.
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(currentTeam.getTeam()).setScore(String.valueOf(currentTeam.getScore()));
        updateTeam(currentTeam.getTeam());
    }

    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        // The goal and point values are read when the undo runs, so an entry is matched against
        // the current settings rather than the ones in force when it was recorded.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int goalpts = (Integer) parametersSport.getValueForParam(FOOT_GAA_GRP_POINTS_GOAL, 6);
        int droppts = (Integer) parametersSport.getValueForParam(FOOT_GAA_GRP_POINTS_DROP, 1);
        // Only POINT entries that name a team change the counts here; every other entry, and a
        // null entry, passes straight to the base undo.
        if (gameHistoryDTO != null && EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())) {
            ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());
            if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
                // The four checks are independent: an entry whose amount equals the point value
                // removes one point, and one equal to the goal value removes one goal. If both
                // values are equal, the same entry removes one of each. Amounts matching neither
                // value change no count.
                if (gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.HOME && objectParamPoint.getValueToIncrease() == droppts) {
                    home.setNbDrop(home.getNbDrop() - 1);
                }
                if (gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.HOME && objectParamPoint.getValueToIncrease() == goalpts) {
                    home.setNbGoal(home.getNbGoal() - 1);
                }
                if (gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.GUEST && objectParamPoint.getValueToIncrease() == droppts) {
                    guest.setNbDrop(guest.getNbDrop() - 1);
                }
                if (gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.GUEST && objectParamPoint.getValueToIncrease() == goalpts) {
                    guest.setNbGoal(guest.getNbGoal() - 1);
                }
                // The event is fired only when a count may have changed; the base undo is called
                // in every case.
                fireGaelicFootballEvent();
            }
        }
        return super.actionUndoButton(gameHistoryDTO);
    }

    @Override
    public void beforeGameToStartGame() {
        // Both the counts and the stored scores are zeroed before the base transition runs, and
        // the event fired afterwards sends the 0–0 totals.
        home.setNbDrop(0);
        home.setNbGoal(0);
        home.setScore(0);
        guest.setNbDrop(0);
        guest.setNbGoal(0);
        guest.setScore(0);
        super.beforeGameToStartGame();
        fireGaelicFootballEvent();
    }
}
