/*
 * Runs the volleyball rules on top of the shared set-sport service: it builds the volleyball
 * parameter tree, seeds two default configurations, watches scores for technical time-outs, and
 * drives team and technical time-outs on hardware chronos. Time-outs go through
 * actionOnTimeOutChrono, which creates a countdown chrono named TM_HOME, TM_GUEST or TM_TECH in
 * the session's chrono map, attaches buzzer and end-of-count events, and starts it. When the
 * hardware reports the end-of-count event, manageNotifEventReceived matches it against
 * idEventTimeOutEnd and resets the time-out, which deletes the chrono so the next start can create
 * a new one. Nearly all state lives in the session service reached through ServiceFacade.INSTANCE;
 * this class keeps only the cached parameter tree and that end-event id.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonPupitreExt;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.playerchange.PlayerChangeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.VolleyballService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Volleyball service built on the set-sport base; the constructor is protected, so outside callers
 * reach it through the single INSTANCE.
 */
public class VolleyballServiceImpl extends SetSportServiceImpl implements VolleyballService {

    public static final VolleyballServiceImpl INSTANCE = new VolleyballServiceImpl();

    /**
     * Parameter tree built on the first getParameterModelBySport call and reused afterwards; null
     * until then.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Id returned by chronoAddEvent for the display-change event that closes the most recently
     * initialised time-out chrono, team or technical. Both init methods overwrite it, and
     * manageNotifEventReceived compares incoming event numbers with it, so it only identifies the
     * last time-out chrono created.
     */
    private int idEventTimeOutEnd;

    protected VolleyballServiceImpl() {
        super();
        this.version = "2.9A10";
        this.nbPlayerMax = 6;
        // Each id added to listParamUsedLong is declared below with addTimeField, so its value is
        // a long duration and is cast to Long or long when read.
        this.listParamUsedLong.add(VOLLEYBALL_PRM_GAME_DURATION_BEFORE_GAME);
        this.listParamUsedLong.add(VOLLEYBALL_PRM_GAME_BUZZER_BEFORE_GAME);
        this.listParamUsedLong.add(VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_DURATION);
        this.listParamUsedLong.add(VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION);
        this.listParamUsedLong.add(VOLLEYBALL_PRM_TIME_OUT_BUZZER_BEFORE_END);
        this.listParamUsedLong.add(VOLLEYBALL_PRM_TIME_OUT_BUZZER_DURATION_END);
        // Ids put into listParamNotUseOrNotDevelop include two of the time parameters above,
        // VOLLEYBALL_PRM_TIME_OUT_BUZZER_END from the {KLAXON} group and several ids from the
        // {TOUCHES} group.
        this.listParamNotUseOrNotDevelop.add(VOLLEYBALL_PRM_GAME_DURATION_BEFORE_GAME);
        this.listParamNotUseOrNotDevelop.add(VOLLEYBALL_PRM_GAME_BUZZER_BEFORE_GAME);
        this.listParamNotUseOrNotDevelop.add(VOLLEYBALL_PRM_TIME_OUT_BUZZER_END);
        this.listParamNotUseOrNotDevelop.add(VOLLEYBALL_PRM_ACTION_WATCH_TABLE);
        this.listParamNotUseOrNotDevelop.add(101030005);
        this.listParamNotUseOrNotDevelop.add(101030004);
        this.listParamNotUseOrNotDevelop.add(100060003);
    }

    @Override
    public GroupParameterDTO getParameterModelBySport() {
        if (parameterModel == null) {
            GroupBuilder groupBuilderDefault = GroupBuilder.get();
            // Every startSubGroup is closed by a matching endSubGroup: {REPOS} nests {KLAXON
            // REPOS}, and {TEMPS MORT} nests the regular manual group, the decisive-set manual
            // group, the technical group and its buzzer group, so moving an end call changes the
            // tree shape. Durations are multiples of EnumTime.SECOND or MINUTE getTime, the same
            // unit later loaded straight into time-out chronos with setValue.
            groupBuilderDefault.startSubGroup(100010000,  "{MATCH}")
                    .addIntegerField(101010001, "",3, 1, 3, 1, false, EnumTypeUser.USER, EnumTypeUser.USER,1)
                    .addIntegerField(101010002, "",25, 1, 60, 1, false, EnumTypeUser.USER, EnumTypeUser.USER,2)
                    .addIntegerField(VOLLEYBALL_PRM_GAME_SET_DECISIVE_POINT, "",15, 1, 60, 1, false,4)
                    .addIntegerField(101010003, "",2, 1, 9, 1, false)
                    .addBooleanField(101010005, "",true, false, EnumTypeUser.USER, EnumTypeUser.USER,3)
                    .addTimeField(VOLLEYBALL_PRM_GAME_DURATION_BEFORE_GAME,  "",0L,
                            0L,
                            EnumTime.MINUTE.getTime()*180L,
                            EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm,
                            false,
                            EnumTypeUser.USER,
                            getEnable(VolleyballService.VOLLEYBALL_PRM_GAME_DURATION_BEFORE_GAME, EnumTypeUser.USER))
                    .addTimeField(VOLLEYBALL_PRM_GAME_BUZZER_BEFORE_GAME,  "",0L,
                            0L,
                            EnumTime.MINUTE.getTime()*9L,
                            EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm, false,
                            EnumTypeUser.USER,
                            getEnable(VOLLEYBALL_PRM_GAME_BUZZER_BEFORE_GAME, EnumTypeUser.USER))
                    .endSubGroup()
                    .startSubGroup(VOLLEYBALL_GRP_BREAK, "{REPOS}")
                    .startSubGroup(100030010,  "{KLAXON REPOS}", EnumTypeUser.USER, true)
                    .addTimeField(100030011, "", EnumTime.SECOND.getTime()*2L, EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime()*5L, EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "", EnumTime.SECOND.getTime()*10L, EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime()*30L, EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100030013, "", EnumTime.SECOND.getTime()*2L, EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime()*5L, EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100030014,"",false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(101020000, "{AFFICHAGE}", EnumTypeUser.USER)
                    .addBooleanField(101020003,  "",true, true, EnumTypeUser.USER, getEnable(101020003, EnumTypeUser.USER))
                    .addTimeField(101020001,  "", EnumTime.MINUTE.getTime() * 2L,
                            EnumTime.SECOND.getTime(),
                            EnumTime.MINUTE.getTime() * 15L,
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER,5)
                    .addBooleanField(VOLLEYBALL_PRM_DISPLAY_CHANGE,  "",false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(VOLLEYBALL_GRP_TIME_OUT,  "{TEMPS MORT}", EnumTypeUser.USER)
                    .startSubGroup(100110020,  "{TM MANUAL}", EnumTypeUser.USER, true)
                    .addIntegerField(100110021, "", 1, 1, 2, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100110002, "",
                            EnumTime.SECOND.getTime()*30L,
                            EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime()*300L,
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()
                    .startSubGroup(VOLLEYBALL_GRP_TIME_OUT_MANUAL_SET_DECISIVE,  "{TM MANUAL}", EnumTypeUser.USER, true)
                    .addIntegerField(VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_NUMBER, "", 2, 1, 2, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_DURATION, "",
                            EnumTime.SECOND.getTime()*30L,
                            EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime()*300L,
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()
                    .startSubGroup(VOLLEYBALL_GRP_TIME_OUT_TECHNICAL,  "{TM TECHNIQUE}", EnumTypeUser.USER, true)
                    .addTimeField(VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION,  "",
                            60L * EnumTime.SECOND.getTime(),
                            0L,
                            300L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_1 ,  "" , 8, 1, 60, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_2,  "" ,16, 1, 60,1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(VOLLEYBALL_GRP_TIME_OUT_BUZZER,  "{KLAXON}", EnumTypeUser.USER, true)
                    .addTimeField(VOLLEYBALL_PRM_TIME_OUT_BUZZER_BEFORE_END,  "",
                            EnumTime.SECOND.getTime()*10L,
                            EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime()*20L,
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(VOLLEYBALL_PRM_TIME_OUT_BUZZER_END,  "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(VOLLEYBALL_PRM_TIME_OUT_BUZZER_START,  "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(VOLLEYBALL_PRM_TIME_OUT_BUZZER_DURATION_END,  "",
                            EnumTime.SECOND.getTime()*2L,
                            EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime()*5L,
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(VOLLEYBALL_PRM_TIME_OUT_BUZZER_BREAK_END_ACTIVATION,"",false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100040000, "{DIVERS}")
                    .addTimeField(100040001,  "",
                            10L * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime() *90L,
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss,
                            false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100040003,  "",
                            true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .addBooleanField(VOLLEYBALL_PRM_NB_PLAYER_ROTATION,  "",
                          true,  true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(101030001,  "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100060003,  "", false, true, EnumTypeUser.NONE, getEnable(100060003, EnumTypeUser.NONE))
                    .addBooleanField(101030005,  "", false, true, EnumTypeUser.NONE, getEnable(101030005, EnumTypeUser.NONE))
                    .addBooleanField(100060001,  "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(VOLLEYBALL_PRM_ACTION_WATCH_TABLE,  "", false, true, EnumTypeUser.NONE, getEnable(VOLLEYBALL_PRM_ACTION_WATCH_TABLE, EnumTypeUser.NONE))
                    .endSubGroup()
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001,  "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080002,  "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003,  "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(101100001,  "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();
            // The root is stored only after the whole chain has run; if the chain throws,
            // parameterModel stays null and the next call rebuilds it.
            parameterModel = groupBuilderDefault.getRoot();
        }
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        return null;
    }

    @Override
    protected boolean isSwitchToGameModeOnStart() {
        return false;
    }

    @Override
    public void initialisationConfigModel() {

        if (!isConfModel(EnumSport.VOLLEYBALL)) {
            // First default: blocked, with an empty value map, so no parameter is overridden, and
            // Integer.MIN_VALUE for both team ids.
            ConfigModel vConf = new ConfigModel();
            vConf.setName("volleyball_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.VOLLEYBALL);
            vConf.setValues(new HashMap<>());
            vConf.setBlocked(true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);

            // Second default differs only by its name and by overriding parameter 101010001 with
            // 2; both defaults share position 1.
            vConf = new ConfigModel();
            vConf.setName("volleyball_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.VOLLEYBALL);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            vConf.getValues().put(101010001, 2);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);
        }
    }

    /**
     * Volleyball teams start each game with zero faults and zero used time-outs.
     */
    @Override
    protected int getInitTeamFaultNumber() {
        return 0;
    }

    @Override
    protected int getInitTeamTimeOutNumber() {
        return 0;
    }

    @Override
    protected void fireEventTimeOut() {
        fireEventTimeOut(false);
    }

    @Override
    public Map<EnumTypeTeam, String> getPointsLastGame() {
        Map<EnumTypeTeam, String> ret = new HashMap<>();

        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();
        SetGame lastSetGame = getSetWithOrderMax(setsGame);
        ret.put(EnumTypeTeam.HOME, Integer.toString(lastSetGame.getScoreGameHome()));
        ret.put(EnumTypeTeam.GUEST, Integer.toString(lastSetGame.getScoreGameGuest()));
        return ret;
    }

    /**
     * Publishes the team currently in time-out, both teams' used time-out counts and the allowed
     * maximum from getNbTimeOutMax; the flag marks the time-out as technical for listeners.
     */
    protected void fireEventTimeOut(boolean isTechnicalTimeOut) {
        fireEvent(new TimeOutEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
                                   ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
                                   ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
                                   getNbTimeOutMax(),
                isTechnicalTimeOut));
    }

    @Override
    protected void refreshDisplay(List<SetGame> setsGame) {
        refreshDisplaySetGame(setsGame);
        fireEventTimeOut(false);
    }

    @Override
    public TimeOutDTO getTimeOutInfo() {
        EnumTypeTeam currentTeam = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
        boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut();
        boolean klaxonStart = false;

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Boolean activationBuzzerStart = (Boolean) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_BUZZER_START, false);

        /* Distinguish type of time out */
        int nbTimeOutManual = getNbTimeOutMax();
        // The manual duration follows the same decisive-set test as getNbTimeOutMax, see
        // getDurationTimeOutManual.
        Long durationTimeOut = getDurationTimeOutManual();
        Long durationTimeOutTechnical = (Long) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION, 0L);

        // klaxonStart is true only when the session buzzer flag and the start-buzzer parameter are
        // both true; a null parameter value leaves it false.
        if (klaxon && activationBuzzerStart != null && activationBuzzerStart) {
            klaxonStart = true;
        }


        Chrono chronoTimeOutTechnical = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_TECH");
        // A technical time-out sets no current team but keeps its own chrono in the session.
        if (currentTeam == null && chronoTimeOutTechnical != null) {
            // When both technical point thresholds are 0 no technical time-out can fire from
            // scoring, so a duration of 0 is shown; otherwise the technical duration applies.
            Integer nbTimeOutTechnical1 = (Integer) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_1, 0);
            Integer nbTimeOutTechnical2 = (Integer) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_2, 0);
            if(nbTimeOutTechnical1 == 0 && nbTimeOutTechnical2 == 0){
                durationTimeOut = 0L;
            } else{
                durationTimeOut = durationTimeOutTechnical;
            }
            //for force display 0/0
            nbTimeOutManual = 0;
        }

        // Used counts come straight from each TeamGame; a technical time-out never calls
        // addTimeOut, so it doesn't raise them.
        TimeOutDTO timeOutDTO = new TimeOutDTO(currentTeam,
                klaxon,
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
                nbTimeOutManual,
                0L,
                durationTimeOut,
                converteChrono(getChronoTimeOutCurrent()));
        timeOutDTO.setKlaxonStart(klaxonStart);
        return timeOutDTO;
    }

    @Override
    public void setKlaxonEventForTimeOut(EnumTypeTeam typeTeam, boolean klaxonOn) {
        ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(klaxonOn);
        setKlaxonEventForTimeOut(getChronoTimeOutCurrent(), klaxonOn);
    }

    @Override
    public void setNbOfPlayerChange(int nbPlayerChangeHome, int nbPlayerChangeGuest) {
        TeamGame homeTeam = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
        TeamGame guestTeam = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
        homeTeam.setNbPlayerChanged(nbPlayerChangeHome);
        guestTeam.setNbPlayerChanged(nbPlayerChangeGuest);

        //affiche par defaut les NDPP
        homeTeam.setFaults(nbPlayerChangeHome);
        // The fault counter is overwritten with the same number, so whatever shows faults shows
        // substitutions instead.
        guestTeam.setFaults(nbPlayerChangeGuest);

        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(EnumTypeTeam.HOME, homeTeam);
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(EnumTypeTeam.GUEST, guestTeam);
        updateTeams();

        fireEvent(new PlayerChangeEvent(nbPlayerChangeHome, nbPlayerChangeGuest));
    }

    @Override
    protected void updateTeams() {
        updateTeam(EnumTypeTeam.HOME, true);
        updateTeam(EnumTypeTeam.GUEST, true);
    }

    @Override
    public boolean isSendTeamFaultToHard() {
        return true;
    }

    /**
     * Both getters read the session's TeamGame on every call; nothing is cached in this class.
     */
    @Override
    public Integer getNbOfPlayerChangeHome() {
        TeamGame homeTeam = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
        return homeTeam.getNbPlayerChanged();
    }

    @Override
    public Integer getNbOfPlayerChangeGuest() {
        TeamGame guestTeam = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
        return guestTeam.getNbPlayerChanged();
    }

    @Override
    public void reloadGame() {
        setNbOfPlayerChange(0,0);
        super.reloadGame();
    }

    @Override
    public void actionOnManualTimeOutChrono(EnumTypeTeam team, EnumChronoAction action) {
        actionOnTimeOutChrono(team, action);
    }

    @Override
    public void actionOnTechnicalTimeOutChrono(EnumChronoAction action) {
        actionOnTimeOutChrono(null, action);
    }

    @Override
    public void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action) {
        if (Log.service.ACTIVATE) {
            Log.service.info("Action sur Temps mort, Equipe : " + team + ", action : " + action);
        }

        // HOME and GUEST map to their own chrono names; null, or any other value, maps to TM_TECH.
        // The same name is used by STOP, START and RESET.
        String chronoNameTimeOut = team == EnumTypeTeam.HOME ? "TM_HOME" : team == EnumTypeTeam.GUEST ? "TM_GUEST" : "TM_TECH";

        // STOP deletes the chrono from the session map, clears the current time-out team,
        // refreshes the team and republishes counts, then resyncs all chronos from the hardware
        // and applies DISABLE_START to the buttons.
        if (EnumChronoAction.STOP.equals(action)) {
            //Supprimer le chrono reste du temps mort
            chronoDelete(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut));

            ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
            updateTeam(team);

            fireEventTimeOut(getNbTimeOutMax());

            updateAllChronoFromHard();

            // enable/disable preselection chrono
            buttonConfig(EnumConfigButton.DISABLE_START);
        } else if (EnumChronoAction.START.equals(action)) {
            // A time-out start also starts the game and the set chrono if the game hasn't begun,
            // and this happens even when the request is then refused below.
            if (!isGameIsStarted()) {
                setGameIsStarted();
                launchChronoSetIfNotStarted(true);
            }
            //Verification si temps mort encore valide pour l'équipe
            if (ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() != null) {
                if (Log.service.ACTIVATE) {
                    Log.service.info("Demande de START temps mort REJETEE, il y en a déjà un en cours");
                }
                return;
            }
            boolean timeoutTech = false; //demande de temps mort QEP (technique)
            boolean manualTimeoutAuthorized = false;//demande de temps mort EP (manuel)
            ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            //Si aucune équipe indiquée alors il s'agit d'un temps mort technique
            if (team == null) {
                // Pas de controle du nombre de temps mort QEP
                timeoutTech = true;
            } else {
                // EP
                int nbTMMax = getNbTimeOutMax();
                int nbTM = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut();
                // Example: with a maximum of 2, a team that has used 2 is refused and only logged.
                // When the manual duration parameter is 0, getNbTimeOutMax returns 0 and every
                // team request is refused.
                if (nbTM >= nbTMMax) {
                    if (Log.service.ACTIVATE) {
                        Log.service.info("Demande de temps mort REJETEE pour l'équipe " + team + ", Nb TM : " + nbTM + ", max : " + nbTMMax);
                    }
                } else{
                    manualTimeoutAuthorized = true; //manual timeout can be launch
                }
            }

            if(timeoutTech || manualTimeoutAuthorized){
                if(timeoutTech) {
                    //init technical timeout chrono with its duration
                    initChronoTechnicalTimeOut();
                } else {
                    //init normally timeout chrono with its duration for a team
                    ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).addTimeOut(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                    // The time-out is counted against the current period and the team marked
                    // current before its chrono is created, so a failed chrono init still uses up
                    // the time-out.
                    ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(team);
                    updateTeam(team);

                    initChronoTimeOutForTeam(team);
                }

                // Buzzer events were already attached during chrono init when the flag is on; this
                // call clears and re-adds them on the chrono fetched by name.
                if(ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut()) {
                    setKlaxonEventForTimeOut(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut), true);
                }

                // Shows the chrono on the main display, starts it and reads its state back from
                // the hardware before events are fired, so listeners get the started chrono.
                chronoSetAffichage(chronoNameTimeOut, EnumDisplay.AFF_CHRONO_PRINCIPALE);
                chronoActionOn(chronoNameTimeOut, EnumChronoAction.START);
                chronoUpdateFromHard(chronoNameTimeOut);
                fireEventTimeOut(timeoutTech);
                fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut));

            }
        } else if (EnumChronoAction.RESET.equals(action)) {
            // RESET deletes by name and fires a non-technical time-out event, without updateTeam
            // or button changes; the end-of-count path and manageEndOfSet rely on it.
            chronoDelete(chronoNameTimeOut);
            ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
            fireEventTimeOut(false);
        }
    }

    @Override
    public void sendMeAllEventForTheCurrentGame() {
        List<Event> listEvent = new ArrayList<>();
        listEvent.add(new TeamGameEvent(ServiceFacade.INSTANCE.getSessionService().getTeamGame(
                EnumTypeTeam.HOME), ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST)));
        listEvent.add(new SetEvent(ServiceFacade.INSTANCE.getSessionService().getSetsGame().get(ServiceFacade.INSTANCE.getSessionService().getSetsGame().size() - 1), true));
        ConnectionOnServerManager.INSTANCE.sendListOfEventsToAllInternal(listEvent);
        super.sendMeAllEventSetSport();
    }

    /**
     * Rebuilds klaxon events on one chrono: existing klaxon events are removed first, so repeated
     * calls don't stack them, and a null chrono is ignored. With klaxonOn false nothing is
     * re-added, which leaves the chrono silent.
     */
    private void setKlaxonEventForTimeOut(Chrono chrono, boolean klaxonOn) {
        if (null != chrono) {
            chronoRemoveAllEventsKlaxon(chrono.getChronoName());

            if (klaxonOn) {
                ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                long time = (long) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_BUZZER_BEFORE_END, 0L);
                boolean activatedBuzzer = (boolean) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_BUZZER_END, false);
                // Every signal added below uses parameter 100080002 as its duration.
                long duration = (long) parametersSport.getValueForParam(100080002, 0L);

                // End buzzer: one signal at chrono value 0 and, when the before-end time is
                // positive, another at that value; with the declared default of 10 seconds there
                // is one at the 10-second value and one at 0.
                if (activatedBuzzer){
                    chronoAddEvent(chrono.getChronoName(),
                            new EventChronoSignal(0L, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,
                                    EnumSignalActivationMode.CONTINU, duration));
                    //attention si time == 0L on a pas le buzzer à l'init
                    if (time > 0){
                        chronoAddEvent(chrono.getChronoName(),
                                new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,
                                        EnumSignalActivationMode.CONTINU, duration));
                    }
                }

                boolean activatedBuzzerStart = (boolean) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_BUZZER_START, false);
                // The start buzzer is placed one unit below the chrono's current value, the first
                // value a countdown reaches after starting. On a freshly built chrono that value
                // is the full duration; on a running one it is the remaining time.
                long timeTimeOut = chrono.getValue();
                if(activatedBuzzerStart){
                    chronoAddEvent(chrono.getChronoName(),
                            new EventChronoSignal(timeTimeOut-1, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,
                                    EnumSignalActivationMode.CONTINU, duration));
                }
            }
        }
    }

    @Override
    public int getNbTimeOutMax() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int period = getPeriod();

        /* Décisive set ou non*/
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        Long durationTimeOut;
        Integer nbTimeOut;
        if (nbSetToWin == 1 || period < nbSetToWin * 2 - 1) {
            durationTimeOut = (Long) parametersSport.getValueForParam(100110002, 0L);
            nbTimeOut = (Integer) parametersSport.getValueForParam(100110021, 0);
        } else {
            durationTimeOut = (Long) parametersSport.getValueForParam(VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_DURATION, 0L);
            nbTimeOut = (Integer) parametersSport.getValueForParam(VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_NUMBER, 0) + (Integer) parametersSport.getValueForParam(100110021, 0);
        }

        return durationTimeOut > 0 ? nbTimeOut : 0;
    }

    /**
     * Same decisive-set test as getNbTimeOutMax, returning the duration alone; the two tests must
     * stay identical or the shown count and the chrono length would follow different sets.
     */
    private long getDurationTimeOutManual() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int period = getPeriod();
        /* Décisive set ou non*/
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        Long durationTimeOut;
        if (nbSetToWin == 1 || period < nbSetToWin * 2 - 1) {
            durationTimeOut = (Long) parametersSport.getValueForParam(100110002, 0L);
        } else {
            durationTimeOut = (Long) parametersSport.getValueForParam(VOLLEYBALL_PRM_TIME_OUT_MANUAL_SET_DECISIVE_DURATION, 0L);
        }
        return durationTimeOut;
    }
    @Override
    protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
        super.manageNotifEventReceived(trameEventChrono);
        Chrono chronoTM = getChronoTimeOutCurrent();
        if(chronoTM == null) chronoTM = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_TECH");
        if (chronoTM != null && trameEventChrono.getNumChrono() == chronoTM.getIdChrono() && trameEventChrono.getNumEvent() == idEventTimeOutEnd) {
            //Event de fin du timeOut
            fireEvent(new ChronoEvent(chronoTM.getIdChrono(), chronoTM.getChronoName(),
                    0L, 0L, chronoTM.getInitialValue(),
                    false, chronoTM.getDisplay(), chronoTM.getActive(),
                    chronoTM.getMode(),chronoTM.getEnumTypeTeam(),
                    chronoTM.getFormat()));
            EnumTypeTeam currentTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
            actionOnTimeOutChrono(currentTimeOut, EnumChronoAction.RESET);

            // Afterwards updateSetWinOnMasterDisplay runs and DISABLE_START is applied to the
            // buttons.
            updateSetWinOnMasterDisplay();
            // enable/disable preselection chrono
            buttonConfig(EnumConfigButton.DISABLE_START);
        }
    }

    @Override
    protected void manageEndOfSet() {
        EnumTypeTeam currentTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
        if (currentTimeOut != null) {
            actionOnTimeOutChrono(currentTimeOut, EnumChronoAction.RESET);
        }
        razTimeOut();
    }

    private void razSwitchPlayer(){
        ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.GUEST,0,false);
        ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.HOME,0,false);
    }

    @Override
    protected void manageAddPointScore(EnumTypeTeam enumTypeTeam, int numberSetCurrent, int scoreHome, int scoreGuest) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        /* Décisive set ou non*/
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        boolean launchTimeOut = false;
        Long timeOutTechnicalDuration = (long) parametersSport.getValueForParam(VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION, 0L);
        Chrono currentTimeOutTech = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_TECH");

        //reset chrono time out if there are
        if(currentTimeOutTech != null){
            actionOnTechnicalTimeOutChrono(EnumChronoAction.STOP);
        }


        // Technical time-outs are checked only outside the decisive set and only when their
        // duration is above zero. With one set to win, no set is decisive, but the duration still
        // applies.
        if ((nbSetToWin == 1 || numberSetCurrent < nbSetToWin * 2 - 1) && timeOutTechnicalDuration > 0) {
            // A technical time-out starts when the scoring team lands exactly on threshold 1 or 2
            // while the other team is below it, and that threshold is below pointBySet. Example:
            // thresholds 8 and 16 with 25 points per set: HOME reaching 8 with GUEST on 5 starts
            // one; HOME reaching 8 with GUEST already on 8 doesn't. A threshold of 25 or more
            // never fires.
            Integer timeOutTechnical1 = (Integer) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_1, 0);
            Integer timeOutTechnical2 = (Integer) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_2, 0);
            Integer pointBySet = (Integer) parametersSport.getValueForParam(101010002, 1);
            if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                if (timeOutTechnical1 != null && timeOutTechnical1 < pointBySet && scoreHome == timeOutTechnical1 && scoreGuest < timeOutTechnical1) {
                    launchTimeOut = true;
                } else if (timeOutTechnical2 != null && timeOutTechnical2 < pointBySet && scoreHome == timeOutTechnical2 && scoreGuest < timeOutTechnical2) {
                    launchTimeOut = true;
                }
            } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                if (timeOutTechnical1 != null && timeOutTechnical1 < pointBySet && scoreGuest == timeOutTechnical1 && scoreHome < timeOutTechnical1) {
                    launchTimeOut = true;
                } else if (timeOutTechnical2 != null && timeOutTechnical2 < pointBySet && scoreGuest == timeOutTechnical2 && scoreHome < timeOutTechnical2) {
                    launchTimeOut = true;
                }
            }
        }

        if(launchTimeOut){
            /*Il n'y a pas d'équipe concerné on lance avec null en paramètre*/
            actionOnTechnicalTimeOutChrono(EnumChronoAction.START);
        }
    }

    @Override
    protected boolean finalizeInitialisationSport() {
        return super.finalizeInitialisationSport();
    }

    @Override
    public List<SetGame> removeSet(int order) {
        updateTeamScore("0", "0");
        return super.removeSet(order);
    }

    @Override
    protected int getGameOfSetDecisive() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbSetToWin = (Integer) parametersSport.getValueForParam(101010001, 1);
        int ret;
        if (nbSetToWin > 1) {
            ret = (Integer) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_GAME_SET_DECISIVE_POINT, 1);
        } else {
            ret = (Integer) parametersSport.getValueForParam(101010002, 1);
        }
        return ret;
    }

    @Override
    protected void razWatchBreak() {
        razTimeOut();
        // enable/disable preselection chrono
        buttonConfig(EnumConfigButton.DISABLE_START);
    }

    @Override
    public Object getValueForGroupParameter(int idGroupParameter, ParametersSportDTO parametersSportDTO, Map<Integer, Object> mapConfig) {
        Object ret = null;
        if(idGroupParameter == VOLLEYBALL_GRP_TIME_OUT_TECHNICAL){
            ParameterDTO param1 = parametersSportDTO.getParameter(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION);
            Long valueDurationTimeOut = (Long) param1.getDefaultValue();
            if(mapConfig.get(param1.getId())!= null){
                valueDurationTimeOut = (Long) mapConfig.get(param1.getId());
            }

            ParameterDTO param2 = parametersSportDTO.getParameter(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_1);
            Integer valueTimeOut1 = (Integer) param2.getDefaultValue();
            if(mapConfig.get(param2.getId())!= null){
                valueTimeOut1 = (Integer) mapConfig.get(param2.getId());
            }

            ParameterDTO param3 = parametersSportDTO.getParameter(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_NUMBER_POINT_2);
            Integer valueTimeOut2 = (Integer) param3.getDefaultValue();
            if(mapConfig.get(param3.getId())!= null){
                valueTimeOut2 = (Integer) mapConfig.get(param3.getId());
            }

            if(valueDurationTimeOut != 0 && (valueTimeOut1 != 0 || valueTimeOut2 != 0)){
                ret = Boolean.TRUE;
            } else{
                ret = Boolean.FALSE;
            }
        }
        return ret;
    }

    @Override
    protected boolean isManagePlotStop() {
        return false;
    }

    @Override
    protected void trameCheckedReceived(Trame trame) {
        super.trameCheckedReceived(trame);
        if (trame.getTrameType() != null) {
            switch (trame.getTrameType()) {
                case APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE:
                    Trame0x69 trame0x69 = (Trame0x69) trame;
                    manageCommandDeport(trame0x69);
                    break;
            }
        }
    }

    /**
     * Reacts only while the match is running or not yet started. In those states every such trame
     * ends in a continuous klaxon signal through setActionSignal, whichever buttons
     * findButtonsPressed reports.
     */
    protected void manageCommandDeport(Trame0x69 trame0x69){
        EnumMatchState enumMatchState = ServiceFacade.INSTANCE.getSessionService().getMatchState();
        if(EnumMatchState.MATCH_RUNNING.equals(enumMatchState) || EnumMatchState.MATCH_NOT_STARTED.equals(enumMatchState)){
            List<EnumButtonPupitreExt> list = EnumButtonPupitreExt.findButtonsPressed(trame0x69.getState());
            EnumTypeTeam typeTeam = null;
            if(list.contains(EnumButtonPupitreExt.BTN_1_NEW_ON)){

            }else if(list.contains(EnumButtonPupitreExt.BTN_2_NEW_ON)){

            }
            setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, 3000L, EnumSignalActivationMode.CONTINU);
        }
    }

    /**
     * Creates a paused countdown chrono for the team, loaded with the manual duration for the
     * current period, and registers it with the hardware with no display. Once registered, it adds
     * the buzzer events, then three events at value 0: stop, switch phase to GAME, and hide the
     * display; the id of that last event goes into idEventTimeOutEnd for manageNotifEventReceived.
     */
    private void initChronoTimeOutForTeam(EnumTypeTeam typeTeam) {
        // Any value other than HOME, null included, maps to TM_GUEST here; the only caller passes
        // a team that has been checked to be non-null.
        String chronoNameTimeOut = typeTeam == EnumTypeTeam.HOME ? "TM_HOME" : "TM_GUEST";
        Chrono chronoTimeOut = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
        if (chronoTimeOut == null) {
            chronoTimeOut = new Chrono(chronoNameTimeOut);
            chronoTimeOut.setPhaseChrono(EnumChronoPhase.PAUSE);
            chronoTimeOut.setMode(EnumChronoMode.COUNTDOWN);
            chronoTimeOut.setActive(EnumChronoActive.ACTIVATE);
            chronoTimeOut.setFormat(EnumChronoFormat.SECOND);
            chronoTimeOut.setStarted(false);
            //Duration TimeOut
            chronoTimeOut.setValue(getDurationTimeOutManual());
            // If chronoSetAffichage fails, the chrono stays initialised without events and
            // idEventTimeOutEnd keeps its previous value.
            if (chronoInitialisation(chronoTimeOut)) {
                if (chronoSetAffichage(chronoTimeOut, EnumDisplay.AFF_AUCUN_AFFICHAGE)) { // Rien sur l'affichage de la liaison série
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Fin de l'intialisation du chrono " + chronoNameTimeOut);
                    }

                    setKlaxonEventForTimeOut(chronoTimeOut, ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut());

                    chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.STOP));
                    chronoAddEvent(chronoNameTimeOut, new EventChronoSetPhase(0L, EnumChronoPhase.GAME));

                    idEventTimeOutEnd = chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoTimeOut.getIdChrono()));
                }
            } else {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible d'init le chrono temps mort " + chronoNameTimeOut);
                }
            }
        } else {
            // An existing chrono is left as it is and only logged, so STOP or RESET must delete it
            // before the next start can build a fresh one.
            if (Log.service.ACTIVATE) {
                Log.service.error("Un chrono TM " + chronoNameTimeOut + " existe alors qu'il aurait du être détruit lors du dernier STOP ou RESET");
            }
        }

    }

    /**
     * Same steps as initChronoTimeOutForTeam for the TM_TECH chrono, loaded with the technical
     * duration; the session's current time-out team is not changed.
     */
    private void initChronoTechnicalTimeOut() {
        String chronoNameTimeOut = "TM_TECH";

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The duration isn't checked here; manageAddPointScore only starts a technical time-out
        // when it is above 0.
        long techTimeOutDuration = (long) parametersSport.getValueForParam(VolleyballService.VOLLEYBALL_PRM_TIME_OUT_TECHNICAL_DURATION, 0L);

        Chrono chronoTimeOut = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
        if (chronoTimeOut == null) {
            chronoTimeOut = new Chrono(chronoNameTimeOut);
            chronoTimeOut.setPhaseChrono(EnumChronoPhase.PAUSE);
            chronoTimeOut.setMode(EnumChronoMode.COUNTDOWN);
            chronoTimeOut.setActive(EnumChronoActive.ACTIVATE);
            chronoTimeOut.setFormat(EnumChronoFormat.SECOND);
            chronoTimeOut.setStarted(false);
            //Duration TimeOut Technique
            chronoTimeOut.setValue(techTimeOutDuration);
            if (chronoInitialisation(chronoTimeOut)) {
                if (chronoSetAffichage(chronoTimeOut, EnumDisplay.AFF_AUCUN_AFFICHAGE)) { // Rien sur l'affichage de la liaison série
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Fin de l'intialisation du chrono " + chronoNameTimeOut);
                    }
                    setKlaxonEventForTimeOut(chronoTimeOut, ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut());
                    chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.STOP));
                    chronoAddEvent(chronoNameTimeOut, new EventChronoSetPhase(0L, EnumChronoPhase.GAME));

                    idEventTimeOutEnd = chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoTimeOut.getIdChrono()));
                }
            } else {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible d'init le chrono temps mort " + chronoNameTimeOut);
                }
            }
        } else {
            if (Log.service.ACTIVATE) {
                Log.service.error("Un chrono TM " + chronoNameTimeOut + " existe alors qu'il aurait du être détruit lors du dernier STOP ou RESET");
            }
        }
    }
}
