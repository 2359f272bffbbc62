/*
 * Supplies the badminton-specific parts of the shared set-sport service: a parameter tree built
 * once and cached, four blocked default configurations, and the hooks the base class calls while a
 * match is scored. When a point is added, manageAddPointScore reads the session parameters and, if
 * the technical-break duration is positive and one side is first to reach the break point count,
 * prepares the "INTER-GAM" countdown chrono, may start it, and notifies the hardware.
 * getChronoBreakGame builds that same chrono only when the duration is positive. updateChronoPause
 * changes the "INTER-GAM" or "INTER-SET" duration within the bounds declared in the parameter
 * tree. Runtime values are read through ServiceFacade.INSTANCE's session service; the instance
 * itself keeps only the built tree.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSingleDouble;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.BadmintonService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Badminton service implementation.
 *
 */
public class BadmintonServiceImpl extends SetSportServiceImpl implements BadmintonService {

    /**
     * Instance.
     */
    public static final BadmintonServiceImpl INSTANCE = new BadmintonServiceImpl();

    /**
     * GroupParameterModel model.
     */
    private GroupParameterModel parameterModel = null;
    
    /**
     * Constructeur.
     */
    protected BadmintonServiceImpl() {
        super();
        // The technical-break duration is put in listParamUsedLong, and every read of it below
        // casts it to Long with a 0L default, so stored values must stay Long.
        version = "2.9A10";
        nbPlayerMax = 2;
        listParamUsedLong.add(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION);
        // The two ids added to listParamNotUseOrNotDevelop are the two boolean fields that the
        // tree builds with getEnable(id, EnumTypeUser.NONE) in the display and key sub-groups.
        listParamNotUseOrNotDevelop.add(BADMINTON_PRM_ACTION_WATCH_TABLE);
        listParamNotUseOrNotDevelop.add(101020004);
    }
    
    /**
     * Get parameter.
     * @return GroupParameterDTO.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built on the first call only; later calls skip the builder and reuse the
        // cached root.
        if (parameterModel == null) {
            GroupBuilder builderDefault = GroupBuilder.get();
            // endSubGroup always closes the innermost open sub-group, so the technical-break
            // sub-group sits inside the display sub-group, and field 101020004 added after its
            // endSubGroup belongs to the display group. Time fields are written as multiples of
            // EnumTime.SECOND.getTime(), so 2 * 60 * SECOND is two minutes in whatever unit that
            // method returns.
            builderDefault.startSubGroup(100010000, "{MATCH}") //$NON-NLS-1$ 
                    .addIntegerField(101010004, "", EnumSingleDouble.SINGLE.getId(), EnumUtils.getMinId(EnumSingleDouble.class), EnumUtils.getMaxId(EnumSingleDouble.class), 1, false, 3).
                    addIntegerField(101010001, "", 2, 1, 3, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1).
                    addIntegerField(101010002, "", 21, 1, 60, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 2).
                    addIntegerField(101010003, "", 2, 1, 9, 1, false).
                    addBooleanField(101010005, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER).
                    endSubGroup().
                    startSubGroup(BADMINTON_GRP_DISPLAY, "{AFFICHAGE}", EnumTypeUser.USER) //$NON-NLS-1$ 
                    .addBooleanField(101020003, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER).
                    addTimeField(101020001, "", 2 * 60 * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), 6 * 60 * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 5).
                    startSubGroup(BADMINTON_GRP_DISPLAY_BREAK_TECHNICAL, "{TM TECHNIQUE}", EnumTypeUser.USER, true).
                        addTimeField(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION, "", 60 * EnumTime.SECOND.getTime(), 0L, 6 * 60 * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 4).
                        addIntegerField(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_NUMBER_POINT, "", 11, 1, 60, 1, false, EnumTypeUser.USER, EnumTypeUser.USER).
                    endSubGroup().
                    addBooleanField(101020004, "", false, true, EnumTypeUser.NONE, getEnable(101020004, EnumTypeUser.NONE)).
                    endSubGroup().
                    startSubGroup(100040000, "{DIVERS}") //$NON-NLS-1$
                    .addTimeField(100040001, "", 5L * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(),
                            1L * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER).
                    addBooleanField(100040003, "", true, false, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER)).
                    addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER).
                    addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER).
                    endSubGroup().
                    startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE) //$NON-NLS-1$
                    .addBooleanField(BADMINTON_PRM_ACTION_WATCH_TABLE, "", false, true, EnumTypeUser.NONE, getEnable(BADMINTON_PRM_ACTION_WATCH_TABLE, EnumTypeUser.NONE)).
                    addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    addBooleanField(101030001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    endSubGroup().
                    startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE) //$NON-NLS-1$
                    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 1L * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    addBooleanField(101100001, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE).
                    endSubGroup();

            // The root is taken only after the last endSubGroup, so the cached model holds every
            // sub-group.
            this.parameterModel = builderDefault.getRoot();
        }

        // Each call converts the cached model again, so every caller gets a DTO built from the
        // same model.
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // Returns null, so badminton supplies no default HDMI value.
        return null;
    }

    @Override
    protected boolean isSwitchToGameModeOnStart() {
        return false;
    }

    @Override
    public void initialisationConfigModel() {
        // The four defaults are created only when isConfModel finds no badminton configuration, so
        // a later call adds no duplicates. Each is blocked, not marked as created, placed at
        // positions 1 to 4, and overrides only a few values.
        if (!isConfModel(EnumSport.BADMINTON)) {
            ConfigModel vConf = new ConfigModel();
            vConf.setName("badminton_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.BADMINTON);
            vConf.setBlocked(true);
            vConf.getValues().put(101010001, 2);
            vConf.getValues().put(101010002, 21);           

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("badminton_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.BADMINTON);
            vConf.getValues().put(101010001, 2);
            // This default differs from the first only in the value for 101010002, 15 instead of
            // 21.
            vConf.getValues().put(101010002, 15);           
            vConf.setBlocked(true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("badminton_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.BADMINTON);
            vConf.setBlocked(true);
            // This default sets no value for 101010001 and sets 101010002 to 11.
            vConf.getValues().put(101010002, 11);
            // A duration of 0L fails the "> 0" tests in manageAddPointScore and
            // getChronoBreakGame, so this configuration never launches a technical break, and
            // getChronoBreakGame returns null for it.
            vConf.getValues().put(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION, 0L);

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("badminton_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.BADMINTON);
            vConf.setBlocked(true);
            vConf.getValues().put(101010001, 2);
            vConf.getValues().put(101010002, 21);
            // Storing the DOUBLE id makes isGameSimple return false, because it answers true only
            // for the SINGLE id.
            vConf.getValues().put(101010004, EnumSingleDouble.DOUBLE.getId());

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            
            getFactory().create(vConf);
        }
    }
    
    @Override
    public Map<EnumTypeTeam, String> getPointsLastGame() {
        Map<EnumTypeTeam, String> ret = new HashMap<EnumTypeTeam, String>();

        List<SetGame> setsGame = ServiceFacade.INSTANCE.getSessionService().getSetsGame();

        // The scores come from the set with the highest order in the session's list, returned as
        // decimal strings.
        SetGame lastSetGame = getSetWithOrderMax(setsGame);

        ret.put(EnumTypeTeam.HOME, Integer.toString(lastSetGame.getScoreGameHome()));
        ret.put(EnumTypeTeam.GUEST, Integer.toString(lastSetGame.getScoreGameGuest()));
        
        return ret;
    }

    @Override
    protected boolean isGameSimple() {
        boolean ret = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // When the parameter is missing the value falls back to 1. Only an exact match with
        // EnumSingleDouble.SINGLE's id gives true, so DOUBLE or any other id counts as not simple.
        int badmintonModeSimpleOrDouble = ((Integer) parametersSport.getValueForParam(101010004, 1)).intValue();
       
        if (EnumSingleDouble.SINGLE.getId() == badmintonModeSimpleOrDouble) {
            ret = true;
        }
        return ret;
    }

    @Override
    protected void manageEndOfSet() {
        //aucun traitement supplementaire
    }
    
    @Override
    protected void manageAddPointScore(EnumTypeTeam enumTypeTeam, int numberSetCurrent, int scoreHome, int scoreGuest) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // lance la pause technique si sa duree est >0 et si le nombre de points de la pause est atteint en premier

        boolean launchTechnicalBreak = false;
        // Example with the tree defaults (duration 60 s, break at 11, 21 in pointBySet): home goes
        // from 10 to 11 while guest has 9, so the break launches. If guest had already reached 11,
        // "scoreGuest < breakTechnical" fails and nothing launches. The break therefore fires only
        // for the first side to reach the count, and only once per set as scores rise.
        Long breakTechnicalDuration = (Long) parametersSport.getValueForParam(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION, 0L);
        if (breakTechnicalDuration > 0) {
            Integer breakTechnical = (Integer) parametersSport.getValueForParam(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_NUMBER_POINT, 0);
            Integer pointBySet = (Integer) parametersSport.getValueForParam(101010002, 21);
            // A break count that is not below pointBySet never launches. For example, with 11 for
            // both, 11 < 11 is false.
            if (breakTechnical < pointBySet) {
                if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                    if ((scoreHome == breakTechnical) && (scoreGuest < breakTechnical)) {
                        launchTechnicalBreak = true;
                    }
                }
                else {
                    // Only HOME or GUEST can launch; any other team value leaves
                    // launchTechnicalBreak false.
                    if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                        if ((scoreGuest == breakTechnical) && (scoreHome < breakTechnical)) {
                            launchTechnicalBreak = true;
                        }
                    }
                }
            }
        }

        // Because of short-circuit evaluation, initInterGameChrono runs only when a break is due,
        // and a false result from it skips all of the chrono preparation below.
        if (launchTechnicalBreak && initInterGameChrono()) {
            //activation inter game ok
            chronoUpdateFromHard("TPS-JEU");
            chronoUpdateFromHard("TPS-SET");
            Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
            Chrono chronoSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-SET");
            if (chronoGame.isStarted() && chronoSet.isStarted()) {
                fireChronoEvent(chronoGame);
                fireChronoEvent(chronoSet);
                buttonConfig(EnumConfigButton.UNDO_KLAXON);// reset file kalxon !
            }
            Chrono chronoInterSet = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM");
            // The event id stored here is replaced when createEventInterGame, further down, clears
            // the chrono's events and adds a fresh STOP event at time 0.
            idEventInterGameTimeEnd = chronoAddEvent(chronoInterSet.getChronoName(), new EventChronoActionChrono(0L, EnumChronoAction.STOP));
            // The countdown is set to the configured break duration, for example 60 s with the
            // tree defaults.
            chronoChangeTime("INTER-GAM", breakTechnicalDuration);

            chronoSetAffichage("INTER-GAM", EnumDisplay.AFF_CHRONO_PRINCIPALE);
            // Parameter 101100001 defaults to false. When it is true the chrono receives START
            // then ACTIVATE; otherwise it stays set up but not running.
            Boolean launchAuto = (Boolean) parametersSport.getValueForParam(101100001, false);
            if (launchAuto) {
                chronoActionOn("INTER-GAM", EnumChronoAction.START);// start auto ...
                chronoActionOn("INTER-GAM", EnumChronoAction.ACTIVATE);
            }
            createEventInterGame();
            // The refresh must come after every change above so that the chrono fired to the
            // hardware carries the new duration, display and state.
            chronoUpdateFromHard("INTER-GAM");// recupere apres les modif demande target ...
            fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM"), true);// notification au hard
        }
    }

    @Override
    public boolean updateChronoPause(boolean isInterSet, Long value) {
        // Returns false when there are no session parameters.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        if (parametersSport != null) {
            // isInterSet selects "INTER-SET", bounded by the min and max of 101020001. Otherwise
            // "INTER-GAM" is bounded by the technical-break duration parameter. With the tree
            // values, the inter-set range is 1 s to 6 min, so a 7-minute value returns false with
            // nothing changed.
            if (isInterSet) {
                Long maxInterSetValue = (Long) parametersSport.getParameter(101020001).getMaxValue();
                Long minInterSetValue = (Long) parametersSport.getParameter(101020001).getMinValue();
                // check si la gestion de ce chrono existe !
                if ((value >= minInterSetValue) && (value <= maxInterSetValue) && chronoChangeTime("INTER-SET", value)) {
                    // update / notif au hard ...
                    Chrono newInterSetChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-SET");
                    fireChronoEvent(newInterSetChrono, true);
                    return true;
                }
            }
            else {
                // The tree gives the technical-break duration a minimum of 0L, so 0 passes this
                // range check. chronoChangeTime runs only after both bounds hold, and its false
                // result also makes the method return false.
                Long maxInterGameValue = (Long) parametersSport.getParameter(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION).getMaxValue();
                Long minInterGameValue = (Long) parametersSport.getParameter(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION).getMinValue();
                // check si la gestion de ce chrono existe !
                if ((value >= minInterGameValue) && (value <= maxInterGameValue) && chronoChangeTime("INTER-GAM", value)) {
                    // update / notif au hard ...
                    Chrono newInterGameChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM");
                    fireChronoEvent(newInterGameChrono, true);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Create interGame timeEnd. (timeEnd exist mandatory !)
     */
    protected void createEventInterGame() {
        // Uses the "INTER-GAM" entry of the session chrono map, which must exist before this is
        // called.
        Chrono chronoInterGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-GAM");
        // clean events !
        chronoRemoveAllEvents(chronoInterGame.getChronoName());
        // event end (no use target !)
        this.idEventInterGameTimeEnd = chronoAddEvent(chronoInterGame.getChronoName(), new EventChronoActionChrono(0L, EnumChronoAction.STOP)); // create Event timeEnd 
        // Refreshing from the hardware before firing sends the chrono with its new event list.
        // Unlike manageAddPointScore's final notification, this call passes no true flag.
        chronoUpdateFromHard(chronoInterGame.getChronoName());
        fireChronoEvent(chronoInterGame);
    }

    /* (non-Javadoc)
     * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.SetSportServiceImpl#removeSet(int)
     */
    @Override
    public List<SetGame> removeSet(int order) {
        //Clear score
        updateTeamScore("0", "0");
        // The team score is reset to "0"/"0" before the base class removes the set.
        return super.removeSet(order);
    }

    @Override
    protected Chrono getChronoBreakGame() {
        // A new chrono is built on every call. It is returned only when the technical-break
        // duration is positive, for example 60 s with the tree default. For 0, as in the third
        // default configuration, the method returns null.
        Chrono chronoInterGame = new Chrono("INTER-GAM");
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Long timeGameBreak = (Long) parametersSport.getValueForParam(BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION, 0L);
        if (timeGameBreak > 0) {
            chronoInterGame.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
            chronoInterGame.setMode(EnumChronoMode.COUNTDOWN);
            chronoInterGame.setValue(timeGameBreak);
            // The chrono starts deactivated and not started; manageAddPointScore activates and
            // starts it only when parameter 101100001 is true.
            chronoInterGame.setActive(EnumChronoActive.DESACTIVATE);
            chronoInterGame.setFormat(EnumChronoFormat.HOUR_MINUT);
            chronoInterGame.setStarted(false);
            return chronoInterGame;
        }
        return null;
    }

    @Override
    protected boolean isManagePlotStop() {
        return false;
    }
    
    @Override
    protected boolean changePlayerWithServiceEndOfSet() {
        // Fixed false answer to the base class for badminton; it reads no session state.
        return false;
    }
}
