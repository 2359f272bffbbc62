/*
 * Ice hockey specialisation of the penalty-sport service, used through the INSTANCE singleton. It
 * declares the sport's parameter tree and five blocked default configurations, then turns penalty
 * requests into penalty chronos whose durations are read from the session's sport parameters.
 * Misconduct penalties form a second, separate track: the methods that preview, delete, count,
 * display or retime penalties split a team's list into standard and misconduct sets and hand each
 * set to the shared base logic with its own handling type. A misconduct chained to another penalty
 * is held deactivated and switched on by an ACTIVATE event at 0 on that penalty's chrono, then
 * blinks near its end.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeType;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumPenaltyModeSelected;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenalty;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyIceHockey;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.IceHockeyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the service Ice Hockey
 *
 */
public class IceHockeyServiceImpl extends PenaltySportServiceImpl implements IceHockeyService {

    /** SINGLETON. */
    public static final IceHockeyServiceImpl INSTANCE = new IceHockeyServiceImpl();

    /** Default time definition to blink penalty for IceHockey Misconduct. */
    private static final long DEFAULT_ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME = 60000L;
    /** Model of the storage parameters of the sport. */
    private GroupParameterModel parameterModel = null;

    /**
     * Constructor.
     */
    protected IceHockeyServiceImpl() {
        // Registers which parameter ids this sport reads as long values and which it marks as not
        // used or not developed. These are the same constants used as field ids in
        // getParameterModelBySport and read back by the penalty methods below. The constructor
        // also sets the inherited version string and nbPlayerMax to 22.
        super();
        // Stockage des parametres de type long
        listParamUsedLong.add(IceHockeyService.ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME);
        // The five penalty durations and the misconduct blink time registered here are the values
        // cast to long in addOneHockeyPenalty, addPenaltyTeam, changeChronoPenaltyValue and
        // getDefaultIceHockeyBlinkPenaltyMiscondutTime.
        listParamUsedLong.add(IceHockeyService.HOCKEY_PENALTIES_MINOR);
        listParamUsedLong.add(IceHockeyService.HOCKEY_PENALTIES_MAJOR);
        listParamUsedLong.add(IceHockeyService.HOCKEY_PENALTIES_HALF_MINOR);
        listParamUsedLong.add(IceHockeyService.HOCKEY_PENALTIES_HALF_MAJOR);
        listParamUsedLong.add(IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT);
        listParamUsedLong.add(IceHockeyService.HOCKEY_ICEBREAKING_TIME);
        // parametres non utilises ou non developpes
        listParamNotUseOrNotDevelop.add(IceHockeyService.HOCKEY_PRM_VARIOUS_SOFTWARE);
        
        version = "2.9A10";
        
        nbPlayerMax = 22;
    }

    /**
     * Builds the parameter tree only on the first call and keeps the root in parameterModel. Later
     * calls skip the builder and return a new conversion of the cached model, so a change to this
     * chain applies only when the model is built, which this class does once. Each startSubGroup
     * must be closed by a matching endSubGroup: the before-game group nests a buzzer subgroup and
     * so ends with two endSubGroup calls in a row, and the rest-time and time-out groups close
     * their nested horn subgroups the same way.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        if (parameterModel == null) {
            // add code tab "before the game",
            GroupBuilder builderDefault = GroupBuilder.get();
            // Some field ids are the service constants read at run time: the five penalty
            // durations, the blink time of the ten-minute penalty and the icebreaking time.
            // 103010015 is the flag addPenaltyPlayer reads as cumulDouble, and 103010003 is the
            // per-player flag read as gestionPenParJoueur by managePenalties and
            // manageDeletePenalties.
            builderDefault
                    .startSubGroup(100090000, "{GRP_BEFORE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 0l, 60l * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), 180l * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0l, 1 * EnumTime.MINUTE.getTime(),
                            90l * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm_ss, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0l, 1 * EnumTime.MINUTE.getTime(),
                            90l * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm_ss, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100010000, "{MATCH}")
                    .addIntegerField(100010001, "", 3, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addTimeField(100010002, "", 20 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            90l * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),
                            EnumUtils.getMinId(EnumSportModePeriod.class),
                            EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(100010010, "", false, false, EnumTypeUser.USER,
                            getEnable(100010010, EnumTypeUser.USER))
                    .addTimeField(100010005, "", 5 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010020, "", false, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(100010013, "", true, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "", 1, 1, 99, 1, true)
                    .addTimeField(100020003, "", 5 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            90l * EnumTime.MINUTE.getTime(), 1l * EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss,
                            true)
                    .addTimeField(100020004, "", 2 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            90l * EnumTime.MINUTE.getTime(), 1l * EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss,
                            true)

                    .endSubGroup()

                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(HOCKEY_ICEBREAKING_TIME, "Temps de déglaçage", 3 * EnumTime.MINUTE.getTime(), 0l,
                            9 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030002, "", 15 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(),
                            90l * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100030003, "Temps de pause entre période et prolong", 2 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(),
                            99l * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true,
                            EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)

                    .startSubGroup(100030020, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                    .addTimeField(100030022, "", 0l, 1 * EnumTime.SECOND.getTime(), 30l * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .addBooleanField(100030024, "", true, true)
                    .endSubGroup()

                    .endSubGroup()

                    .startSubGroup(103010000, "{POINTS PENALITES}")
                    .addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addTimeField(IceHockeyService.HOCKEY_PENALTIES_MINOR, "pénalité mineure",
                            2 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), 9 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(IceHockeyService.HOCKEY_PENALTIES_MAJOR, "pénalité majeure",
                            5 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), 9 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(IceHockeyService.HOCKEY_PENALTIES_HALF_MINOR, "pénalité 1/2 mineure",
                            1 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), 9 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(IceHockeyService.HOCKEY_PENALTIES_HALF_MAJOR, "pénalité 1/2 majeure",
                            3 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), 9 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT, "pénalité méconduite / de banc",
                            10 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(),
                            20 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addIntegerField(103010008, "", 20, 1, 20, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(103010003, "affectation penalité au joueur", false, false)
                    .addBooleanField(103010011, "", false, true)

                    .addBooleanField(102010001, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER, 4)
                    .addTimeField(103010009, "Temps de maintien d'une pénalité", 3 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)

                    .addTimeField(ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME, "Temps de clignotement d'une pénalité de 10'",
                            60 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            180 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(),
                            EnumUtils.getMinId(EnumPenaltyModeSelected.class),
                            EnumUtils.getMaxId(EnumPenaltyModeSelected.class), 1, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(103010015, "", true, true, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addBooleanField(102050001, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER, 5)
                    .addBooleanField(102050002, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(102050003, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100110000, "{TEMPS MORTS}")
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                    .addIntegerField(100110021, "nombre de plot TM", 1, 0, 6, 1, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(), EnumUtils.getMinId(EnumSportRAZ.class),
                            EnumUtils.getMaxId(EnumSportRAZ.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100110002, "Durée TM", 30 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            90 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
                    .addTimeField(100110012, "", 10 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            20 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true)
                    .addBooleanField(100110014, "", true, true)
                    .endSubGroup()

                    .endSubGroup()

                    .startSubGroup(102040000, "{YOUNG}", EnumTypeUser.USER)
                    .addTimeField(102040001, "Interval changement", 0l, 1 * EnumTime.SECOND.getTime(),
                            5 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102040002, "Stop chrono auto", true, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addBooleanField(102040003, "klaxon a 0", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003,
                            EnumTypeUser.USER))
                    .addBooleanField(IceHockeyService.HOCKEY_PRM_VARIOUS_SOFTWARE, "", false, false, EnumTypeUser.NONE,
                            getEnable(IceHockeyService.HOCKEY_PRM_VARIOUS_SOFTWARE,
                                    EnumTypeUser.NONE))
                    .addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            90l * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100040011, "{Décompte shoot out}", 8 * EnumTime.SECOND.getTime(), 0l,
                            90 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
                    .addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .addBooleanField(100070006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(
                            100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(
                            100060003, EnumTypeUser.NONE))
                    .addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(
                            100060006, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE,
                            getEnable(100060005, EnumTypeUser.NONE))
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .endSubGroup();
            // The root stays in its model form in the cache. Only the converted DTO is returned,
            // on every call including the first.
            parameterModel = builderDefault.getRoot();
        }
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    /**
     * Resolves the default display layout by its fixed name within the ice hockey sport. Whatever
     * id the display layout service returns, including for a name it does not know, is passed back
     * unchanged.
     */
    @Override
    public Integer getDefaultHdmi() {
        return ServiceFacade.INSTANCE.getDisplayLayoutService().getDisplayLayoutIdByName("lyt_ice_hockey_default_1",
                EnumSport.HOCKEY_SUR_GLACE);
    }

    /**
     * Seeds the default configurations only when none exists yet for ice hockey, so the method can
     * run at each start without creating duplicates. All five are built the same way: a fixed
     * name, a position from 1 to 5, created set to false, blocked set to true, and
     * Integer.MIN_VALUE for both team ids. They differ only in the values put into getValues(),
     * and the first configuration puts none.
     */
    @Override
    public void initialisationConfigModel() {
        // Configuration du sport par défaut,
        if (!isConfModel(EnumSport.HOCKEY_SUR_GLACE)) {
            ConfigModel vConf = new ConfigModel();
            vConf.setName("hockey_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.HOCKEY_SUR_GLACE);
            vConf.setBlocked(true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // create stores each configuration once it is filled. vConf is then pointed at a new
            // ConfigModel rather than reused, so later changes cannot reach a configuration
            // already stored.
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("hockey_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.HOCKEY_SUR_GLACE);
            vConf.setBlocked(true);
            // Shorter variant: 100010002 becomes 18 minutes and 100030002 10 minutes. The minor,
            // major and misconduct durations become 1, 3 and 8 minutes. The half-minor and
            // half-major durations are not overridden.
            vConf.getValues().put(100010002, 18 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030002, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(IceHockeyService.HOCKEY_PENALTIES_MINOR, 1 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(IceHockeyService.HOCKEY_PENALTIES_MAJOR, 3 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT, 8 * EnumTime.MINUTE.getTime());
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("hockey_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.HOCKEY_SUR_GLACE);
            vConf.setBlocked(true);
            // Same overrides as the second configuration, except that 100010002 is 15 minutes
            // here.
            vConf.getValues().put(100010002, 15 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030002, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(IceHockeyService.HOCKEY_PENALTIES_MINOR, 1 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(IceHockeyService.HOCKEY_PENALTIES_MAJOR, 3 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT, 8 * EnumTime.MINUTE.getTime());
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("hockey_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.HOCKEY_SUR_GLACE);
            vConf.setBlocked(true);
            // Puts 20 minutes for 100010002 and false for 103010010. It also puts 0 for 100110021,
            // the field labelled as the number of time-out markers.
            vConf.getValues().put(100010002, 20 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(103010010, false);
            vConf.getValues().put(100110021, 0);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("hockey_config_default_5");
            vConf.setCreated(false);
            vConf.setPosition(5);
            vConf.setTypeSport(EnumSport.HOCKEY_SUR_GLACE);
            vConf.setBlocked(true);
            // Only 100010010 is put, set to true; no other value is stored in this configuration.
            vConf.getValues().put(100010010, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);
        }
    }

    /**
     * Gives the session a new shot, save and corner object with all six counts at zero. This
     * happens before the standard finalisation runs, and the base result is returned unchanged.
     */
    @Override
    protected boolean finalizeInitialisationSport() {
        // Initialisation des tirs et arrets du hockey avant la finalisation standard
        ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(new ShotAndSavesAndCornersGame(0, 0, 0, 0, 0, 0));
        return super.finalizeInitialisationSport();
    }

    /**
     * Returns true unconditionally for ice hockey.
     */
    @Override
    protected boolean isManagePlotStopOnPossession() {
        return true;
    }

    /**
     * Returns null for every period index, so this sport supplies no maximum period time.
     */
    @Override
    public Long timeMaxPeriod(int indexPeriod) {
        return null;
    }

    /**
     * Return the time limit time to blink the penalty Misconduct.
     * @return the limit time
     */
    private long getDefaultIceHockeyBlinkPenaltyMiscondutTime() {
        // Reads the blink threshold from the session parameters on each call, with
        // DEFAULT_ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME as the fallback value. A threshold
        // changed during a game therefore applies to the next blink event that is added.
        ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return (long) parametersSportDTO.getValueForParam(
                ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME, DEFAULT_ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME);
    }

    @Override
    public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int numberPlayer) {
        // Entry point for a player penalty. The type must be an EnumTypePenaltyIceHockey, or the
        // cast throws ClassCastException. When the cumul flag is off, a combined MAJOR_MINOR or
        // MINOR_MINOR is split into two separate chronos for the same player. Otherwise the
        // requested type becomes a single chrono.
        boolean result;
        EnumTypePenaltyIceHockey typePen = (EnumTypePenaltyIceHockey) enumTypePenalty;
        // Lecture du parametre de cumul
        Object oCumulDouble = ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                .getValueForParam(103010015, false);
        // A null parameter value counts as false, and false is also the read fallback. Splitting
        // is therefore the behaviour unless the flag is explicitly true.
        boolean cumulDouble = (oCumulDouble != null ? (boolean) oCumulDouble : false);

        // Détermination du type de pénalité a affecté selon la valeur du cumul
        if (!cumulDouble && (EnumTypePenaltyIceHockey.MAJOR_MINOR.equals(typePen)
                || EnumTypePenaltyIceHockey.MINOR_MINOR.equals(typePen)))
        {
            // Example: MAJOR_MINOR with the flag off gives pen1 = MAJOR and pen2 = MINOR.
            // MINOR_MINOR keeps both as MINOR.
            EnumTypePenaltyIceHockey pen1 = EnumTypePenaltyIceHockey.MINOR;
            EnumTypePenaltyIceHockey pen2 = EnumTypePenaltyIceHockey.MINOR;
            if (EnumTypePenaltyIceHockey.MAJOR_MINOR.equals(typePen)) {
                pen1 = EnumTypePenaltyIceHockey.MAJOR;
            }
            // The && short-circuits: if the first penalty cannot be added, the second is not
            // attempted and false is returned. A first chrono that was already created is not
            // removed here.
            result = addOneHockeyPenalty(team, pen1, numberPlayer)
                    && addOneHockeyPenalty(team, pen2, numberPlayer);
        } else {
            // Sinon affectation de la penalité passé en paramètre
            result = addOneHockeyPenalty(team, typePen, numberPlayer);
        }

        return result;
    }

    @Override
    public boolean addPenaltyTeam(EnumTypeTeam team, EnumTypePenaltyI typePen) {
        // HALF_MINOR takes the half-minor duration and every other team type takes the minor
        // duration, both read with 0 as fallback. The fixed value -3 is passed where player
        // penalties pass a player number. Success means addPenalty returned a chrono.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Durée de la pénalité d'équipe : 1/2 mineure ou mineure
        long penTime;

        if (EnumTypePenaltyIceHockey.Team.HALF_MINOR.equals(typePen)) {
            penTime = (long) parametersSport.getValueForParam(IceHockeyService.HOCKEY_PENALTIES_HALF_MINOR, 0l);
        } else {
            penTime = (long) parametersSport.getValueForParam(IceHockeyService.HOCKEY_PENALTIES_MINOR, 0l);
        }
        return (addPenalty(typePen, team, penTime, -3) != null);
    }

    /**
     * @param team
     *            the team of the player
     * @param typePen
     *            the kind of penalty
     * @param numberPlayer
     *            the number of the player
     * @return if the penalty is added
     */
    private boolean addOneHockeyPenalty(EnumTypeTeam team, EnumTypePenaltyIceHockey typePen, int numberPlayer) {
        // Creates the chrono or chronos for one ice hockey penalty and attaches the events that
        // drive it afterwards. All four durations are read up front with 0 as fallback. penTime
        // starts at the minor duration, which MINOR and any type not listed in the switch keep.
        // Returns true only when every chrono and event this path needs was created, and logs the
        // chrono state whatever the outcome.
        boolean result = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // Lecture des durées des pénalités
        long majorTime = (long) parametersSport.getValueForParam(
                IceHockeyService.HOCKEY_PENALTIES_MAJOR, 0l);
        long minorTime = (long) parametersSport.getValueForParam(
                IceHockeyService.HOCKEY_PENALTIES_MINOR, 0l);
        long halfMajorTime = (long) parametersSport.getValueForParam(
                IceHockeyService.HOCKEY_PENALTIES_HALF_MAJOR, 0l);
        long halfMinorTime = (long) parametersSport.getValueForParam(
                IceHockeyService.HOCKEY_PENALTIES_HALF_MINOR, 0l);

        long penTime = minorTime;

        // Minor followed by misconduct makes two chronos. The minor runs with the minor duration.
        // The misconduct is created, deactivated at once, and an event at 0 on the minor's chrono
        // activates it, so its time starts only when the minor expires. It also gets its blink
        // event. Each failed step logs a warning and leaves result false, without removing what
        // was already created.
        if (typePen.equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
            // Penalité mineure
            Chrono chronoPenMinor = addPenalty(EnumTypePenaltyIceHockey.MINOR, team, penTime, numberPlayer);
            if (chronoPenMinor != null) {
                // Pénalité méconduite à la suite de la mineure
                Chrono chronoPen = addPenalty(EnumTypePenaltyIceHockey.MISCONDUCT,
                        team,
                        (long) parametersSport.getValueForParam(IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT, 60000l),
                        numberPlayer, false, true);
                if (chronoPen != null) {
                    // On désactive la pen de mauvaise conduite, un evenement sur la mineure s'occupera de l'activer
                    if (this.chronoActionOn(chronoPen.getChronoName(), EnumChronoAction.DESACTIVATE)) {
                        // Activation de la méconduite à la fin de la mineure, puis event de clignotement de la méconduite
                        if (-1 != this.chronoAddEvent(chronoPenMinor.getChronoName(), new EventChronoActionChrono(0,
                                EnumChronoAction.ACTIVATE, chronoPen.getIdChrono())))
                        {
                            // The blink event sits on the misconduct's own chrono at the
                            // configured threshold, so blinking starts when that much time
                            // remains.
                            if (-1 != this.chronoAddEvent(chronoPen.getChronoName(),
                                    new EventChronoChangeDisplay(getDefaultIceHockeyBlinkPenaltyMiscondutTime(), null,
                                            chronoPen.getIdChrono(), 0l, EnumBlink.BLINK)))
                            {
                                result = true;
                            }
                        } else {
                            if (Log.service.ACTIVATE) {
                                Log.service
                                        .warn("Ajout impossible de l'évent d'activation de la MISCONDUCT qui va à la suite de la "
                                                        + chronoPenMinor.getTypeChrono());
                            }
                        }
                    } else {
                        if (Log.service.ACTIVATE) {
                            Log.service.warn("Impossible de désactivé le chrono MISCONDUCT");
                        }
                    }
                } else {
                    if (Log.service.ACTIVATE) {
                        Log.service.warn("Ajout impossible de la MISCONDUCT qui va à la suite de la MINOR");
                    }
                }
            } else {
                if (Log.service.ACTIVATE) {
                    Log.service.warn("Ajout impossible de la pénalité MINOR avant la MISCONDUCT");
                }
            }
        } else {
            // creation normale d'une pénalité
            switch (typePen) {
                // Combined durations on one chrono, with a 2-minute minor and a 5-minute major:
                // MINOR_MINOR runs 2 + 2 = 4 minutes and MAJOR_MINOR 2 + 5 = 7 minutes.
                case MINOR_MINOR:
                    penTime = penTime + penTime;
                break;
                case MAJOR_MINOR:
                    penTime = penTime + majorTime;
                break;
                case HALF_MINOR:
                    penTime = halfMinorTime;
                break;
                case HALF_MAJOR:
                    penTime = halfMajorTime;
                break;
                case MAJOR:
                    penTime = majorTime;
                break;
                case MISCONDUCT:
                    penTime = (long) parametersSport.getValueForParam(
                            IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT, 60000l);
                break;
                default:
                break;
            }
            Chrono chronoPen = addPenalty(typePen, team, penTime, numberPlayer);
            if (chronoPen != null) {
                // For a lone misconduct, the blink event is added first and its success becomes
                // the result. If the chaining below adds an activation event, that outcome
                // replaces it.
                if (typePen.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
                    // Ajout d'un event de clignotement pour les pen méconduite
                    result = -1 != this.chronoAddEvent(chronoPen.getChronoName(), new EventChronoChangeDisplay(
                            getDefaultIceHockeyBlinkPenaltyMiscondutTime(), null,
                            chronoPen.getIdChrono(), 0l, EnumBlink.BLINK));

                    // A misconduct that addPenalty returned deactivated is chained to the same
                    // player's latest penalty, so it starts when that penalty ends. The candidates
                    // come from the first entry of a preview of the team's penalties. If no such
                    // chrono exists, or it already activates another chrono at 0, nothing is added
                    // and the misconduct stays deactivated here.
                    if (chronoPen.getActive().equals(EnumChronoActive.DESACTIVATE)) {
                        // Récupération de la liste des pénalités en cours de l'équipe
                        List<PenaltyChronoObject> list =
                                managePenalties(team, ServiceFacade.INSTANCE.getSessionService()
                                        .getTeamGame(team).getListPenaltyGames(), true);

                        // A null or empty preview means there is no penalty to chain to, and the
                        // misconduct stays as created.
                        if (list != null && !list.isEmpty()) {
                            // Recherche du dernier chrono de pénalité du même joueur
                            // Résultat peut être null si il n'y en a pas
                            Chrono chronoAt = getLastChronoOfTheSamePlayer(
                                    list.get(0).tabState,  chronoPen);

                            if (chronoAt != null) {
                                boolean find = false;
                                for (EventChrono event : chronoAt.gethEventChrono().values()) {
                                    // Scans every event of that chrono. Only an ACTIVATE action at
                                    // time 0 aimed at a chrono other than the new misconduct
                                    // counts as an existing chain.
                                    if (event.getTimeEvent() == 0 && event instanceof EventChronoActionChrono
                                            && ((EventChronoActionChrono) event).getIdChrono() != chronoPen
                                                    .getIdChrono()
                                            && ((EventChronoActionChrono) event).getAction() == EnumChronoAction.ACTIVATE)
                                    {
                                        // Une autre pénalité est déjà activée à la fin de ce chrono
                                        find = true;
                                    }
                                }
                                // Sinon la pen de 10 est activée à la fin de ce chrono
                                if (!find) {
                                    result = -1 != this.chronoAddEvent(chronoAt.getChronoName(),
                                            new EventChronoActionChrono(0, EnumChronoAction.ACTIVATE,
                                                    chronoPen.getIdChrono()));
                                }
                            }
                        }
                    }
                } else {
                    // Pour une pénalité majeure + mineure, passage en type mineure
                    // quand il ne reste que la durée de la mineure
                    if (typePen.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
                        // For a MAJOR_MINOR chrono, an event at the minor duration switches its
                        // type to PENALTY_1, the minor chrono type. Example: with 7 minutes in
                        // total and a 2-minute minor, the type changes when 2:00 remains.
                        // changeChronoPenaltyValue and changeChronoPenalty keep this event
                        // consistent when the time is edited by hand.
                        result = -1 != this.chronoAddEvent(chronoPen.getChronoName(), new EventChronoChangeType(
                                minorTime, EnumChronoType.PENALTY_1, chronoPen.getIdChrono()));
                    } else {
                        result = true;
                    }
                }
            }
        }
        if (Log.service.ACTIVATE) {
            Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + this.logInfoChrono());
        }
        return result;
    }

    /**
     * Get the last chronometer of the same player.
     * @param lstState
     *            list of chrono of the players for one team
     * @param chronoToCompare
     *            the chronometer to compare
     * @return the last chronometer, null if there is no other
     */
    private Chrono getLastChronoOfTheSamePlayer(Chrono[] lstState, Chrono chronoToCompare) {
        // Walks the whole array and keeps the last match, so when two earlier penalties belong to
        // player 12, the one at the higher index wins. A chrono matches when it is not the
        // compared chrono itself and both carry the same short number that is neither null nor the
        // team marker PLAYER_TEAM. Null slots are skipped. If the compared chrono has no player or
        // is a team penalty, nothing matches and null is returned.
        Chrono result = null;
        for (Chrono chrono : lstState) {
            if (chrono != null && chrono.getIdChrono() != chronoToCompare.getIdChrono()
                    && chrono.getPlayerShortNumber() != null
                    && chrono.getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0
                    && chronoToCompare.getPlayerShortNumber() != null
                    && chronoToCompare.getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0
                    && chrono.getPlayerShortNumber().compareTo(chronoToCompare.getPlayerShortNumber()) == 0)
            {
                result = chrono;
            }
        }
        return result;
    }

    /**
     * Resets both teams' shot, save and corner counts to zero when the base class clears the
     * sport-specific data.
     */
    @Override
    protected void razAdditionalDataSpecificToPointFaultSport() {
        // Remise à zéro des tirs, arrêts et corners
        this.setShotSaveCornerGame(EnumTypeTeam.HOME, 0, 0, 0);
        this.setShotSaveCornerGame(EnumTypeTeam.GUEST, 0, 0, 0);
    }

    /**
     * MISCONDUCT and MINOR_MISCONDUCT are never held back by the running-penalty limit. Every
     * other type defers to the base check.
     */
    @Override
    protected boolean isMaxPenaltiesRunning(EnumTypePenaltyI enumTypePenalty, EnumTypeTeam typeTeam) {
        // Pas de limite de pénalités en cours pour les pénalités méconduites
        if (!enumTypePenalty.equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)
                && !enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT))
        {
            return super.isMaxPenaltiesRunning(enumTypePenalty, typeTeam);
        }
        return false;
    }

    /**
     * Counts a team's active penalties but ignores both misconduct types. A penalty is skipped
     * when its chrono is not in the session map or is not active. Example: active chronos at 0:45
     * (minor), 0:00 (major) and 8:00 (misconduct) count 1 when addEndingPenalty is false and 2
     * when it is true.
     */
    @Override
    public int getNumberActivatePenaltiesForATeam(EnumTypeTeam typeTeam, boolean addEndingPenalty) {
        int nb = 0;
        // Le calcul se fait a la manière standard sans prendre en compte les pénalités méconduites
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam)
                .getListPenaltyGames())
        {
            Chrono chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                    .get(penaltyGame.getChronoNamePenalty());

            if (chronoPen != null && chronoPen.getActive().equals(EnumChronoActive.ACTIVATE)) // Pen Activée
            {
                // La pénalité méconduite ne rentre pas en compte
                if (!penaltyGame.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)
                        && !penaltyGame.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT))
                {
                    // Sauf demande contraire, une pénalité dont le temps est à 0 n'est pas comptée
                    if (addEndingPenalty) {
                        nb++;
                    } else if (chronoPen.getValue() > 0L) {
                        nb++;
                    }
                }
            }
        }
        return nb;
    }

    /**
     * Removes both misconduct types before delegating, so the base removal of completed penalties
     * never receives them. The list passed in is left as it is; only a filtered list is handed on.
     */
    @Override
    boolean removePenaltyCompleted(EnumTypeTeam typeTeam, List<PenaltyGame> penaltyGameList, boolean updateFromHard) {
        // Gérer séparément les pénalités « méconduites »
        List<PenaltyGame> list = new ArrayList<>();
        for (PenaltyGame p : penaltyGameList) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT))
            {
                list.add(p);
            }
        }

        // Appel a la methode standard de suppression
        return super.removePenaltyCompleted(typeTeam, list, updateFromHard);
    }

    /**
     * Builds one team's penalty-state preview in two independent passes. Standard penalties use
     * the DEFAULT handling type and both misconduct types use MISCONDUCT, and both passes follow
     * the per-player flag. The returned list holds the standard entries first and the misconduct
     * entries after them. It is never null and is empty when the team has no penalties. The casper
     * flag is passed to both passes and also tags the debug output.
     */
    @Override
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam,
            List<PenaltyGame> penaltyList,
            Map<String, Chrono> mapChrono,
            boolean casper) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Gestion des penalités par joueurs ou non
        boolean gestionPenParJoueur = (boolean) parametersSport.getValueForParam(103010003, false);

        List<PenaltyGame> list = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();
        List<PenaltyChronoObject> listAll = new ArrayList<>();

        // A penalty belongs to the misconduct track when its type is MISCONDUCT or
        // MINOR_MISCONDUCT. manageDeletePenalties and updatePenaltiesAfterChangeMasterTimeForATeam
        // repeat the same split, and removePenaltyCompleted filters on the same two types.
        for (PenaltyGame p : penaltyList) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT))
            {
                list.add(p);
            } else {
                listPen10.add(p);
            }
        }
        if (!list.isEmpty()) {
            // Appele de la methode de gestion commune
            List<PenaltyChronoObject> listPenNormal = managePenalties(enumTypeTeam, list, mapChrono,
                    gestionPenParJoueur, EnumTypePenalty.DEFAULT, casper);

            // Log du résultat si debug actif
            if (Log.service.ACTIVATE) {
                Log.service
                        .debug("Prévisualisation de l'état des pénalités STANDARD programmées : "
                                + (casper ? "[CASPER MODE]" : "") + "\n"
                                + generateLogStatePenalty(listPenNormal, casper));
            }
            // Et pour finir ajout du résultat au résultat général
            if (listPenNormal != null) {
                // A null result from the shared method is tolerated and adds nothing.
                listAll.addAll(listPenNormal);
            }
        }

        // Dans un second temps on doit calculer les pénalités méconduites
        if (!listPen10.isEmpty()) {
            // Appele de la methode de gestion commune
            List<PenaltyChronoObject> listPenTen = managePenalties(enumTypeTeam, listPen10, mapChrono,
                    gestionPenParJoueur, EnumTypePenaltyIceHockey.MISCONDUCT, casper);
            // Log du résultat si debug actif
            if (Log.service.ACTIVATE) {
                Log.service
                        .debug("Prévisualisation de l'état des pénalités MECONDUITE programmées : "
                                + (casper ? "[CASPER MODE]" : "") + "\n"
                                + generateLogStatePenalty(listPenTen, casper));
            }
            // Et pour finir ajout du résultat au résultat général
            if (listPenTen != null) {
                listAll.addAll(listPenTen);
            }
        }
        return listAll;
    }

    /**
     * Caps how many penalties of one team may be started at once: 2 for standard penalties, and
     * Integer.MAX_VALUE for the misconduct types, which in practice means no cap.
     */
    @Override
    protected int getNumberMaxPenaltyStartForATeam(EnumTypePenaltyI currentGestion) {
        // Pénalité que l'on veut démarer est une pénalité méconduite
        if (EnumTypePenaltyIceHockey.MISCONDUCT.equals(currentGestion)
                || EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(currentGestion))
        {
            return Integer.MAX_VALUE;
        }
        // Sinon retourne 2 car 2  joueurs pénalisés actuellement pour activer l'autre
        return 2;
    }

    /**
     * Returning false makes penalties count down. This is why event times in this class are
     * remaining times: 0 marks expiry, and the minor duration marks the point where only the minor
     * is left.
     */
    @Override
    protected boolean isUpPenalties() {
        // Les pénalités sont décomptées
        return false;
    }

    @Override
    protected EnumDisplay getFirstEnumChronoDisplayPenaltyFree(EnumTypePenaltyI typePenaltyI,
            List<EnumDisplay> listDisplayEversUsed, EnumTypeTeam enumTypeTeam) {
        EnumDisplay ret = null;
        int numberPenalty = 1;

        if (!EnumTypePenaltyIceHockey.MISCONDUCT.equals(typePenaltyI)
                && !EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(typePenaltyI))
        {
            // si on demande l'affichage d'une autre pénalité que mauvaise conduite alors appeler la methode standard
            ret = super.getFirstEnumChronoDisplayPenaltyFree(typePenaltyI, listDisplayEversUsed, enumTypeTeam);
        } else if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
            // Equipe à domicile
            while (ret == null) {
                ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
                // Choix de la ligne d'affichage suivant
                if (numberPenalty == 1) {
                    ret = EnumDisplay.AFF_PEN_10_L1;
                } else if (numberPenalty == 2) {
                    ret = EnumDisplay.AFF_PEN_10_L2;
                }
                // Si la liste des affichages déjà utilisés contient la ligne souhaitée alors on
                // passe à la ligne suivante
                if (ret != EnumDisplay.AFF_AUCUN_AFFICHAGE && listDisplayEversUsed != null
                        && listDisplayEversUsed.contains(ret))
                {
                    // Clearing ret keeps the loop going with the next line number.
                    ret = null; // on recommence à la ligne suivantes
                    numberPenalty++;
                }
            }
        } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
            while (ret == null) {
                ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
                if (numberPenalty == 1) {
                    ret = EnumDisplay.AFF_PEN_10_V1;
                } else if (numberPenalty == 2) {
                    ret = EnumDisplay.AFF_PEN_10_V2;
                }
                if (ret != EnumDisplay.AFF_AUCUN_AFFICHAGE && listDisplayEversUsed != null
                        && listDisplayEversUsed.contains(ret))
                {
                    ret = null; // on recommence à la ligne suivantes
                    numberPenalty++;
                }
            }
        }
        return ret;
    }

    /**
     * Maps each penalty to a chrono type, and other methods test these types. PENALTY_3 marks a
     * misconduct chrono in deleteChronoPenalty. PENALTY_5 marks a MAJOR_MINOR still holding its
     * major part. PENALTY_1 is both the minor type and the type a MAJOR_MINOR switches to.
     * HALF_MINOR, HALF_MAJOR and MAJOR share PENALTY_2. Among team penalties only MINOR and
     * HALF_MINOR map, to PENALTY_1. Any other value of either enum stays NOT_USED, and other
     * penalty enums go to the base.
     */
    @Override
    protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
        EnumChronoType type = EnumChronoType.NOT_USED;

        if (enumTypePenalty instanceof EnumTypePenaltyIceHockey) {
            switch ((EnumTypePenaltyIceHockey) enumTypePenalty) {
                case MINOR:
                    // Penalités mineures
                    type = EnumChronoType.PENALTY_1;
                break;
                case MAJOR_MINOR:
                    // Penalités majeures pouvant se transformer en mineur
                    type = EnumChronoType.PENALTY_5;
                break;
                case MINOR_MINOR:
                    // Penalités 2 pénalités mineures
                    type = EnumChronoType.PENALTY_4;
                break;
                case HALF_MINOR:
                case HALF_MAJOR:

                case MAJOR:
                    // Penalités majeure seule ou 1/2 pénalités
                    type = EnumChronoType.PENALTY_2;
                break;
                case MISCONDUCT:
                    // Pénalité de mauvaise conduite
                    type = EnumChronoType.PENALTY_3;
                break;
                case MINOR_MISCONDUCT:
                    // Pénalité mineure suivie d'une mauvaise conduite
                    type = EnumChronoType.PENALTY_6;
                break;
                default:
                break;
            }
        } else if (enumTypePenalty instanceof EnumTypePenaltyIceHockey.Team) {
            if (EnumTypePenaltyIceHockey.Team.MINOR == enumTypePenalty
                    || EnumTypePenaltyIceHockey.Team.HALF_MINOR == enumTypePenalty) {
                type = EnumChronoType.PENALTY_1;
            }
        } else {
            type = super.getTypeChronoForPenalty(enumTypePenalty);
        }
        return type;
    }

    /**
     * A lone MISCONDUCT has a maintain time of 0. Every other type, MINOR_MISCONDUCT included,
     * uses the base duration.
     */
    @Override
    public long getDurationMaintainTimeForPenalty(EnumTypePenaltyI enumTypePenalty) {
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            return 0;
        }
        return super.getDurationMaintainTimeForPenalty(enumTypePenalty);
    }

    /**
     * Before the base handling, applies any ACTIVATE-at-0 chaining on this penalty's chrono; this
     * is how a chained misconduct starts when the penalty before it ends. With a working map, used
     * when recalculating after a time change, the target is looked up there and only its active
     * state is set in that map. Without one, the target is found in the session map and activated
     * through chronoActionOn. Because of &&, the base method runs only when result is still true.
     */
    @Override
    boolean playAllEventAtZero(Chrono chronoPenalty, Map<String, Chrono> mapChrono) {
        boolean result = true;
        List<Integer> list = new ArrayList<>();
        for (EventChrono event : chronoPenalty.gethEventChrono().values()) {
            if (event.getTimeEvent() == 0 && event instanceof EventChronoActionChrono
                    && ((EventChronoActionChrono) event).getIdChrono() != chronoPenalty.getIdChrono()
                    && ((EventChronoActionChrono) event).getAction() == EnumChronoAction.ACTIVATE)
            {
                Chrono chronoPen10 = null;

                if (mapChrono != null) {
                    // Recherche dans la map de travail, cas d'appel depuis les modifictations des pénalités après changement de temps
                    chronoPen10 = findChronoById(mapChrono, ((EventChronoActionChrono) event).getIdChrono());
                } else {
                    // Recherche classique sur la map du sessionService
                    chronoPen10 = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(),
                            ((EventChronoActionChrono) event).getIdChrono());
                }
                if (chronoPen10 != null) {
                    if (mapChrono != null) {
                        (mapChrono.get(chronoPen10.getChronoName())).setActive(EnumChronoActive.ACTIVATE);
                        result = true;
                    } else {
                        result = chronoActionOn(chronoPen10.getChronoName(), EnumChronoAction.ACTIVATE);
                    }
                }
            }
        }
        if (!list.isEmpty() && mapChrono != null) {
            this.updateChronoListFromHard(list, false);
        }

        return result && super.playAllEventAtZero(chronoPenalty, mapChrono);
    }

    /**
     * Retimes a penalty chrono, and a null chrono returns false at once. MISCONDUCT and
     * MAJOR_MINOR need extra work because their blink and type change depend on which side of a
     * threshold the value sits. Every other type only gets chronoChangeTime.
     */
    @Override
    boolean changeChronoPenaltyValue(Chrono chronoPenalty, long newTimePenalty, EnumTypePenaltyI enumTypePenalty) {
        boolean updatePenalty = true;

        if (chronoPenalty == null) {
            return false;
        }
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            // Gestion des clignotements de la pen de misconduite qu'il faut gérer à la main
            long blinkTime = (long) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                    .getValueForParam(ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME,
                            IceHockeyServiceImpl.DEFAULT_ICE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME);

            // Valeur ancienne du chrono
            long oldValue = chronoPenalty.getValue();
            // Le blink ne change que si la valeur passe d'un côté à l'autre du temps de déclenchement du blink
            if ((blinkTime >= newTimePenalty || blinkTime >= oldValue)
                    && (blinkTime <= newTimePenalty || blinkTime <= oldValue)) {
                if (newTimePenalty <= blinkTime) {
                    // On déclenche le blink
                    updatePenalty = chronoSetAffichage(chronoPenalty, chronoPenalty.getDisplay(), EnumBlink.BLINK);
                } else {
                    // On arrête le blink si l'ancienne valeur était sous le temps de blink
                    if (chronoPenalty.getValue() <= blinkTime) {
                        updatePenalty =
                                chronoSetAffichage(chronoPenalty, chronoPenalty.getDisplay(), EnumBlink.DONT_BLINK);
                    }
                }
            }

            // Changement de valeur dans le chrono
            updatePenalty &= chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
        } else if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
            // Déclenchement inverse de l'event
            long minorTime = (long) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                    .getValueForParam(IceHockeyService.HOCKEY_PENALTIES_MINOR, 0l);
            long oldValue = chronoPenalty.getValue();

            // Crossing the minor duration by hand moves the type change. Example with a 2-minute
            // minor: 3:00 set to 1:30 switches the chrono to PENALTY_1, and because MAJOR_MINOR is
            // passed as the old type, changeChronoPenalty drops the pending change-type event.
            // 1:30 set back to 3:00 restores PENALTY_5 and passes MINOR, so nothing is removed,
            // and restoreChangeTypeEvent puts the event back at the minor duration. A change that
            // stays on one side only updates the time.
            if (oldValue > minorTime && newTimePenalty <= minorTime) {
                // Passage au dessous de la durée d'une mineure :
                // la pénalité passe en pénalité mineure
                chronoPenalty.setValue(newTimePenalty);
                chronoPenalty.setTypeChrono(EnumChronoType.PENALTY_1); // Penalité mineure
                updatePenalty = changeChronoPenalty(chronoPenalty, true, EnumTypePenaltyIceHockey.MAJOR_MINOR);
            } else if (oldValue <= minorTime && newTimePenalty > minorTime) {
                // Passage au dessus de la durée d'une mineure :
                // la pénalité repasse en pénalité majeure + mineure
                chronoPenalty.setValue(newTimePenalty);
                chronoPenalty.setTypeChrono(EnumChronoType.PENALTY_5); // Penalité majeure + mineure
                updatePenalty = changeChronoPenalty(chronoPenalty, true, EnumTypePenaltyIceHockey.MINOR);
                // L'event de passage en mineure est remis en place s'il a été supprimé à la descente
                updatePenalty &= restoreChangeTypeEvent(chronoPenalty, minorTime);
            } else {
                // Changement de valeur dans le chrono
                updatePenalty = chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
            }
        } else {
            // Changement standard de valeur dans le chrono
            updatePenalty = chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
        }

        return updatePenalty;
    }

    /**
     * When the previous type was MAJOR_MINOR and the chrono is no longer PENALTY_5, its
     * CHANGE_TYPE_CHRONO event is removed so it cannot switch the type again. The loop stops after
     * the first removal, so at most one event goes per call. Because of the && short-circuit, the
     * base change runs only if that removal succeeded or was not needed.
     */
    @Override
    protected boolean changeChronoPenalty(Chrono chronoPen,
            boolean changeChronoValue,
            EnumTypePenaltyI oldEnumTypePenalty) {
        boolean checkin = true;

        if (oldEnumTypePenalty.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
            // Si le chrono n'est plus du type majeure + mineure, suppression de l'evenement
            // de changement de type
            if (!getTypeChronoForPenalty(EnumTypePenaltyIceHockey.MAJOR_MINOR).equals(chronoPen.getTypeChrono())) {
                for (Map.Entry<Integer, EventChrono> eventChronoEntry : chronoPen.gethEventChrono().entrySet()) {

                    if (eventChronoEntry.getValue().getEventType().equals(
                            EnumChronoEventType.CHANGE_TYPE_CHRONO))
                    {
                        checkin = chronoRemoveEvent(chronoPen.getChronoName(), eventChronoEntry.getKey());
                        break;
                    }
                }
            }
        }
        return checkin && super.changeChronoPenalty(chronoPen, changeChronoValue, oldEnumTypePenalty);
    }

    /**
     * For MISCONDUCT, idLine 1 or 2 maps to the dedicated ten-minute lines, L for HOME and V for
     * any other team, and any other idLine gives AFF_AUCUN_AFFICHAGE. Other penalty types,
     * MINOR_MISCONDUCT included, use the base mapping.
     */
    @Override
    EnumDisplay getPenaltyDisplayOfLine(int idLine, EnumTypeTeam enumTypeTeam, EnumTypePenaltyI enumTypePenalty) {
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            EnumDisplay ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
            if (idLine == 1) {
                ret =
                        enumTypeTeam.equals(EnumTypeTeam.HOME)
                                ? EnumDisplay.AFF_PEN_10_L1
                                : EnumDisplay.AFF_PEN_10_V1;
            } else if (idLine == 2) {
                ret =
                        enumTypeTeam.equals(EnumTypeTeam.HOME)
                                ? EnumDisplay.AFF_PEN_10_L2
                                : EnumDisplay.AFF_PEN_10_V2;
            }
            return ret;
        }
        return super.getPenaltyDisplayOfLine(idLine, enumTypeTeam, enumTypePenalty);
    }

    /**
     * Team faults use the team-fault display for this sport.
     */
    @Override
    public EnumDisplay getTeamFaultDisplay() {
        return EnumDisplay.AFF_FAUTES_EQUIPE;
    }

    /**
     * No display is assigned to team penalties for this sport.
     */
    @Override
    public EnumDisplay getTeamPenaltiesDisplay() {
        return EnumDisplay.AFF_AUCUN_AFFICHAGE;
    }

    /**
     * Prepares a deletion by previewing each track on its own. The team's current penalties, taken
     * from the session, and the penalties to delete are both split into standard and misconduct
     * lists. For each non-empty track a preview is computed. When its second entry has a
     * chronoAction whose chrono name is among the names to remove, manageDeletePenalty runs with
     * that track's deletions. get(1) requires the preview to hold at least two entries. The result
     * starts true.
     */
    @Override
    protected boolean manageDeletePenalties(EnumTypeTeam enumTypeTeam,
            List<PenaltyGame> listPenDelete,
            List<String> listChronoNameToRemove) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Gestion des penalités par joueurs ou non
        boolean gestionPenParJoueur = (boolean) parametersSport.getValueForParam(103010003, false);

        // Les pénalités standard et les pénalités méconduites sont traitées séparément
        boolean ret = true;
        List<PenaltyGame> list = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();

        for (PenaltyGame p : ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames()) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT))
            {
                list.add(p);
            } else {
                listPen10.add(p);
            }
        }

        // Répartition des pénalités à supprimer
        List<PenaltyGame> listToDelete = new ArrayList<>();
        List<PenaltyGame> listPen10ToDelete = new ArrayList<>();
        for (PenaltyGame p : listPenDelete) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT))
            {
                listToDelete.add(p);
            } else {
                listPen10ToDelete.add(p);
            }
        }

        // Calcul de la liste des pénalités non pénalités méconduites
        if (!list.isEmpty()) {
            List<PenaltyChronoObject> listPenChronoObjectList =
                    managePenalties(enumTypeTeam, list, gestionPenParJoueur, EnumTypePenalty.DEFAULT,
                            true);
            // Log du résultat si debug actif
            if (Log.service.ACTIVATE) {
                Log.service
                        .debug("Prévisualisation des pénalités suite à la suppression de certaines\n"
                                + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            // Suppression des penalitiés si c'est le cas
            if (listPenChronoObjectList.get(1) != null &&
                    listPenChronoObjectList.get(1).chronoAction != null
                    && listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName()))
            {
                // Plain assignment here, because ret still holds its initial true.
                ret =
                        manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction,
                                        listToDelete);
            }
        }

        // Calcul de la liste des pénalités méconduites
        if (!listPen10.isEmpty()) {
            List<PenaltyChronoObject> listPenChronoObjectList =
                    managePenalties(enumTypeTeam, listPen10, gestionPenParJoueur,
                            EnumTypePenaltyIceHockey.MISCONDUCT, true);
            // Log du résultat si debug actif
            if (Log.service.ACTIVATE) {
                Log.service
                        .debug("Prévisualisation des pénalités MISCONDUCT suite à la suppression de certaines\n"
                                + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            if (listPenChronoObjectList.get(1) != null &&
                    listPenChronoObjectList.get(1).chronoAction != null
                    && listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName()))
            {
                // &= keeps a failure from the standard track in the combined result.
                ret &=
                        manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction,
                                        listPen10ToDelete);
            }
        }
        return ret;
    }

    /**
     * Up to two misconduct lines per team are visible, matching the L1/L2 and V1/V2 displays.
     * Other types use the base count.
     */
    @Override
    protected int getPenaltyLineVisibleByTeam(EnumTypePenaltyI currentGestion) {
        if (currentGestion.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            // En mauvaise conduite 2 lignes s'il y a de manière simultanée 2 penalités mauvaise conduite en cours
            return 2;
        }
        return super.getPenaltyLineVisibleByTeam(currentGestion);
    }
    
    /**
     * Before a penalty chrono is deleted, any misconduct it was due to activate at 0 is started at
     * once, so a chained misconduct is not left deactivated when its predecessor disappears. Only
     * ACTIVATE actions at time 0 aimed at another chrono count, and the target must belong to the
     * same team and be of type PENALTY_3. chronoDelete is the left operand of the final &&, so the
     * deletion runs even when an activation failed. A null chrono skips the scan but is still
     * passed to chronoDelete.
     */
    @Override
    protected boolean deleteChronoPenalty(Chrono chronoPenaltyToDelete) {
        boolean actionOk = true;

        if (chronoPenaltyToDelete != null) {
            // Si le chrono supprimé devait activer à 0 une pénalité méconduite de la même équipe,
            // cette pénalité est activée tout de suite
            for (EventChrono eventChrono : chronoPenaltyToDelete.gethEventChrono().values()) {
                if (eventChrono.getTimeEvent() == 0 && eventChrono.getEventType().equals(EnumChronoEventType.ACTION_CHRONO)
                        && eventChrono instanceof EventChronoActionChrono && chronoPenaltyToDelete.getEnumTypeTeam() != null) {
                    EventChronoActionChrono eventChronoActionChrono = (EventChronoActionChrono) eventChrono;
                    if (eventChronoActionChrono.getAction().equals(EnumChronoAction.ACTIVATE)
                            && eventChronoActionChrono.getIdChrono() != chronoPenaltyToDelete.getIdChrono()) {
                        // Une action sur un autre chrono que celui lui même
                        Chrono chronoPen10 = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(),
                                eventChronoActionChrono.getIdChrono());
                        if (chronoPen10 != null && chronoPen10.getEnumTypeTeam().equals(chronoPenaltyToDelete.getEnumTypeTeam())
                                && chronoPen10.getTypeChrono().equals(EnumChronoType.PENALTY_3)) {
                            // Chrono de pénalité méconduite de la même équipe : on l'active
                            actionOk &= chronoActionOn(chronoPen10.getChronoName(), EnumChronoAction.ACTIVATE);
                        }
                    }
                }
            }
        }

        // Suppression standard du chrono de pénalité quand même
        return chronoDelete(chronoPenaltyToDelete) && actionOk;
    }

    /**
     * MISCONDUCT is left out of the base activation management; its chained activation comes from
     * the ACTIVATE events at 0 set up in addOneHockeyPenalty. A null type and every other type,
     * MINOR_MISCONDUCT included, use the base rule.
     */
    @Override
    protected boolean isManageActivatePenalty(EnumTypePenaltyI currentGestion) {
        // La gestion d'activation des pénalités ne s'applique pas aux pénalités 'EnumTypePenaltyIceHockey.MISCONDUCT'
        if (currentGestion == null || !currentGestion.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            // Gestion active
            return super.isManageActivatePenalty(currentGestion);
        } else {
            // Gestion désactivé pour la pénalité MISCONDUCT !
            return false;
        }
    }

    /**
     * After the master time moves by diffTime, the standard and misconduct penalties are
     * recalculated separately with their own handling types. Both calls always run, because they
     * are separate statements, and the result is true only when both succeed.
     */
    @Override
    boolean updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam enumTypeTeam, long diffTime) {
        List<PenaltyGame> listPen = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();

        for (PenaltyGame p : ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames()) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT))
            {
                listPen.add(p);
            } else {
                listPen10.add(p);
            }
        }

        // Recherche des pénalités standard
        boolean standard = updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam,
                                                                        diffTime,
                                                                        listPen,
                                                                        EnumTypePenalty.DEFAULT);

        // La méthode de change de temps doit également intégrer les pénalités de 10 !
        boolean misconduct = updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam,
                                                                          diffTime,
                                                                          listPen10,
                                                                          EnumTypePenaltyIceHockey.MISCONDUCT);

        return standard && misconduct;
    }
    
    /**
     * Removes the minor, major and misconduct duration ids from the list of changed parameters
     * before the base handling, so edits to those durations are not passed on to it. The
     * half-minor and half-major ids stay in the list. The list comes from
     * getListCopyOfIdParamsChanged and is written back with setListParamChanged.
     */
    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
        // Pour le hockey, les modifications des paramètres de durées de pénalités sont retirées de la liste
        List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();      
        // Integer.valueOf selects List.remove(Object). A plain int would call remove(int index)
        // and remove by position, or throw IndexOutOfBoundsException for an id this large.
        listParamsChanged.remove(Integer.valueOf(IceHockeyService.HOCKEY_PENALTIES_MINOR));
        listParamsChanged.remove(Integer.valueOf(IceHockeyService.HOCKEY_PENALTIES_MAJOR));
        listParamsChanged.remove(Integer.valueOf(IceHockeyService.HOCKEY_PENALTIES_MISCONDUCT));
        eventService.setListParamChanged(listParamsChanged);
        
        // Appel à la méthode de configuration de la super classe
        super.configChanged(eventService, isGameStarted);
    }
}
