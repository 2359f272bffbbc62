/*
 * Runs a boxing scoreboard. It builds the boxing parameter tree once and caches it, and it seeds
 * four default configurations. It keeps each side's score and penalty count in the session's
 * TeamGame, records each change in GameHistory, and undoes changes from that history. At the end
 * of a period it forces the game clock to stop and ends the game once the configured period count
 * is passed. When endOfGame leaves no winner, changePeriod reloads the game clock for overtime.
 * Starting a KO or injury clock launches a background task that flashes one team's timeout display
 * until the session clears the KO.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.BoxeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Le service concernant les boxes.
 */
public class BoxeServiceImpl extends FightSportServiceImpl implements BoxeService {

    /**
     * Shared instance. The cached parameter tree, the blink flag and the timer below all live on
     * it, so every caller sees the same state.
     */
    public static final BoxeServiceImpl INSTANCE = new BoxeServiceImpl();

    /**
     * How long each blink state stays on the display, so one full off-then-on cycle of the KO
     * indicator takes twice this, 1000 ms.
     */
    private static final long BLINK_TIME_MS = 500;

    /**
     * Set to true by the blink task while its loop runs and back to false when it ends. blinkKO
     * reads it so that a second KO action during an active blink does not start another loop.
     */
    private boolean timerTaskBlink = false;

    /**
     * The blink tasks run on this timer's single background thread, never on the caller's thread.
     */
    private final Timer timerReconnection;

    /**
     * Null until the first getParameterModelBySport call builds the tree. After that the same tree
     * is reused for the life of the instance.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Constructeur du service.
     */
    protected BoxeServiceImpl() {
        this.version = "2.9A10";
        // Each side holds at most one player, which is why player faults and player management
        // below follow the team-level settings.
        this.nbPlayerMax = 1;
        this.timerTaskBlink = false;
        this.timerReconnection = new Timer();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // Only the first call builds the tree. Any edit to the builder chain below takes effect
        // only in a new instance, because later calls return the cached model.
        if (this.parameterModel == null) {
            // Initialisation
            final GroupBuilder builderDefault = GroupBuilder.get();

            // The tree is built in one fluent chain. Each startSubGroup opens a section that the
            // following add*Field calls fill until endSubGroup closes it, so a field must stay
            // between its own start and end calls. Ids declared here are the ones read back
            // elsewhere in this class through getValueForParam, such as the period count in
            // endOfCurrentPeriod and the overtime switch, duration and mode in changePeriod.
            // Renumbering one here means changing those reads too.
            builderDefault.startSubGroup(Integer.valueOf(100010000), "{COMBAT}")
                    .addIntegerField(Integer.valueOf(100010001), "", Integer.valueOf(3), Integer.valueOf(1),
                            Integer.valueOf(20), Integer.valueOf(1), false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addBooleanField(Integer.valueOf(100010004), "", Boolean.valueOf(false), false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(100010002), "", Long.valueOf(3 * EnumTime.MINUTE.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()), Long.valueOf(599 * EnumTime.SECOND.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.mm_ss, false, EnumTypeUser.USER,
                            EnumTypeUser.USER, 1)
                    .addIntegerField(Integer.valueOf(100010003), "",
                            Integer.valueOf(EnumSportModePeriod.DOWN.getId()),
                            Integer.valueOf(EnumUtils.getMinId(EnumSportModePeriod.class)),
                            Integer.valueOf(EnumUtils.getMaxId(EnumSportModePeriod.class)), Integer.valueOf(1), false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(Integer.valueOf(100010006), "", Boolean.valueOf(true), true, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(100010021), "", Long.valueOf(0),
                            Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(120 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(100010005), "",
                            Long.valueOf(3 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(5 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(Integer.valueOf(100010007), "", Integer.valueOf(1), Integer.valueOf(1),
                            Integer.valueOf(12), Integer.valueOf(1), true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .endSubGroup()

                    .startSubGroup(Integer.valueOf(104020000), "{PROLONGATION}")
                    .addBooleanField(Integer.valueOf(104020002), "", Boolean.valueOf(true), false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addIntegerField(Integer.valueOf(100020002), "", Integer.valueOf(1), Integer.valueOf(1),
                            Integer.valueOf(99), Integer.valueOf(1), true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(100020003), "",
                            Long.valueOf(3 * EnumTime.MINUTE.getTime()),
                            Long.valueOf(3 * EnumTime.MINUTE.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(599 * EnumTime.SECOND.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.mm_ss, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addIntegerField(Integer.valueOf(100020005), "",
                            Integer.valueOf(EnumSportModePeriod.UP.getId()),
                            Integer.valueOf(EnumUtils.getMinId(EnumSportModePeriod.class)),
                            Integer.valueOf(EnumUtils.getMaxId(EnumSportModePeriod.class)), Integer.valueOf(1), false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(Integer.valueOf(104090000), "{PENALITE}")
                    .addIntegerField(Integer.valueOf(104090001), "", Integer.valueOf(3), Integer.valueOf(0),
                            Integer.valueOf(4), Integer.valueOf(1), true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addStringField(Integer.valueOf(104090002), "", "PENALTY", 1, 50, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(Integer.valueOf(104090003), "", Boolean.valueOf(false), true, EnumTypeUser.USER,
                            EnumTypeUser.USER).endSubGroup()
                    .startSubGroup(Integer.valueOf(104030000), "KO")
                    .addBooleanField(Integer.valueOf(104030006), "", Boolean.valueOf(true), true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addTimeField(Integer.valueOf(104030005), "", Long.valueOf(10 * EnumTime.SECOND.getTime()),
                            Long.valueOf(10 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(30 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(Integer.valueOf(100040000), "{DIVERS}")
                    .addTimeField(Integer.valueOf(100040001), "",
                            Long.valueOf(5 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(90 * EnumTime.SECOND.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()),
                            EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(Integer.valueOf(100040003), "", Boolean.valueOf(true), true, EnumTypeUser.USER,
                            getEnable(Integer.valueOf(100040003), EnumTypeUser.USER))
                    .addStringField(Integer.valueOf(100100001), "", "", 1, 50, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addStringField(Integer.valueOf(100100002), "", "", 1, 50, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(Integer.valueOf(100060000), "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(Integer.valueOf(100060001), "", Boolean.valueOf(true), true, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addBooleanField(Integer.valueOf(100060004), "", Boolean.valueOf(true), true, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(Integer.valueOf(100080000), "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(100080001), "",
                            Long.valueOf(2 * EnumTime.SECOND.getTime()),
                            Long.valueOf(2 * EnumTime.SECOND.getTime()),
                            Long.valueOf(2 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(100080003), "",
                            Long.valueOf(2 * EnumTime.SECOND.getTime()),
                            Long.valueOf(2 * EnumTime.SECOND.getTime()),
                            Long.valueOf(2 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(104030007), "",
                            Long.valueOf(3 * EnumTime.SECOND.getTime()),
                            Long.valueOf(15 * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(20 * EnumTime.SECOND.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.ss, true, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(Integer.valueOf(104030008), "",
                            Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()),
                            Long.valueOf(20 * EnumTime.SECOND.getTime()),
                            Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.ss, true, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .endSubGroup();

            // The root is taken only after the last endSubGroup has closed every section.
            this.parameterModel = builderDefault.getRoot();
        }
        // The cached model is converted to its DTO form on every call, so the conversion runs each
        // time even though the tree is built once.
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);

    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public Integer getDefaultHdmi() {
        // Boxing declares no default HDMI output, so callers receive null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialisationConfigModel() {
        // Seeds the defaults only when isConfModel finds no boxing configuration, so running this
        // again does not add a second set.
        if (!isConfModel(EnumSport.BOXE)) {
            // The first configuration keeps an empty value map, so it overrides no parameter and
            // every read falls back to the default passed to getValueForParam.
            ConfigModel vConf = new ConfigModel();
            vConf.setName("boxe_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.BOXE);
            // All four seeds are marked blocked and not created. createDefaultTeam uses the same
            // not-created flag for built-in teams, while createTeam sets it to true for user
            // teams.
            vConf.setBlocked(true);

            vConf.setValues(new HashMap<Integer, Object>());

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("boxe_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.BOXE);
            vConf.setBlocked(true);

            vConf.setValues(new HashMap<Integer, Object>());

            // This configuration shortens the two three-minute time fields declared in the builder
            // to two minutes each.
            vConf.getValues().put(100010002, 2L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100020003, 2L * EnumTime.MINUTE.getTime());
            // Times are stored as long (2L) and counts as int. The readers cast back to those
            // exact types: endOfCurrentPeriod casts the period count to int, and changePeriod
            // casts the overtime time to Long. A value stored with the wrong boxed type would fail
            // at that cast.
            vConf.getValues().put(100010001, 4);

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("boxe_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.BOXE);
            vConf.setBlocked(true);

            vConf.setValues(new HashMap<Integer, Object>());

            // The third configuration only shortens the first time field to two minutes and keeps
            // every other default.
            vConf.getValues().put(100010002, 2L * EnumTime.MINUTE.getTime());

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("boxe_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.BOXE);
            vConf.setBlocked(true);

            vConf.setValues(new HashMap<Integer, Object>());

            // The fourth configuration only raises the period count to 12, so endOfCurrentPeriod
            // ends the game after twelve periods.
            vConf.getValues().put(100010001, 12);

            getFactory().create(vConf);

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean finalizeInitialisationSport() {
        // Boxing needs no extra setup step, so initialisation always reports success.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void razAdditionalSportData() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        // The model is undone first and the full action list is rebroadcast afterwards. Displays
        // get the sequence even when nothing was undone and ret is false.
        final boolean ret = this.actionUndoButtonModel(gameHistoryDTO.getId());
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
                .getListGameActions(isWatchGameModeUp())));
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void endOfGame() {
        // The parent's end-of-game handling runs first. changePeriod is called only if the session
        // still has no winner after it.
        super.endOfGame();
        if (ServiceFacade.INSTANCE.getSessionService().getTeamWin() == null) {
            changePeriod();
        }
    }

    /**
     * Action sur le retour en arrière.
     * 
     * @param idGameHistoryDTO
     *            id action
     * @return true si l'action est réalisé.
     */
    private boolean actionUndoButtonModel(int idGameHistoryDTO) {
        // An id with no history entry returns false and changes nothing.
        final GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
        boolean ret = false;
        if (gameHistoryDTO != null) {
            final EnumTypeTeam team = gameHistoryDTO.getTypeTeamWhoGetAction();
            final EnumFightWatchAction enumTypeFightAction = gameHistoryDTO.getEnumFightAction();
            final EnumActionGame enumActionGame = gameHistoryDTO.getEnumActionGame();

            if (enumActionGame != null) {
                // The entry is removed from history before the score changes. The score is then
                // lowered by the amount stored under key 1 of the entry's parameters, which
                // addPoint fills for a single point.
                if (enumActionGame.equals(EnumActionGame.POINT)) {
                    TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);
                    GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

                    // The score is kept as a String, so it is parsed, lowered and written back as
                    // text. With a score of "5" and a stored amount of 1, the new value is "4". A
                    // score that is not a number would make Integer.valueOf throw
                    // NumberFormatException.
                    final String newValue = String.valueOf(Integer.valueOf(teamGame.getScore())
                            - (Integer) gameHistoryDTO.getParams().get(Integer.valueOf(1)));
                    teamGame.setScore(newValue);
                    updateTeam(team);
                    // The DataEvent carries the new score together with the team's unchanged fault
                    // count.
                    fireEvent(new DataEvent(team, newValue, teamGame.getFaults(), 0, 0));
                    ret = true;
                }

                // Fault entries come from changePenValue and are undone by subtracting the amount
                // stored under key 1. If faults stand at 3 and that amount is 2, the count returns
                // to 1. Unlike the point branch, this branch writes back through updateTeamGame
                // and not updateTeam.
                if (enumActionGame.equals(EnumActionGame.FAULT)) {
                    TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);
                    GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

                    final int newValue = teamGame.getFaults() - (Integer) gameHistoryDTO.getParams().get(1);
                    teamGame.setFaults(newValue);
                    ServiceFacade.INSTANCE.getSessionService().updateTeamGame(team, teamGame);
                    fireEvent(new DataEvent(team, teamGame.getScore(), newValue, 0, 0));
                    ret = true;
                }
            }

            // Cas d'annulation du gagnant
            if (enumTypeFightAction != null && enumTypeFightAction.equals(EnumFightWatchAction.MATCH_WIN)) {
                ret = undoMatchWin(gameHistoryDTO.getTimeActionGame());
                if (ret) {
                    GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                }
            }
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean changePlayerPointOrFaultFighter(EnumTypeTeam typeTeam, boolean delete,
            EnumTypeFightScore enumTypeFightScore, int valueParam, boolean isCorrect) {
        // Boxing does not change points or faults per player through this path, so it always
        // reports that nothing changed.
        return false;
    }

    /**
     * Stop le chrono si besoin.
     */
    private void checkForStopChrono() {
        // The clock stops only when parameter 104090003 is true, and a missing value counts as
        // false. changePenValue calls this when a penalty count reaches the configured limit.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        if ((Boolean) parametersSport.getValueForParam(104090003, Boolean.FALSE)) {
            // Stop si besoin
            chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
            buttonConfig(EnumConfigButton.DISABLE_STOP);
            chronoUpdateFromHard("TPS-JEU", true);
        }
    }

    /**
     * Stop le chrono de jeu.
     */
    private void checkForStopAuto() {
        // Same stop, button and read-back sequence as checkForStopChrono but with no parameter
        // check, so the game clock is always stopped.
        chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
        buttonConfig(EnumConfigButton.DISABLE_STOP);
        chronoUpdateFromHard("TPS-JEU", true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAdditionalTime(int additionalTime) {
        // Zero is ignored and neither stored nor broadcast, so this method cannot clear a previous
        // additional time by passing 0.
        if (additionalTime != 0) {
            this.additionalTime = additionalTime;
            fireEvent(new AdditionalTimeEvent(additionalTime));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSendPlayerFaultToHard() {
        // With one player per side, player faults go to the hardware under the same rule as team
        // faults.
        return isSendTeamFaultToHard();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getManagePlayer() {
        // Players are not managed individually in boxing.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean endOfCurrentPeriod() {
        // Stop le chrono de force
        checkForStopAuto();
        // After the forced stop, only the horn button stays available until the next phase begins.
        buttonConfig(EnumConfigButton.ONLY_KLAXON);

        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        final int nbPeriodForGame = (int) parametersSport.getValueForParam(100010001, 1);
        // The session period is compared after adding one. With 3 periods configured, a session
        // period of 2 gives 3, which is not above 3, so play goes on. A session period of 3 gives
        // 4, and endOfGame runs.
        final int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;

        if (period > nbPeriodForGame) {
            // Fin de jeu
            endOfGame();
        }
        // The match state is read again after the possible endOfGame. Unless it is now
        // END_OF_MATCH, the game moves to PAUSE and the inter-period clock starts. This also
        // applies after changePeriod has reloaded the game clock for overtime.
        if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
            setGamePhase(EnumGamePhase.PAUSE);
            chronoActionOn("INTER-PER", EnumChronoAction.START);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getAvantageInfo() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updatePlayerPointOrFaultFighter(ArrayList<FightScoreDTO> listeResult) {
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public ArrayList<FightScoreDTO> getAvantageInfoDTO() {
        // Boxing keeps no advantage scores, so this returns null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {

        // The parent processes the change first. The two ids are then dropped from a copy of the
        // changed list, and that copy is written back with setListParamChanged. Without the
        // write-back, removing them from the copy would have no effect on eventService.
        super.configChanged(eventService, isGameStarted);

        final List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
        if (eventService.isParameterChanged(104060050)) {
            // Integer.valueOf makes List.remove(Object) remove the id by value. A plain int
            // argument would call remove(int) and remove by index instead.
            listParamsChanged.remove(Integer.valueOf(104060050));
        }

        if (eventService.isParameterChanged(104080001)) {
            listParamsChanged.remove(Integer.valueOf(104080001));
        }
        eventService.setListParamChanged(listParamsChanged);
    }

    /**
     * Changement de période si besoin.
     */
    private void changePeriod() {
        // Overtime starts only when parameter 104020002 is true, and a missing value counts as
        // false. Otherwise this method does nothing.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // si prolongation
        if ((Boolean) parametersSport.getValueForParam(104020002, Boolean.FALSE)) {
            // A missing overtime duration reads as 0L.
            final long timeOfOvertime = (Long) parametersSport.getValueForParam(100020003, 0L);

            // The TPS-JEU clock must be in the session's clock map, because it is used without a
            // null check.
            final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");

            // The mode and initial value are set before chronoReInitialisation, so the reset
            // starts the clock from the overtime duration in the mode read from parameter
            // 100020005.
            chrono.setMode(getEnumChronoMode(parametersSport, 100020005));
            chrono.setInitialValue(timeOfOvertime);
            chronoReInitialisation(chrono, false);

            setGamePhase(EnumGamePhase.MATCH);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNPointToTeam(EnumTypeTeam team, int n) {
        // Adds one point per loop, so n = 3 adds three points and makes three separate history
        // entries that are undone one at a time. An n of zero or less adds nothing.
        while (n-- > 0) {
            addPoint(team);
        }
    }

    /**
     * Ajoute un point à l'équipe et l'enregistre dans l'historique.
     */
    private void addPoint(EnumTypeTeam teamType) {
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(teamType);
        // The score is stored as text, so it is parsed, increased by one and written back as a
        // string.
        final int oldScore = Integer.valueOf(teamGame.getScore());
        teamGame.setScore(Integer.toString(oldScore + 1));
        updateTeam(teamType);

        // With history off, the score still changes but no entry is recorded, so the point cannot
        // be undone through actionUndoButton.
        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {

            final ObjectParamPoint objectParamPoint = new ObjectParamPoint(1, 0, false);
            // The clock time stamped on the entry comes from the game clock if it exists,
            // otherwise from the pre-match clock AV-MATCH, and otherwise no clock time is
            // recorded.
            if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
                chronoUpdateFromHard("TPS-JEU");
                final Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU")
                        .getValue();
                // The recorded time is capped at the period maximum. If timeMax is 180000 and the
                // clock reads 180400, then 180000 is recorded. If timeMax is null, the clock value
                // is used as it is.
                final Long timeActionDisplay = ((timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch);
                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
                        getTimeActionAlwaysCumul(), EnumActionGame.POINT, teamType, objectParamPoint.getListParam(),
                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
            } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {
                chronoUpdateFromHard("AV-MATCH");
                final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService()
                        .getParametersSport();
                // A missing pre-match maximum reads as 0L. The cap below then records 0 whenever
                // the pre-match clock shows a positive value.
                final Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")
                        .getValue();
                final Long timeActionDisplay = ((timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch);

                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
                        getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, teamType,
                        objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
            } else {
                GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
                        EnumActionGame.POINT, teamType, objectParamPoint.getListParam(),
                        ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
            // The full action list is rebroadcast after each point so that displays show the new
            // entry.
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService()
                    .getListGameActions(isWatchGameModeUp())));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore typeFightScore) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changePenValue(EnumTypeTeam teamType, int penValue) {
        // penValue replaces the count and is not added to it. The previous count is kept so the
        // history entry can store the difference.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(teamType);
        final int oldPenValue = teamGame.getFaults();
        teamGame.setFaults(penValue);

        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        final int i = (Integer) parametersSport.getValueForParam(104090001, 0);
        // The check runs only when the new count equals the limit exactly. With a limit of 3,
        // going from 2 to 4 does not trigger it. If the limit parameter is missing, the default 0
        // makes a reset to 0 trigger it.
        if (i == penValue) {
            checkForStopChrono();
        }
        updateTeam(teamType);

        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            // Stores the change rather than the new count. Going from 1 to 3 records 2, and the
            // fault undo subtracts that amount from the current count.
            final ObjectParamFault objectParamFault = new ObjectParamFault(penValue - oldPenValue, penValue
                    - oldPenValue, false);
            GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.FAULT,
                    teamType, objectParamFault.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {

        // Built-in teams get a blue shirt for HOME and red for GUEST. Text and stroke colors come
        // from the inherited defaults for each side.
        final String defaultShirtColorHome = EnumColor.BLEU.getHexaColor();
        final String defaultShirtColorGuest = EnumColor.ROUGE.getHexaColor();

        TeamModel teamModel = null;

        switch (enumTypeTeam) {
            case HOME:
                teamModel = new TeamModel();
                // The id is set before create, and the value returned at the end is read back from
                // the model after getFactory().create.
                teamModel.setId(Integer.MIN_VALUE);
                teamModel.setName("HOME");
                teamModel.setDisplayName("HOME");
                teamModel.setDisplayNameChanged(false);
                final List<CoachModel> coachModelList = new ArrayList<CoachModel>();
                coachModelList.add(new CoachModel(1, "Coach "));
                teamModel.setCoach(coachModelList);
                teamModel.setTextColor(this.defaultTextColorHome);
                teamModel.setShirtColor(defaultShirtColorHome);
                teamModel.setStrokeColor(this.defaultStrokeColorHome);
                teamModel.setPlayers(getDefaultPlayers());
                teamModel.setSport(enumSport);
                teamModel.setDefaultTypeTeam(EnumTypeTeam.HOME);
                teamModel.setCreated(false);

                getFactory().create(teamModel);
                break;
            case GUEST:

                teamModel = new TeamModel();
                teamModel.setId(Integer.MIN_VALUE);
                teamModel.setName("GUEST");
                teamModel.setDisplayName("GUEST");
                teamModel.setDisplayNameChanged(false);
                final List<CoachModel> coachModelListG = new ArrayList<CoachModel>();
                coachModelListG.add(new CoachModel(1, "Coach "));
                teamModel.setCoach(coachModelListG);
                teamModel.setTextColor(this.defaultTextColorGuest);
                teamModel.setShirtColor(defaultShirtColorGuest);
                teamModel.setStrokeColor(this.defaultStrokeColorGuest);
                teamModel.setPlayers(getDefaultPlayers());
                teamModel.setSport(enumSport);
                teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);
                teamModel.setCreated(false);

                getFactory().create(teamModel);
                break;
            // Only HOME and GUEST build a team. Any other value leaves teamModel null when getId
            // is called.
            default:
                break;
        }
        return teamModel.getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TeamDTO createTeam(EnumSport enumSport, String nameTeam) {
        // Every team created here gets the same color set: white text, blue shirt and yellow
        // stroke, whatever its name.
        final String defaultTextColorGuest = EnumColor.BLANC.getHexaColor();
        final String defaultShirtColorGuest = EnumColor.BLEU.getHexaColor();
        final String defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();

        boolean doubleName = false;
        // Gestion du nom en double
        for (final TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
            if ((nameTeam.equals(teamModel.getName()) && (enumSport.equals(teamModel.getSport())))) {
                doubleName = true;
                break;
            }
        }

        TeamDTO ret = null;
        if (!doubleName) {
            TeamModel teamModel = new TeamModel();

            teamModel.setName(nameTeam);
            teamModel.setDisplayName(nameTeam);
            teamModel.setDisplayNameChanged(false);
            final List<CoachModel> coachModelList = new ArrayList<CoachModel>();
            coachModelList.add(new CoachModel(1, "Coach "));
            teamModel.setCoach(coachModelList);
            teamModel.setTextColor(defaultTextColorGuest);
            teamModel.setShirtColor(defaultShirtColorGuest);
            teamModel.setStrokeColor(defaultStrokeColorGuest);
            teamModel.setPlayers(getDefaultPlayers());
            teamModel.setSport(enumSport);
            // Marked as created, which separates user teams from the built-in ones made by
            // createDefaultTeam.
            teamModel.setCreated(true);

            getFactory().create(teamModel);

            ret = createTeamEditDTO(teamModel);
        }
        return ret;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void actionOnKoInjuryChrono(EnumTypeTeam team, EnumChronoAction action) {

        // The parent handles the clock action first, and then the KO indicator starts blinking.
        super.actionOnKoInjuryChrono(team, action);

        blinkKO();
    }

    /**
     * Gestion du clignotement du ko.
     */
    private void blinkKO() {
        // Un seul clignotement à la fois
        if (!this.timerTaskBlink) {
            // With a delay of 0 the loop starts at once on the timer thread. The caller returns
            // without waiting for the blinking, which can last as long as the KO does.
            this.timerReconnection.schedule(new TimerTask() {

                @Override
                public void run() {
                    BoxeServiceImpl.this.timerTaskBlink = true;
                    boolean blink = false;
                    // The team is read once at the start so that the final reset goes to the same
                    // team even after the session's KO value has become null.
                    final EnumTypeTeam memoTypeTeam = ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo();
                    // Runs until the session no longer reports a KO or injury. The displayed
                    // timeout value alternates every 500 ms and starts at 0 because blink is
                    // false: 0 at once, 3 after 500 ms, 0 after 1000 ms.
                    while (ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo() != null) {
                        // Alterne l'affichage toutes les BLINK_TIME_MS
                        if (blink) {
                            updateNumberTimeOutwhitoutSaveAndFire(memoTypeTeam, 3);
                        } else {
                            updateNumberTimeOutwhitoutSaveAndFire(memoTypeTeam, 0);
                        }
                        try {
                            Thread.sleep(BLINK_TIME_MS);
                        } catch (final InterruptedException e) {
                            // An interruption is printed and the loop goes on. Only the session's
                            // KO state ends it.
                            e.printStackTrace();
                        }
                        blink = !blink;
                    }

                    // Leaves the display at 0 so it does not stay frozen on 3 after the KO ends.
                    updateNumberTimeOutwhitoutSaveAndFire(memoTypeTeam, 0);
                    BoxeServiceImpl.this.timerTaskBlink = false;
                }
            }, 0);
        }
    }

    /**
     * Envoie au matériel les données de l'équipe avec le nombre de temps morts donné, sans sauvegarde ni
     * événement.
     * 
     * @param typeTeam
     *            le type de l'équipe.
     * @param ntTimeOut
     *            le nombre a mettre en TO.
     */
    private void updateNumberTimeOutwhitoutSaveAndFire(EnumTypeTeam typeTeam, int ntTimeOut) {
        TeamGame team = null;
        // A null team type, or a type with no TeamGame in the session, sends nothing to the
        // hardware.
        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        if (team != null) {
            final int nbFault = team.getFaults();
            // Only the timeout value changes between calls. The score and fault count are sent
            // again unchanged from the session.
            teamUpdateHard(typeTeam, team.getScore(), nbFault, 0, ntTimeOut, false, false, false, false);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected EnumDisplay getKoInjuryDisplay(EnumTypeTeam team) {
        // Both teams use the same display for the KO and injury clock.
        return EnumDisplay.AFF_CHRONO_PEN_V1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<EnumDisplay> getDisplayUsedBySport() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
        // calling remove on it would throw UnsupportedOperationException.
        final ArrayList<EnumDisplay> lst = new ArrayList<EnumDisplay>(Arrays.asList(EnumDisplay.values()));
        // Enlever la période dans les écrans valides
        lst.remove(EnumDisplay.AFF_PERIODE);

        return lst;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean setDataGame(int nbPeriod, boolean prolongation, EnumTypeTeam typeTeam, boolean sendEvent) {

        // The round label "rd" and the period number as text are pushed before the parent runs, so
        // a nbPeriod of 2 sends "2" to the AFF_CHRONO_PEN_L1 display.
        updateScores(typeTeam, "rd", nbPeriod + "", EnumDisplay.AFF_CHRONO_PEN_L1, EnumTypeScore.SET);

        return super.setDataGame(nbPeriod, prolongation, typeTeam, sendEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected long getTimeforPreKlaxon() {
        // Boxing uses no pre-horn lead time.
        return 0L;
    }
}
