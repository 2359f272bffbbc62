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
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FloorballService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implémentation floorball
 */
public class FloorballServiceImpl extends PenaltySportServiceImpl implements FloorballService {

    /**
     * Instance.
     */
    public static final FloorballServiceImpl INSTANCE = new FloorballServiceImpl();

    /**
     * Temps défaut de clignotement des pénalités de misconduite (10').
     */
    private static final long DEFAULT_FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME = 60 * 1000;

    /**
     * Model de paramétre du sport.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Constructeur.
     */
    protected FloorballServiceImpl() {
        super();
        // Registers the three penalty-duration ids and the blink-time id in the inherited
        // long-parameter list; the methods below read these same ids back with a cast to long.
        listParamUsedLong.add(FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME);
        listParamUsedLong.add(FLOORBALL_PENALTIES_MINOR);
        listParamUsedLong.add(FLOORBALL_PENALTIES_MAJOR);
        listParamUsedLong.add(FLOORBALL_PENALTIES_MISCONDUCT);
        // The software flag declared in the DIVERS group is put in the inherited not-used list
        // while still appearing in the parameter tree.
        listParamNotUseOrNotDevelop.add(FLOORBALL_PRM_VARIOUS_SOFTWARE);
        version = "2.9A10";
        nbPlayerMax = 22;
    }

    /** {@inheritDoc} */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built only on the first call and kept in parameterModel, so later calls skip
        // the builder chain entirely.
        if (parameterModel == null) {
            GroupBuilder builderDefault = GroupBuilder.get();
            // Each startSubGroup opens a nested group that the next unmatched endSubGroup closes,
            // so the nesting follows that pairing; the first group, for example, holds the buzzer
            // subgroup and is closed by two endSubGroup calls in a row. Penalty durations use the
            // FLOORBALL_PENALTIES_* constants, with defaults of 2, 5 and 10 minutes, so the same
            // ids can be read in addPenaltyPlayer and overridden in initialisationConfigModel. Id
            // 103010003 (per-player assignment, default false) and id 103010014 (default 3, range
            // 1 to 3) are read back by managePenalties and getNumberMaxPenaltyStartForATeam.
            builderDefault.startSubGroup(100090000, "{GRP_BEFORE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 00 * EnumTime.MINUTE.getTime(),
                            60 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            180 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(), EnumFormatTime.mm,
                            true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100010000, "{MATCH}")
                    .addIntegerField(100010001, "", 3, 1, 9, 1, false, EnumTypeUser.USER,EnumTypeUser.USER, 1)
                    .addTimeField(100010002, "", 20 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER,
                            EnumTypeUser.USER, 2)
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),
                            EnumUtils.getMinId(EnumSportModePeriod.class),
                            EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER,EnumTypeUser.USER)
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.USER,EnumTypeUser.USER)
                    .addTimeField(100010005, "", 5 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER,
                            EnumTypeUser.USER)
                    .endSubGroup()

                    //Prolongation
                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "", 1, 1, 99, 1, true)
                    .addTimeField(100020003, "", 5 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100020004, "", 2 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()

                    //temps de repos
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(100030001, "", 10 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                    .addTimeField(100030011, "Durée du klaxon avant la fin (3s)", 3 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "Temps de klaxon avant la fin", 0 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 180 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false)
                    .addTimeField(100030013, "Durée de klaxon à la fin (3s)", 1 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100030014, "klaxon de fin activé ?", true, true)
                    .endSubGroup()
                    .addTimeField(100030003, "Temps de pause entre période et prolong", 2 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), 10 * EnumTime.MINUTE.getTime(), 1 * EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    //pénalités
                    .startSubGroup(103010000, "{POINTS PENALITES}")
                    .addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addTimeField(FLOORBALL_PENALTIES_MINOR, "pénalité mineure", 2 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), 9 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addTimeField(FLOORBALL_PENALTIES_MAJOR, "pénalité majeure", 5 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), 9 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addTimeField(FLOORBALL_PENALTIES_MISCONDUCT, "pénalité méconduite / de banc", 10 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), 20 * EnumTime.MINUTE.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addIntegerField(103010008, "", 20, 1, 20, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(103010003, "affectation pénalité au joueur", false, false)
                    .addBooleanField(103010011, "", false, true)
                    .addBooleanField(102010001, "", false, true)
                    .addTimeField(103010009, "Temps de maintien d'une pénalité", 3 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME, "Temps de clignotement d'une pénalité de 10'",
                            60 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            180 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addIntegerField(103010014, "", 3, 1, 3, 1, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(),
                            EnumUtils.getMinId(EnumPenaltyModeSelected.class),
                            EnumUtils.getMaxId(EnumPenaltyModeSelected.class), 1, false,EnumTypeUser.USER,EnumTypeUser.USER)

                    .endSubGroup()

                    //Temps morts
                    .startSubGroup(100110000, "{TEMPS MORTS}")
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                    .addIntegerField(100110021, "nombre de plot TM", 01, 0, 6, 1, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .addIntegerField(100110022, "", EnumSportRAZ.PERIOD.getId(),
                            EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .addTimeField(100110002, "Durée TM", 30 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
                    .addTimeField(100110012, "", 10 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            20 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true)
                    .addBooleanField(100110014, "", true, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .addBooleanField(100110015, "", true, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()

                    //YOUNG
                    .startSubGroup(102040000, "{YOUNG}",EnumTypeUser.USER)
                    .addTimeField(102040001, "Interval changement", 00 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 5 * EnumTime.MINUTE.getTime(),
                            1 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .addBooleanField(102040002, "Stop chrono auto", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
                    .addBooleanField(102040003, "klaxon a 0", true, true,EnumTypeUser.NONE,EnumTypeUser.NONE)
                    .endSubGroup()

                    //DIVERS
                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .addBooleanField(FLOORBALL_PRM_VARIOUS_SOFTWARE, "", false, false, EnumTypeUser.NONE, getEnable(FLOORBALL_PRM_VARIOUS_SOFTWARE, EnumTypeUser.NONE))
                    .addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(),
                            1 * EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    //EVENEMENTS
                    .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
                    .addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .addBooleanField(100070006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .endSubGroup()

                    //TOUCHES
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                    .endSubGroup()

                    //KLAXON
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
            ;
            // The root is kept so that later calls only convert it.
            parameterModel = builderDefault.getRoot();
        }
        // Each call hands back the cached model converted by GroupBuilder to a DTO, never the
        // model held in the field.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    /** {@inheritDoc} */
    @Override
    public Integer getDefaultHdmi() {
        // No default is supplied by this sport.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public void initialisationConfigModel() {
        // Seeding only happens when no floorball configuration exists yet, so repeated
        // initialisation does not add a second set; five configs are created at positions 1 to 5,
        // all blocked and marked as not created.
        if (!isConfModel(EnumSport.FLOORBALL)) {
            //creation des models FLOORBALL
            ConfigModel config = new ConfigModel();
            // This first config puts nothing in its value map, unlike the four that follow, which
            // override some of the ids declared in the parameter tree.
            config.setName("floorball_config_default_1");
            config.setCreated(false);
            config.setPosition(1);
            config.setTypeSport(EnumSport.FLOORBALL);
            config.setBlocked(true);
            //autres valeurs par default restentes, deja implanter dans le code.
            getFactory().create(config);

            // A new ConfigModel is built for each position after the previous one has been handed
            // to the factory.
            config = new ConfigModel();
            config.setName("floorball_config_default_2");
            config.setCreated(false);
            config.setPosition(2);
            config.setTypeSport(EnumSport.FLOORBALL);
            config.setBlocked(true);
            //autres valeurs par default restentes, deja implanter dans le code.
            config.getValues().put(100010002, (((long) 15) * EnumTime.MINUTE.getTime()));
            config.getValues().put(100020003, (((long) 4) * EnumTime.MINUTE.getTime()));
            config.getValues().put(100030003, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MAJOR, (((long) 4) * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MISCONDUCT, (((long) 8) * EnumTime.MINUTE.getTime()));
            getFactory().create(config);

            config = new ConfigModel();
            config.setName("floorball_config_default_3");
            config.setCreated(false);
            config.setPosition(3);
            config.setTypeSport(EnumSport.FLOORBALL);
            config.setBlocked(true);
            //autres valeurs par default restentes, deja implanter dans le code.
            config.getValues().put(100010002, (((long) 10) * EnumTime.MINUTE.getTime()));
            config.getValues().put(100020003, (((long) 3) * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MINOR, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MAJOR, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MISCONDUCT, (((long) 5) * EnumTime.MINUTE.getTime()));
            getFactory().create(config);

            config = new ConfigModel();
            config.setName("floorball_config_default_4");
            config.setCreated(false);
            config.setPosition(4);
            config.setTypeSport(EnumSport.FLOORBALL);
            config.setBlocked(true);
            //autres valeurs par default restentes, deja implanter dans le code.
            config.getValues().put(100010001, 2);
            config.getValues().put(100010002, (((long) 15) * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MINOR, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MAJOR, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MISCONDUCT, (((long) 5) * EnumTime.MINUTE.getTime()));
            getFactory().create(config);

            config = new ConfigModel();
            config.setName("floorball_config_default_5");
            config.setCreated(false);
            config.setPosition(5);
            config.setTypeSport(EnumSport.FLOORBALL);
            config.setBlocked(true);
            //autres valeurs par default restentes, deja implanter dans le code.
            config.getValues().put(100010001, 2);
            config.getValues().put(100010002, (((long) 20) * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MINOR, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MAJOR, (1 * EnumTime.MINUTE.getTime()));
            config.getValues().put(FLOORBALL_PENALTIES_MISCONDUCT, (((long) 5) * EnumTime.MINUTE.getTime()));
            getFactory().create(config);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isManagePlotStopOnPossession() {
        // Fixed to true for this sport; no parameter changes it.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Long timeMaxPeriod(int period) {
        // Returns null whatever the period number.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean addPenaltyTeam(EnumTypeTeam team, EnumTypePenaltyI typePen) {
        boolean result;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Every team penalty gets the minor duration, whatever typePen is, so with default
        // parameters it runs 2 minutes; a missing parameter falls back to 0.
        long penTime = (long) parametersSport.getValueForParam(FLOORBALL_PENALTIES_MINOR, 0L);

        // Success means only that addPenalty returned a chrono.
        result = addPenalty(typePen, team, penTime, -3) != null;
        return result;
    }

    /**
     * Temps de clignotement d'une pénalité de 10' (paramètre du sport).
     */
    private long getDefaultIceHockeyBlinkPenaltyMiscondutTime() {
        // Read from the session parameters on every call, so an edited blink time applies to the
        // next event created; the fallback constant is 60 * 1000.
        ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return (long) parametersSportDTO.getValueForParam(FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME, DEFAULT_FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME);
    }

    /** {@inheritDoc} */
    @Override
    public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
        // Callers must pass an EnumTypePenaltyIceHockey value; any other EnumTypePenaltyI
        // implementation makes this cast throw ClassCastException.
        EnumTypePenaltyIceHockey typePen = (EnumTypePenaltyIceHockey) enumTypePenalty;
        boolean result = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        long majorTime = (long) parametersSport.getValueForParam(FLOORBALL_PENALTIES_MAJOR, 0L);
        // Both durations fall back to 0 when absent; penTime starts at the minor duration and the
        // branches below adjust it.
        long minorTime = (long) parametersSport.getValueForParam(FLOORBALL_PENALTIES_MINOR, 0L);
        long penTime = minorTime;
        // A minor-misconduct is stored as two chronos: a MINOR running now and a MISCONDUCT that
        // stays deactivated until the MINOR reaches zero. result turns true only if all four steps
        // succeed; the first failing step logs a warning and the rest are skipped.
        if (typePen.equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
            Chrono chronoPenMinor = addPenalty(EnumTypePenaltyIceHockey.MINOR, team, penTime, idPlayer);
            if (chronoPenMinor != null) {
                // The misconduct chrono is created with the misconduct duration (10 minutes by
                // default).
                Chrono chronoPen = addPenalty(EnumTypePenaltyIceHockey.MISCONDUCT, team, (long) parametersSport
                        .getValueForParam(FLOORBALL_PENALTIES_MISCONDUCT, DEFAULT_FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME), idPlayer, false, true);
                if (chronoPen != null) {
                    // The misconduct is deactivated so that it does not run alongside the minor;
                    // it waits for the activation event added next.
                    if (chronoActionOn(chronoPen.getChronoName(), EnumChronoAction.DESACTIVATE)) {
                        // chronoAddEvent signals failure with -1. The zero-time ACTIVATE event on
                        // the minor, pointing at the misconduct's id, is the link that
                        // playAllEventAtZero follows to start the misconduct and that
                        // deleteChronoPenalty follows when the minor is removed.
                        if (-1 != chronoAddEvent(chronoPenMinor.getChronoName(),
                                new EventChronoActionChrono(0, EnumChronoAction.ACTIVATE, chronoPen.getIdChrono()))) {
                            // The BLINK display event is keyed at the blink threshold, matching
                            // the rule in changeChronoPenaltyValue that a misconduct value at or
                            // below that threshold blinks.
                            if (-1 != chronoAddEvent(chronoPen.getChronoName(),
                                    new EventChronoChangeDisplay(
                                            getDefaultIceHockeyBlinkPenaltyMiscondutTime(),
                                            null, chronoPen.getIdChrono(), 0, EnumBlink.BLINK))) {
                                result = true;
                            }
                        } else {
                            if (Log.service.ACTIVATE) {
                                Log.service.warn("Ajout impossible de l'évent d'activation de la MISCONDUCT qui va à la suite de la "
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
            // With default parameters (minor 2, major 5, misconduct 10 minutes): MINOR_MINOR gives
            // 2 + 2 = 4, MAJOR_MINOR 2 + 5 = 7, MAJOR 5 and MISCONDUCT 10 minutes, while MINOR and
            // any other value keep the 2-minute minor time.
            switch (typePen) {
                case MINOR_MINOR:
                    // Doubles the minor time.
                    penTime += penTime;
                    break;
                case MAJOR_MINOR:
                    // The major part is added on top of the minor part; the change-type event
                    // added below turns the chrono into the minor type for its final minor-length
                    // stretch.
                    penTime += majorTime;
                    break;
                case MAJOR:
                    penTime = majorTime;
                    break;
                case MISCONDUCT:
                    penTime = (long) parametersSport.getValueForParam(FLOORBALL_PENALTIES_MISCONDUCT, DEFAULT_FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME);
                    break;
                default:
                    break;
            }

            // The duration computed above goes to the base addPenalty, which picks the chrono type
            // through getTypeChronoForPenalty.
            Chrono chronoPen = addPenalty(typePen, team, penTime, idPlayer);
            if (chronoPen != null) {
                // A lone misconduct always gets the blink event; it is also chained behind another
                // chrono when addPenalty created it deactivated.
                if (typePen.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
                    //Events de clignotement
                    result = -1 != chronoAddEvent(chronoPen.getChronoName(),
                            new EventChronoChangeDisplay(getDefaultIceHockeyBlinkPenaltyMiscondutTime(), null, chronoPen.getIdChrono(), 0, EnumBlink.BLINK));

                    //mettre en place pen 10
                    if (chronoPen.getActive().equals(EnumChronoActive.DESACTIVATE)) {
                        // A preview of the team's penalties is computed, and the state array of
                        // its first element is searched for a chrono of the same player.
                        List<PenaltyChronoObject> list = managePenalties(team, ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getListPenaltyGames(), true);
                        if (list != null && !list.isEmpty()) {
                            // A null here, for example a team-level misconduct with no player
                            // number, leaves the misconduct deactivated with only its blink event.
                            Chrono chronoAt = getLastChronoOfTheSamePlayer(list.get(0).tabState, chronoPen);
                            if (chronoAt != null) {
                                //Si le chrono en cours n'active pas déjà une autre pénalité, il activera la pen 10 à sa fin
                                boolean find = false;
                                // A chrono that already activates some other chrono at zero is
                                // left alone, so the new misconduct is not chained to it and stays
                                // deactivated.
                                for (EventChrono event : chronoAt.gethEventChrono().values()) {
                                    if (event.getTimeEvent() == 0 && event instanceof EventChronoActionChrono
                                            && ((EventChronoActionChrono) event).getIdChrono() != chronoPen.getIdChrono()
                                            && ((EventChronoActionChrono) event).getAction() == EnumChronoAction.ACTIVATE) {
                                        find = true;
                                    }
                                }
                                if (!find) {
                                    result = -1 != chronoAddEvent(chronoAt.getChronoName(),
                                            new EventChronoActionChrono(0, EnumChronoAction.ACTIVATE, chronoPen.getIdChrono()));
                                }
                            }
                        }
                    }
                } else {
                    // For MAJOR_MINOR the change-type event is keyed at the minor duration: with
                    // defaults the 7-minute chrono switches to PENALTY_1, the MINOR type, when it
                    // reaches 2 minutes.
                    if (typePen.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
                        result = -1 != chronoAddEvent(chronoPen.getChronoName(),
                                new EventChronoChangeType(minorTime, EnumChronoType.PENALTY_1, chronoPen.getIdChrono()));
                    } else {
                        // Other types succeed as soon as their chrono exists.
                        result = true;
                    }
                }
            }
        }
        // Guarding on Log.service.ACTIVATE keeps logInfoChrono from building its text when service
        // logging is off.
        if (Log.service.ACTIVATE) {
            Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + logInfoChrono());
        }
        return result;
    }

    /**
     * Get last chrono of the same player.
     * 
     * @param lstState List of chrono state.
     * @param chronoToCompare Chrono to compare.
     * @return Chrono found or null.
     */
    private Chrono getLastChronoOfTheSamePlayer(Chrono[] lstState, Chrono chronoToCompare) {
        // Keeps the last match in array order. Null entries, the compared chrono itself, and any
        // chrono whose player short number is null or equals "PLAYER_TEAM" on either side are
        // skipped. For entries A(#7), B(#12), C(#7) compared against a new #7 chrono, C is
        // returned.
        Chrono result = null;
        for (Chrono chrono : lstState) {
            if (chrono != null
                    && chrono.getIdChrono() != chronoToCompare.getIdChrono()
                    && chrono.getPlayerShortNumber() != null
                    && chrono.getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0
                    && chronoToCompare.getPlayerShortNumber() != null
                    && chronoToCompare.getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0
                    && chrono.getPlayerShortNumber().compareTo(chronoToCompare.getPlayerShortNumber()) == 0) {
                // Each later match overwrites the earlier one.
                result = chrono;
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isMaxPenaltiesRunning(EnumTypePenaltyI enumTypePenalty, EnumTypeTeam typeTeam) {
        boolean ret;
        // Both misconduct kinds are also left out of getNumberActivatePenaltiesForATeam, so the
        // two checks agree.
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)
                || enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            ret = false; //jamais de restriction de tir sur les pen 10
        } else {
            ret = super.isMaxPenaltiesRunning(enumTypePenalty, typeTeam);
        }
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public int getNumberActivatePenaltiesForATeam(EnumTypeTeam typeTeam, boolean addEndingPenalty) {
        // Counts active, non-misconduct penalty chronos of the team. Example: an active minor at
        // 0:45, an active major at 0 and an active misconduct give 2 when addEndingPenalty is true
        // and 1 when it is false.
        int nb = 0;

        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getListPenaltyGames()) {
            // The chrono is found by name in the session map; a penalty whose chrono is missing is
            // not counted.
            Chrono chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                    .get(penaltyGame.getChronoNamePenalty());
            if (chronoPen != null && chronoPen.getActive().equals(EnumChronoActive.ACTIVATE)) {
                //on ne tient pas compte des MISCONDUCT pour le tir.
                if (!penaltyGame.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)
                        && !penaltyGame.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
                    // Les pénalités terminées ne sont comptées que si addEndingPenalty
                    if (addEndingPenalty) {
                        nb++;
                    } else {
                        if (chronoPen.getValue() > 0) {
                            nb++;
                        }
                    }
                }
            }
        }
        return nb;
    }

    /** {@inheritDoc} */
    @Override
    boolean removePenaltyCompleted(EnumTypeTeam typeTeam, List<PenaltyGame> penaltyGameList, boolean updateFromHard) {
        // Misconduct kinds are filtered into a new list before the base call, so the base never
        // removes a completed misconduct entry here; the caller's list is not modified.
        List<PenaltyGame> list = new ArrayList<>();
        // on ne prend pas en compte les misconduct
        for (PenaltyGame p : penaltyGameList) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                list.add(p);
            }
        }
        return super.removePenaltyCompleted(typeTeam, list, updateFromHard);
    }

    /** {@inheritDoc} */
    @Override
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> penaltyList, Map<String, Chrono> mapChrono, boolean casper) {
        // Standard and ten-minute penalties are previewed by separate calls with DEFAULT and
        // MISCONDUCT as gestion type, so each group has its own line limits, display lines and
        // activation rules.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // Per-player handling follows id 103010003, false when absent.
        boolean gestionPenParJoueur = (boolean) parametersSport.getValueForParam(103010003, false);

        List<PenaltyGame> list = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();
        List<PenaltyChronoObject> listAll = new ArrayList<>();
        // les misconduct sont gérées à part
        for (PenaltyGame p : penaltyList) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                list.add(p);
            } else {
                listPen10.add(p);
            }
        }
        List<PenaltyChronoObject> listPenNormal = null;
        List<PenaltyChronoObject> listPenTen = null;
        // An empty group is skipped, so a team without penalties gets an empty list, never null.
        if (!list.isEmpty()) {
            listPenNormal = managePenalties(enumTypeTeam, list, mapChrono, gestionPenParJoueur, EnumTypePenalty.DEFAULT, casper);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation de l'état des pénalités STANDARD programmées : "
                        + (casper ? "[CASPER MODE]" : "") + "\n" + generateLogStatePenalty(listPenNormal, casper));
            }
            if (listPenNormal != null) {
                listAll.addAll(listPenNormal);
            }
        }
        // Misconduct and minor-misconduct both go through MISCONDUCT handling, which has unlimited
        // starts, two visible lines and zero maintain time for MISCONDUCT.
        if (!listPen10.isEmpty()) {
            listPenTen = managePenalties(enumTypeTeam, listPen10, mapChrono, gestionPenParJoueur, EnumTypePenaltyIceHockey.MISCONDUCT, casper);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation de l'état des pénalités MECONDUITE programmées : " + (casper ? "[CASPER MODE]" : "")
                        + "\n" + generateLogStatePenalty(listPenTen, casper));
            }
            if (listPenTen != null) {
                listAll.addAll(listPenTen);
            }
        }
        // Standard results come first, so when the team has standard penalties, element 0 (used by
        // addPenaltyPlayer) comes from the standard preview.
        return listAll;
    }

    @Override
    protected int getNumberMaxPenaltyStartForATeam(EnumTypePenaltyI currentGestion) {
        // Misconduct kinds never limit simultaneous starts. For the others, id 103010014 gives the
        // limit: 3 by default gives 3, a null value gives 2, and 0 gives Integer.MAX_VALUE; since
        // getValueForParam falls back to 0, a missing parameter also means no limit.
        if (EnumTypePenaltyIceHockey.MISCONDUCT.equals(currentGestion) ||
                EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(currentGestion)) {
            return Integer.MAX_VALUE;
        } else {
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Integer nbMaxPenaltiesSimultaneously = (Integer) parametersSport.getValueForParam(103010014, 0);
            nbMaxPenaltiesSimultaneously = nbMaxPenaltiesSimultaneously == null ? 2 : nbMaxPenaltiesSimultaneously;
            if (nbMaxPenaltiesSimultaneously == 0) {
                nbMaxPenaltiesSimultaneously = Integer.MAX_VALUE;
            }
            return nbMaxPenaltiesSimultaneously;
        }
    }

    @Override
    protected boolean isUpPenalties() {
        // Fixed answer for this sport; no parameter changes it.
        return false;
    }

    @Override
    protected EnumDisplay getFirstEnumChronoDisplayPenaltyFree(EnumTypePenaltyI typePenaltyI, List<EnumDisplay> listDisplayEversUsed, EnumTypeTeam enumTypeTeam) {
        EnumDisplay ret = null;
        int numberPenalty = 1;
        if (EnumTypePenaltyIceHockey.MISCONDUCT.equals(typePenaltyI) ||
                EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(typePenaltyI)) {
            if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                while (ret == null) {
                    // Resetting to AFF_AUCUN_AFFICHAGE on each pass is what ends the loop once
                    // numberPenalty passes 2, since that value skips the check and is not null.
                    ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
                    if (numberPenalty == 1) {
                        ret = EnumDisplay.AFF_PEN_10_L1;
                    } else if (numberPenalty == 2) {
                        ret = EnumDisplay.AFF_PEN_10_L2;
                    }
                    //On s'assure que l'affichage n'est pas déjà utilisé
                    if (ret != EnumDisplay.AFF_AUCUN_AFFICHAGE) {
                        if (listDisplayEversUsed != null && listDisplayEversUsed.contains(ret)) {
                            ret = null;
                            numberPenalty++;
                        }
                    }
                }
            } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                // Same search as for HOME, over the guest ten-minute displays.
                while (ret == null) {
                    ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
                    if (numberPenalty == 1) {
                        ret = EnumDisplay.AFF_PEN_10_V1;
                    } else if (numberPenalty == 2) {
                        ret = EnumDisplay.AFF_PEN_10_V2;
                    }
                    //On s'assure que l'affichage n'est pas déjà utilisé
                    if (ret != EnumDisplay.AFF_AUCUN_AFFICHAGE) {
                        if (listDisplayEversUsed != null && listDisplayEversUsed.contains(ret)) {
                            ret = null;
                            numberPenalty++;
                        }
                    }
                }
            }
        } else {
            // Every other penalty kind uses the base display allocation.
            ret = super.getFirstEnumChronoDisplayPenaltyFree(typePenaltyI, listDisplayEversUsed, enumTypeTeam);
        }
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
        // The mapping is MINOR to PENALTY_1, MAJOR to 2, MISCONDUCT to 3, MINOR_MINOR to 4,
        // MAJOR_MINOR to 5 and MINOR_MISCONDUCT to 6. deleteChronoPenalty's PENALTY_3 test and the
        // PENALTY_1/PENALTY_5 switches in changeChronoPenaltyValue rely on these numbers.
        EnumChronoType type = EnumChronoType.NOT_USED;
        if (enumTypePenalty instanceof EnumTypePenaltyIceHockey) {
            switch ((EnumTypePenaltyIceHockey) enumTypePenalty) {
                case MINOR_MINOR:
                    type = EnumChronoType.PENALTY_4;
                    break;
                case MAJOR_MINOR:
                    type = EnumChronoType.PENALTY_5;
                    break;
                case MAJOR:
                    type = EnumChronoType.PENALTY_2;
                    break;
                case MISCONDUCT:
                    type = EnumChronoType.PENALTY_3;
                    break;
                case MINOR:
                    type = EnumChronoType.PENALTY_1;
                    break;
                case MINOR_MISCONDUCT:
                    type = EnumChronoType.PENALTY_6;
                    break;
                default:
                    break;
            }
        } else if (enumTypePenalty instanceof EnumTypePenaltyIceHockey.Team) {
            if (EnumTypePenaltyIceHockey.Team.MINOR == enumTypePenalty) {
                type = EnumChronoType.PENALTY_1;
            }
        } else {
            type = super.getTypeChronoForPenalty(enumTypePenalty);
        }
        return type;
    }

    @Override
    public long getDurationMaintainTimeForPenalty(EnumTypePenaltyI enumTypePenalty) {
        // Only MISCONDUCT is held for zero time; MINOR_MISCONDUCT and all others use the base
        // duration.
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            return 0;
        }
        return super.getDurationMaintainTimeForPenalty(enumTypePenalty);
    }

    /** {@inheritDoc} */
    @Override
    boolean playAllEventAtZero(Chrono chronoPenalty, Map<String, Chrono> mapChrono) {
        // si un event est a 0 et active un chrono de type pen 10 on l'active
        boolean result = true;
        // Every zero-time ACTIVATE event that points at another chrono is carried out. When a map
        // is given, the target is looked up in it and just flagged ACTIVATE there; otherwise the
        // target comes from the session map and is started through chronoActionOn.
        List<Integer> list = new ArrayList<>();
        for (EventChrono event : chronoPenalty.gethEventChrono().values()) {
            if (event.getTimeEvent() == 0 && event instanceof EventChronoActionChrono
                    && ((EventChronoActionChrono) event).getIdChrono() != chronoPenalty.getIdChrono()
                    && ((EventChronoActionChrono) event).getAction() == EnumChronoAction.ACTIVATE) {
                Chrono chronoPen10;
                if (mapChrono != null) {
                    chronoPen10 = findChronoById(mapChrono, ((EventChronoActionChrono) event).getIdChrono());
                } else {
                    chronoPen10 = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), ((EventChronoActionChrono) event).getIdChrono());
                }
                if (chronoPen10 != null) {
                    if (mapChrono != null) {
                        mapChrono.get(chronoPen10.getChronoName()).setActive(EnumChronoActive.ACTIVATE);
                        result = true;
                    } else {
                        // result holds the outcome of the last activation carried out.
                        result = chronoActionOn(chronoPen10.getChronoName(), EnumChronoAction.ACTIVATE);
                    }
                }
            }
        }
        if (!list.isEmpty() && mapChrono != null) {
            updateChronoListFromHard(list, false);
        }
        // The && means the base events at zero run only when result is true.
        return result && super.playAllEventAtZero(chronoPenalty, mapChrono);
    }

    /** {@inheritDoc} */
    @Override
    boolean changeChronoPenaltyValue(Chrono chronoPenalty, long newTimePenalty, EnumTypePenaltyI enumTypePenalty) {
        // A null chrono reports false without touching anything.
        if (chronoPenalty == null) {
            return false;
        }
        boolean updatePenalty = true;
        // For a misconduct, blinking is changed only when the blink threshold lies between the old
        // and new values, inclusive. With a 60 s threshold: 90 to 45 s turns blinking on, 45 to 90
        // s turns it off, and 120 to 100 s leaves it unchanged.
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            long blinkTime = (long) parametersSport.getValueForParam(
                    FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME, DEFAULT_FLOORBALL_BLINK_PENALTY_MISCONDUT_TIME);
            long oldValue = chronoPenalty.getValue();
            // Si le seuil de clignotement est entre l'ancienne et la nouvelle valeur, on active ou désactive le clignotement
            if ((blinkTime >= newTimePenalty || blinkTime >= oldValue) && (blinkTime <= newTimePenalty || blinkTime <= oldValue)) {
                if (newTimePenalty <= blinkTime) {
                    updatePenalty = chronoSetAffichage(chronoPenalty, chronoPenalty.getDisplay(), EnumBlink.BLINK);
                } else {
                    if (chronoPenalty.getValue() <= blinkTime) {
                        updatePenalty = chronoSetAffichage(chronoPenalty, chronoPenalty.getDisplay(), EnumBlink.DONT_BLINK);
                    }
                }
            }
            // The time is changed even when the display change failed; &= then makes the method
            // report false.
            updatePenalty &= chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
        } else if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            long minorTime = (long) parametersSport.getValueForParam(FLOORBALL_PENALTIES_MINOR, 0L);
            long oldValue = chronoPenalty.getValue();
            if (oldValue > minorTime && newTimePenalty <= minorTime) {
                //Change de type et passer en pen MINOR
                chronoPenalty.setValue(newTimePenalty);
                chronoPenalty.setTypeChrono(EnumChronoType.PENALTY_1);
                // MAJOR_MINOR is passed as the old type so the changeChronoPenalty override
                // removes the now spent change-type event, since the chrono is no longer
                // PENALTY_5.
                updatePenalty = changeChronoPenalty(chronoPenalty, true, EnumTypePenaltyIceHockey.MAJOR_MINOR);
            } else if (oldValue <= minorTime && newTimePenalty > minorTime) {
                chronoPenalty.setValue(newTimePenalty);
                chronoPenalty.setTypeChrono(EnumChronoType.PENALTY_5);
                // MINOR is passed as the old type so the override does not remove any event on the
                // way up.
                updatePenalty = changeChronoPenalty(chronoPenalty, true, EnumTypePenaltyIceHockey.MINOR);
                // The MINOR-to-PENALTY_1 change-type event is put back if the way down removed it.
                updatePenalty &= restoreChangeTypeEvent(chronoPenalty, minorTime);
            } else {
                updatePenalty = chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
            }
        } else {
            updatePenalty = chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
        }
        return updatePenalty;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean changeChronoPenalty(Chrono chronoPen, boolean changeChronoValue, EnumTypePenaltyI oldEnumTypePenalty) {
        boolean checkin = true;
        // Only when the chrono is leaving MAJOR_MINOR, meaning its type no longer equals
        // PENALTY_5, its change-type event is removed before the base update.
        if (oldEnumTypePenalty.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR) &&
                !getTypeChronoForPenalty(EnumTypePenaltyIceHockey.MAJOR_MINOR).equals(chronoPen.getTypeChrono())) {
            for (Map.Entry<Integer, EventChrono> eventChronoEntry : chronoPen.gethEventChrono().entrySet()) {
                if (eventChronoEntry.getValue().getEventType().equals(EnumChronoEventType.CHANGE_TYPE_CHRONO)) {
                    checkin &= chronoRemoveEvent(chronoPen.getChronoName(), eventChronoEntry.getKey());
                    // Only the first CHANGE_TYPE_CHRONO event found in map order is removed.
                    break;
                }
            }
        }
        // The && means the base update is skipped when the event removal failed.
        return checkin && super.changeChronoPenalty(chronoPen, changeChronoValue, oldEnumTypePenalty);
    }

    @Override
    EnumDisplay getPenaltyDisplayOfLine(int idLine, EnumTypeTeam enumTypeTeam, EnumTypePenaltyI enumTypePenalty) {
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            EnumDisplay ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
            if (idLine == 1) {
                ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ? EnumDisplay.AFF_PEN_10_L1 : EnumDisplay.AFF_PEN_10_V1;
            } else {
                if (idLine == 2) {
                    ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ? EnumDisplay.AFF_PEN_10_L2 : EnumDisplay.AFF_PEN_10_V2;
                }
            }
            return ret;
        }
        return super.getPenaltyDisplayOfLine(idLine, enumTypeTeam, enumTypePenalty);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean manageDeletePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> listPenDelete,
            List<String> listChronoNameToRemove) {
        // Both the team's current penalties and the ones to delete are split into standard and
        // ten-minute groups. Each non-empty current group is previewed, and when the chronoAction
        // of the preview's element at index 1 is among the names to remove, manageDeletePenalty
        // runs with that group's delete list.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        boolean gestionPenParJoueur = (boolean) parametersSport.getValueForParam(103010003, false);
        boolean ret = true;
        List<PenaltyGame> list = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();
        List<PenaltyGame> listPen10ToDelete;
        List<PenaltyGame> listToDelete;
        List<PenaltyChronoObject> listPenChronoObjectList;
        // les misconduct sont gérées à part
        for (PenaltyGame p : ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames()) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                list.add(p);
            } else {
                listPen10.add(p);
            }
        }
        listToDelete = new ArrayList<>();
        listPen10ToDelete = new ArrayList<>();
        // les misconduct sont gérées à part
        for (PenaltyGame p : listPenDelete) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                listToDelete.add(p);
            } else {
                listPen10ToDelete.add(p);
            }
        }
        if (!list.isEmpty()) {
            listPenChronoObjectList = managePenalties(enumTypeTeam, list, gestionPenParJoueur, EnumTypePenalty.DEFAULT, true);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation des pénalités suite à la suppression de certaines\n"
                        + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            if (listPenChronoObjectList.get(1) != null && listPenChronoObjectList.get(1).chronoAction != null
                    && listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName())) {
                // The first result is assigned and the misconduct result is combined with &=, so
                // either failure makes the method report false.
                ret = manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction, listToDelete);
            }
        }
        if (!listPen10.isEmpty()) {
            listPenChronoObjectList = managePenalties(enumTypeTeam, listPen10, gestionPenParJoueur, EnumTypePenaltyIceHockey.MISCONDUCT, true);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation des pénalités MISCONDUCT suite à la suppression de certaines\n"
                        + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            if (listPenChronoObjectList.get(1) != null && listPenChronoObjectList.get(1).chronoAction != null
                    && listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName())) {
                ret &= manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction, listPen10ToDelete);
            }
        }
        return ret;
    }

    @Override
    protected int getPenaltyLineVisibleByTeam(EnumTypePenaltyI currentGestion) {
        // Two lines per team match the L1/L2 and V1/V2 ten-minute displays.
        if (currentGestion.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            return 2;
        }
        return super.getPenaltyLineVisibleByTeam(currentGestion);
    }

    @Override
    protected boolean deleteChronoPenalty(Chrono chronoPenaltyToDelete) {
        boolean actionOk = true;
        // Before deleting, any same-team PENALTY_3 chrono that this chrono would have started at
        // zero is activated at once, so that misconduct does not wait on a chrono that is gone.
        // Chronos with no team skip this step.
        if (chronoPenaltyToDelete != null) {
            Chrono chronoPen10;
            for (EventChrono eventChrono: chronoPenaltyToDelete.gethEventChrono().values()) {
                if (eventChrono.getTimeEvent() == 0 && eventChrono.getEventType().equals(EnumChronoEventType.ACTION_CHRONO)
                        && eventChrono instanceof EventChronoActionChrono && chronoPenaltyToDelete.getEnumTypeTeam() != null) {
                    EventChronoActionChrono eventChronoActionChrono = (EventChronoActionChrono) eventChrono;
                    if (eventChronoActionChrono.getAction().equals(EnumChronoAction.ACTIVATE)
                            && eventChronoActionChrono.getIdChrono() != chronoPenaltyToDelete.getIdChrono()) {
                        chronoPen10 = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoActionChrono.getIdChrono());
                        //Si c'est une pen 10 de la même équipe, alors on active la pen 10
                        if (chronoPen10 != null && chronoPen10.getEnumTypeTeam().equals(chronoPenaltyToDelete.getEnumTypeTeam())
                                && chronoPen10.getTypeChrono().equals(EnumChronoType.PENALTY_3)) {
                            actionOk &= chronoActionOn(chronoPen10.getChronoName(), EnumChronoAction.ACTIVATE);
                        }
                    }
                }
            }
        }
        // The chrono is deleted even if a chained activation above failed.
        return chronoDelete(chronoPenaltyToDelete) && actionOk;
    }

    @Override
    protected boolean isManageActivatePenalty(EnumTypePenaltyI currentGestion) {
        // A null gestion goes to the base answer; MISCONDUCT never goes through the activation
        // management here.
        if (currentGestion != null && currentGestion.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            return false;
        }
        return super.isManageActivatePenalty(currentGestion);
    }

    @Override
    boolean updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam enumTypeTeam, long diffTime) {
        //Separé les pénalités standards de les pénalités de 10minutes
        List<PenaltyGame> listPen = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();
        // The team's penalties are split into standard and ten-minute groups so each group is
        // shifted with its own gestion type.
        for (PenaltyGame p : ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames()) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)
                    && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                listPen.add(p);
            } else {
                listPen10.add(p);
            }
        }

        // Both updates are computed before the &&, so the misconduct group is shifted even when
        // the standard one fails.
        boolean standard = updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam, diffTime, listPen, EnumTypePenalty.DEFAULT);
        boolean misconduct = updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam, diffTime, listPen10, EnumTypePenaltyIceHockey.MISCONDUCT);

        return standard && misconduct;
    }

    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
        // Changes to the three penalty durations are dropped before the base handles the event,
        // while the blink-time id is kept. The cast to Object makes remove work by value; an int
        // argument would be taken as an index.
        List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
        listParamsChanged.remove((Object) FLOORBALL_PENALTIES_MINOR);
        listParamsChanged.remove((Object) FLOORBALL_PENALTIES_MAJOR);
        listParamsChanged.remove((Object) FLOORBALL_PENALTIES_MISCONDUCT);
        eventService.setListParamChanged(listParamsChanged);
        super.configChanged(eventService, isGameStarted);
    }
}
