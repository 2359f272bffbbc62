/*
 * Table tennis scoring service, kept as one shared instance, that extends the set-sport service
 * with its own parameter tree, default configurations, time-out chrono handling and serve
 * rotation. Most methods read the current state from the session service reached through
 * ServiceFacade (parameters, sets, team games, current time-out) and fire events back to the
 * interface. The parameter tree is built once and cached. The time-out methods share the current
 * time-out chrono, and the serve methods all work on the set with the highest order and its latest
 * game. Serve changes go through updateTeamWithService, which asks changeService whether the score
 * calls for a rotation before it picks the player.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSingleDouble;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZSet;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetTeamWithServiceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.TableTennisService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service de gestion de la dtp.
 */
public class TableTennisServiceImpl extends SetSportServiceImpl implements TableTennisService {

    /** Instance unique de TableTennisServiceImpl. */
    public static final TableTennisServiceImpl INSTANCE = new TableTennisServiceImpl();
    /**
     * Parameter tree for this sport, built on the first call to getParameterModelBySport and
     * reused afterwards; null until then.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Non accessible.
     */
    protected TableTennisServiceImpl() {
        // The parent constructor runs first, so the fields set below override whatever it put
        // there.
        super();
        version = "2.9A10";
        // Two player slots per team; together with isGameSimple this lets singles and doubles
        // share the same team model.
        nbPlayerMax = 2;
        // These three ids are fields that getParameterModelBySport does declare, so they are
        // registered here as parameters this sport does not use.
        listParamNotUseOrNotDevelop.add(TENNIS_DE_TABLE_PRM_ACTION_WATCH_TABLE);
        listParamNotUseOrNotDevelop.add(100040003);
        listParamNotUseOrNotDevelop.add(101020003);
    }

    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The builder runs only while the cache is empty, so changes to the tree below take effect
        // only in a fresh instance.
        if (this.parameterModel == null) {
            GroupBuilder builderDefault = GroupBuilder.get();
            // Integer fields pass default, min, max, step, then flags and user levels. Parameter
            // 101010004 takes its range from the EnumSingleDouble ids and defaults to SINGLE,
            // which isGameSimple relies on.
            builderDefault.startSubGroup(100010000, "{MATCH}")
                .addIntegerField(101010004, "", EnumSingleDouble.SINGLE.getId(), EnumUtils.getMinId(EnumSingleDouble.class),
                    EnumUtils.getMaxId(EnumSingleDouble.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER,
                    3)
                .addIntegerField(101010001, "", 3, 1, 4, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                .addIntegerField(101010002, "", 11, 1, 60, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                .addIntegerField(101010003, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                .addIntegerField(TENNIS_DE_TABLE_PRM_MATCH_ALTERNATION_SERVICE, "", 2, 1, 5, 1,
                    false,
                    EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup()
                .startSubGroup(101020000, "{AFFICHAGE}", EnumTypeUser.USER)
                .addBooleanField(101020003, "", true, true, EnumTypeUser.USER,
                    getEnable(101020003, EnumTypeUser.USER))
                .addTimeField(101020001, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                    360L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss,
                    false, EnumTypeUser.USER, getEnable(101020001, EnumTypeUser.USER))
                .endSubGroup()
                .startSubGroup(100110000, "{TEMPS MORT}", EnumTypeUser.USER)
                .startSubGroup(100110020, "{TM MANUAL}", EnumTypeUser.USER, true)
                .addIntegerField(100110021, "", 1, 0, 2, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                .addTimeField(100110002, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                    300L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss,
                    false)
                .addIntegerField(100110022, "", EnumSportRAZSet.OFF.getId(),
                    EnumUtils.getMinId(EnumSportRAZSet.class), EnumUtils.getMaxId(EnumSportRAZSet.class), 1,
                    false)
                .endSubGroup()
                .startSubGroup(100110010, "{KLAXON}", EnumTypeUser.USER, true)
                .addTimeField(100110012, "", 0L, EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(),
                    EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER,
                    EnumTypeUser.USER)
                .addBooleanField(100110014, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .addBooleanField(100110015, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                    5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                    EnumTypeUser.NONE, EnumTypeUser.NONE)
                .endSubGroup()
                .endSubGroup()
                .startSubGroup(100040000, "{DIVERS}")
                .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                    90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                    EnumTypeUser.USER, getEnable(100040001, EnumTypeUser.USER))
                .addBooleanField(100040003, "", false, false, EnumTypeUser.USER,
                    getEnable(100040003, EnumTypeUser.USER))
                .addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup()
                .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                .addBooleanField(TENNIS_DE_TABLE_PRM_ACTION_WATCH_TABLE, "", false, true, EnumTypeUser.NONE,
                    getEnable(TENNIS_DE_TABLE_PRM_ACTION_WATCH_TABLE, EnumTypeUser.NONE))
                .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE,
                    getEnable(100060001, EnumTypeUser.NONE))
                .addBooleanField(101030001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .endSubGroup()
                .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
                    2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                    EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
                    2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                    EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
                    2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                    EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addBooleanField(101100001, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .endSubGroup();
            // Caches the root so that later calls skip the whole builder chain.
            this.parameterModel = builderDefault.getRoot();
        }
        // Returns a conversion of the cached model on every call rather than the model itself.
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // No default HDMI value is defined for this sport, so callers receive null.
        return null;
    }

    @Override
    public void initialisationConfigModel() {
        // Seeds defaults only when no configuration exists yet for TENNIS_DE_TABLE, so repeated
        // start-ups do not create duplicates.
        if (!isConfModel(EnumSport.TENNIS_DE_TABLE)) {
            ConfigModel vConf = new ConfigModel();

            // First default: blocked, with an empty value map, so every parameter falls back to
            // the defaults of the tree and parameter 101010004 stays SINGLE.
            vConf.setName("tennis_de_table_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.TENNIS_DE_TABLE);
            vConf.setValues(new HashMap<>());
            vConf.setBlocked(true);
            // Integer.MIN_VALUE is set in place of a home or guest team id.
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            vConf = new ConfigModel();

            // Second default, with the same name pattern and the same position 1 as the first.
            vConf.setName("tennis_de_table_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.TENNIS_DE_TABLE);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            // The only difference from the first default is this value, which turns parameter
            // 101010004 to DOUBLE so isGameSimple returns false.
            vConf.getValues().put(101010004, EnumSingleDouble.DOUBLE.getId());
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);
        }
    }

	@Override
	protected boolean isSwitchToGameModeOnStart() {
		// Starting does not switch this sport into game mode.
		return false;
	}
	
	@Override
	public Map<EnumTypeTeam, String> getPointsLastGame() {
		// Returns the score of the set with the highest order, as text keyed by HOME and GUEST. If
		// the session has a 7 to 5 set, it gives HOME "7" and GUEST "5".
		Map<EnumTypeTeam, String> ret = new HashMap<>();
		
		List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
		
		// The result is dereferenced at once, so at least one set must exist in the session.
		SetGame lastSetGame = getSetWithOrderMax(setsGame);
		ret.put(EnumTypeTeam.HOME, Integer.toString(lastSetGame.getScoreGameHome()));
		ret.put(EnumTypeTeam.GUEST, Integer.toString(lastSetGame.getScoreGameGuest()));
		
		return ret;
	}
	
    @Override
    protected int getInitTeamFaultNumber() {
        // pas de faute en tennis de table
        return 0;
    }

    @Override
    protected int getInitTeamTimeOutNumber() {
        // Toujours 0 en tennis de table
        return 0;
    }

    @Override
    protected void fireEventTimeOut() {
        // The plain time-out event is never marked as technical.
        fireEventTimeOut(false);
    }

    /**
     * Sends the session's current time-out team, both teams' time-out counts, the maximum count
     * and the technical flag in a single TimeOutEvent.
     */
    protected void fireEventTimeOut(boolean isTechnicalTimeOut) {
        // Mise a jour IHM
        fireEvent(new TimeOutEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
            getNbTimeOutMax(), isTechnicalTimeOut));
    }

    @Override
    protected void refreshDisplay(List<SetGame> setsGame) {
        // Si changement de set, MAJ de l'affichage
        refreshDisplaySetGame(setsGame);
        // Sends the time-out state again after the set display changes, so the interface shows the
        // counts that match the new set.
        fireEventTimeOut(false);
    }

    @Override
    public TimeOutDTO getTimeOutInfo() {

        // Timeout
        EnumTypeTeam currentTeam = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
        // The start klaxon is reported only when this buzzer flag and parameter 100110015 are both
        // true.
        boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut();
        boolean klaxonStart = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The null check below covers a lookup that does not come back as a Boolean.
        Boolean activationBuzzerStart = (Boolean) parametersSport.getValueForParam(100110015, false);
        // The manual time-out limit goes into the DTO as its time-out count, next to a fixed 0L
        // and the duration from parameter 100110002.
        int nbTimeOutManual = this.getNbTimeOutMax();
        long durationTimeOut = getDurationTimeOutManual();

        if (klaxon && activationBuzzerStart != null && activationBuzzerStart.booleanValue()) {
            klaxonStart = true;
        }

        TimeOutDTO timeOutDTO = new TimeOutDTO(currentTeam, klaxon,
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
            ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
            nbTimeOutManual, 0L, durationTimeOut, converteChrono(getChronoTimeOutCurrent()));
        timeOutDTO.setKlaxonStart(klaxonStart);
        return timeOutDTO;
    }

    /**
     * Rebuilds the klaxon events of a time-out chrono. Every existing klaxon event is removed
     * first, so repeated calls never stack signals, and with klaxonOn false the chrono is left
     * with no klaxon at all.
     */
    private void setKlaxonEventForTimeOut(Chrono chrono, boolean klaxonOn) {
        if (null != chrono) {
            chronoRemoveAllEventsKlaxon(chrono.getChronoName());
            if (klaxonOn) {
                ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService()
                    .getParametersSport();
                long time = ((Long) parametersSport.getValueForParam(100110002, 0L)).longValue();
                // Parameter 100110012 is a time field, so the buzzer counts as on whenever its
                // value is not zero.
                boolean activatedBuzzer = ((Long) parametersSport.getValueForParam(100110012, 0L)).longValue() != 0L;
                // All signals added below last for the value of parameter 100080002, which
                // defaults to 0 when it is absent.
                long duration = ((Long) parametersSport.getValueForParam(100080002, 0L)).longValue();
                if (activatedBuzzer) {
                    // One signal sits at chrono position 0. A second one at the configured
                    // duration of parameter 100110002 is added only when that duration is
                    // positive.
                    chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0, EnumSignalAction.SIGNAL_ON,
                        EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                    if (time > 0) {
                        chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(time,
                            EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU,
                            duration));
                    }
                }

                boolean activatedBuzzerStart = ((Boolean) parametersSport.getValueForParam(100110015, false))
                    .booleanValue();
                // The start signal is placed one unit before the chrono's current value. A chrono
                // holding 60000 gets its signal at 59999, so it sounds as soon as the countdown
                // begins.
                long timeTimeOut = chrono.getValue();
                if (activatedBuzzerStart) {
                    chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(timeTimeOut - 1,
                        EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU,
                        duration));
                }
            }
        }
    }

    /**
     * Duration of a manual time-out from parameter 100110002, or 0 when it is not set.
     */
    private long getDurationTimeOutManual() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return ((Long) parametersSport.getValueForParam(100110002, 0L)).longValue();
    }

    @Override
    public void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action) {
        
        // Starting a time-out on a match that has not begun also marks the game as started and
        // launches the set chrono, so the set timing cannot be skipped this way.
        if (action == EnumChronoAction.START && !isGameIsStarted()) {
            setGameIsStarted();
            launchChronoSetIfNotStarted(true);
        }

        // Passes the call to the parent with the flags fixed to true and false for every time-out
        // action of this sport.
        super.actionOnTimeOutChrono(team, action, true, false);
    }

    @Override
    protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
        // The parent handles the frame first. The lines below add only the end-of-time-out case.
        super.manageNotifEventReceived(trameEventChrono);

        Chrono chronoTM = getChronoTimeOutCurrent();
        // The frame counts as the end of a time-out only when it comes from the current time-out
        // chrono and carries the idEventTimeOutEnd event id. A null frame or no running time-out
        // is ignored.
        if (trameEventChrono != null && chronoTM != null
            && trameEventChrono.getNumChrono() == chronoTM.getIdChrono()
            && trameEventChrono.getNumEvent() == idEventTimeOutEnd) {
            // Shows the chrono at 0 and stopped, keeping its initial value, display, mode, team
            // and format.
            this.fireEvent(
                new ChronoEvent(chronoTM.getIdChrono(), chronoTM.getChronoName(), 0, 0,
                    chronoTM.getInitialValue(), false, chronoTM.getDisplay(), chronoTM.getActive(),
                    chronoTM.getMode(), chronoTM.getEnumTypeTeam(), chronoTM.getFormat()));
            // A time-out that is still recorded in the session is reset before the counts are
            // sent, so the event carries the state after the reset.
            EnumTypeTeam currentTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
            if (currentTimeOut != null) {
                this.actionOnTimeOutChrono(currentTimeOut, EnumChronoAction.RESET);
            }
            this.fireEventTimeOut(false);

            updateSetWinOnMasterDisplay();
            // The start button stays disabled after the time-out ends.
            buttonConfig(EnumConfigButton.DISABLE_START);
        }
    }

    @Override
    protected void manageEndOfSet() {
        // Remise a 0 des timeout en fin de set.
        EnumTypeTeam currentTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
        if (currentTimeOut != null) {
            this.actionOnTimeOutChrono(currentTimeOut, EnumChronoAction.RESET);
        }
        razTimeOut();
    }

    @Override
    protected void razTimeOut() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Time-out counters are cleared only when parameter 100110022 equals the SET id. With the
        // OFF default, the counts carry over from set to set.
        Integer razTimeOut = (Integer) parametersSport.getValueForParam(100110022, EnumSportRAZSet.OFF.getId());
        if (EnumSportRAZSet.SET.getId() == razTimeOut.intValue()) {
            super.razTimeOut();
        }
    }

    @Override
    protected void manageAddPointScore(EnumTypeTeam enumTypeTeam, int numberSetCurrent, int scoreHome,
            int scoreGuest) {
    }

    @Override
    protected boolean finalizeInitialisationSport() {
        return super.finalizeInitialisationSport();
    }
    
    @Override
    public List<SetGame> removeSet(int order) {
        // The displayed team score is set back to "0" and "0" before the parent removes the set.
        updateTeamScore("0", "0");
        return super.removeSet(order);
    }
    
    @Override
    protected void razWatchBreak() {
        // Ends the time-out break early. The session's chrono with the same name loses its klaxon
        // events, so no signal fires, and the time is then set to 0.
        Chrono currentTimeOutChrono = getChronoTimeOutCurrent();
        if (currentTimeOutChrono != null) {
            this.setKlaxonEventForTimeOut(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(currentTimeOutChrono.getChronoName()), false);
            chronoChangeTime(currentTimeOutChrono.getChronoName(), 0);
        }
        // The start button is disabled even when no time-out chrono exists.
        buttonConfig(EnumConfigButton.DISABLE_START);
    }

    @Override
    protected boolean isGameSimple() {
        boolean ret = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Singles is the case where parameter 101010004 equals the SINGLE id. A missing value
        // defaults to SINGLE, and any other id means doubles.
        int tennisModeSimpleOrDouble = ((Integer) parametersSport.getValueForParam(101010004,
            EnumSingleDouble.SINGLE.getId())).intValue();
        if (EnumSingleDouble.SINGLE.getId() == tennisModeSimpleOrDouble) {
            ret = true;
        }
        return ret;
    }
    
    @Override
    protected boolean isManagePlotStop() {
        // This sport does not manage the plot stop.
        return false;
    }
    
    @Override
    protected int getNewOrderPLayerWithService(EnumTypeTeam typeTeam) {
        // Picks which player of the serving team serves next. It defaults to player 1 and keeps 1
        // when the set has no game yet.
        int playerWithService = 1;
        
        boolean changeService = changeService();
        SetGame lastSetGame = getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        GameOfSetGame lastGameOfSetGame = getGameOfSetWithOrderMax(lastSetGame);
        if (lastGameOfSetGame != null) {
            // On a change player 1 becomes 2, and any other value becomes 1. Without a change the
            // previous player keeps the serve.
            if (changeService) {
                // Inverse le service joueur de l'equipe
                if (lastGameOfSetGame.getPlayerWithService() == 1) {
                    playerWithService = 2;
                }
            } else {
                // Conserve le service joueur de l'equipe.
                playerWithService = lastGameOfSetGame.getPlayerWithService();
            }
        }
        
        return playerWithService;
    }
    
    @Override
    protected EnumTypeTeam getNewEnumTypeWithService(EnumTypeTeam typeTeam) {
        // Picks the serving team for the next game. It starts from HOME, takes the opposing team
        // of the latest game's server on a change and keeps that server otherwise. HOME is used
        // when there is no game or no recorded server.
        EnumTypeTeam enumTypeTeam = EnumTypeTeam.HOME;
        
        boolean changeService = changeService();
        SetGame setGameCurrent = getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        GameOfSetGame gameOfSetGameCurrent = getGameOfSetWithOrderMax(setGameCurrent);
        if (changeService && gameOfSetGameCurrent != null && gameOfSetGameCurrent.getTeamWithService() != null) {
            enumTypeTeam = gameOfSetGameCurrent.getTeamWithService().getOpposingTeam();
        } else if (!changeService && gameOfSetGameCurrent != null && gameOfSetGameCurrent.getTeamWithService() != null) {
            enumTypeTeam = gameOfSetGameCurrent.getTeamWithService();
        }
        
        return enumTypeTeam;
    }
    
    /**
     * Decides whether the serve rotates now, from the highest-order set. Both parameter reads
     * default to 1 when a value is absent.
     */
    private boolean changeService() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int numberAlternationService = (int) parametersSport.getValueForParam(TENNIS_DE_TABLE_PRM_MATCH_ALTERNATION_SERVICE, 1);
        int numberSetPoint = (int) parametersSport.getValueForParam(101010002, 1);
        boolean changeService = false;
        SetGame lastSetGame = getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        int totalPoint = lastSetGame.getScoreGameHome() + lastSetGame.getScoreGameGuest();
        
        // Gestion de l'alternance
        if (lastSetGame.getScoreGameHome() >= (numberSetPoint - 1) && lastSetGame.getScoreGameGuest() >= (numberSetPoint - 1)) {
            changeService = true;
        } else {
            // Otherwise the serve changes when the total points are a multiple of the alternation
            // count. With 2, a score of 3 to 1 gives a total of 4 and a change, and 3 to 2 gives 5
            // and none.
            if ((totalPoint % numberAlternationService) == 0) {
                changeService = true;
            }
        }
        
        return changeService;
    }
    
    @Override
    protected void changeServiceWithPoint(EnumTypeTeam enumTypeTeamWinPoint, boolean endOfSetAuto) {
        // The serve moves to the winner of the point only when the set is not being closed
        // automatically and the winner is not already serving.
        if (!endOfSetAuto && ServiceFacade.INSTANCE.getSessionService().getTeamWithService() != enumTypeTeamWinPoint) {
            updateTeamWithService(enumTypeTeamWinPoint, false);
        }
    }

    @Override
    public void updateTeamWithService(EnumTypeTeam enumTypeTeam, boolean changeForced) {
        // Singles updates the latest game, the session and the game data directly. Doubles hands
        // the change to changeTeamWithService with the forced flag.
        if (isGameSimple()) {
            //Mise a jour StrikerBox
            SetGame setGameCurrent = getSetWithOrderMax(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
            GameOfSetGame gameOfSetGame = getGameOfSetWithOrderMax(setGameCurrent);
            // The latest game of the highest-order set is dereferenced, so a game must exist
            // before the serve can be assigned in singles.
            gameOfSetGame.setTeamWithService(enumTypeTeam);
            ServiceFacade.INSTANCE.getSessionService().setTeamWithService(enumTypeTeam);
            setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, enumTypeTeam, false);

            // The player order is computed after the session update and then used for both the
            // interface event and the digits, so both show the same player.
            int newOrderPlayerWithService = getNewOrderPLayerWithService(null);
            //Mise A jour IHM
            fireEvent(new SetTeamWithServiceEvent(enumTypeTeam, newOrderPlayerWithService, isGameSimple()));
            
            //Mise à jour digit
            setGameOfSetWithService(enumTypeTeam, newOrderPlayerWithService);
        } else {
            changeTeamWithService(enumTypeTeam, changeForced);
        }
    }
    
    @Override
    protected void updateTeamWithServiceEndSet(EnumTypeTeam enumTypeTeam) {
        SetGame setGame = getLastSetGame(ServiceFacade.INSTANCE.getSessionService().getSetsGame());
        // Reads the team that served first in the earliest game of the last set. The next set then
        // opens with the opposing team serving, so the first serve alternates from set to set.
        GameOfSetGame gameOfSetGame = getGameOfSetWithOrderMin(setGame);
        EnumTypeTeam enumTypeTeamWithFirstService = gameOfSetGame.getTeamWithService();
        updateTeamWithService(enumTypeTeamWithFirstService.getOpposingTeam(), false);
    }
}
