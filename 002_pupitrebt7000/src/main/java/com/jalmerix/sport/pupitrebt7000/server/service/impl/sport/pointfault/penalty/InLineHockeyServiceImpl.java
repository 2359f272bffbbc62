/*
 * Runs the in-line hockey scoreboard rules on top of the shared penalty engine, exposed as one
 * static instance. getParameterModelBySport builds the settings tree once and keeps it, and
 * initialisationConfigModel seeds five blocked preset configurations when none exist for the
 * sport. When a player gets a minor plus misconduct, the misconduct chrono is created deactivated
 * and linked to the minor chrono by an ACTIVATE event at time zero. playAllEventAtZero and
 * deleteChronoPenalty later fire that link. managePenalties, manageDeletePenalties,
 * removePenaltyCompleted and updatePenaltiesAfterChangeMasterTimeForATeam split a team's penalties
 * into misconduct and standard groups, so misconducts get their own two display lines and stay
 * outside the simultaneous-penalty limit. Every method reads its durations and flags from the
 * session parameters held by ServiceFacade.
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
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.InLineHockeyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each override either handles the MISCONDUCT and MINOR_MISCONDUCT types itself or passes them to
 * the parent class under a separate MISCONDUCT group, and hands every other penalty type to the
 * parent unchanged.
 */
public class InLineHockeyServiceImpl extends PenaltySportServiceImpl implements InLineHockeyService {

    /**
     * Shared instance that callers use; the constructor is protected rather than private, so
     * subclasses can still create more instances.
     */
    public static final InLineHockeyServiceImpl INSTANCE = new InLineHockeyServiceImpl();

    /**
     * Fallback blink duration, used when the session parameters hold no value for
     * INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME; both
     * getDefaultIceHockeyBlinkPenaltyMiscondutTime and changeChronoPenaltyValue read it.
     */
    private static final long DEFAULT_INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME = 60000;

    /**
     * Root of the settings tree, filled on the first call to getParameterModelBySport and reused
     * by every later call; nothing in this class resets it.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Constructeur du service
     */
    protected InLineHockeyServiceImpl() {
        // The parent constructor must run first, because it sets up the inherited lists that the
        // next lines append to.
        super();
        // The blink time and the three penalty durations are read back in this class with (Long)
        // casts, so their ids are registered here in listParamUsedLong together with the
        // icebreaking time.
        listParamUsedLong.add(INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME);
        listParamUsedLong.add(INLINE_HOCKEY_PENALTIES_MINOR);
        listParamUsedLong.add(INLINE_HOCKEY_PENALTIES_MAJOR);
        listParamUsedLong.add(INLINE_HOCKEY_PENALTIES_MISCONDUCT);
        listParamUsedLong.add(INLINE_HOCKEY_ICEBREAKING_TIME);

        // This id is still added as a boolean field in the DIVERS group of the tree, but it is
        // also listed in listParamNotUseOrNotDevelop.
        listParamNotUseOrNotDevelop.add(INLINE_HOCKEY_PRM_VARIOUS_SOFTWARE);

        /** Version courante du service INLINE HOCKEY */
        this.version = "2.9A10";
        // Upper bound on the number of players per team for this sport, kept in an inherited
        // field.
        this.nbPlayerMax = 22;
    }

    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The builder chain runs only while parameterModel is still null; after that the cached
        // tree is converted again on each call.
        if (parameterModel == null) {

            // GroupBuilder.get() gives the builder that the whole chain below works on; getRoot is
            // read from this same object once the chain ends.
            GroupBuilder builderDefault = GroupBuilder.get();

            // Each startSubGroup opens a level and each endSubGroup closes the innermost open one,
            // so the chain has to stay balanced. The buzzer group sits inside the before-game
            // group, the horn group sits inside the rest-time group, and both the timeout pads and
            // the timeout horn sit inside the timeout group. Ids given as constants (the three
            // penalty durations, the blink time and the icebreaking time) are read back elsewhere
            // in this class. Ids 103010003 and 103010014 are read by number in managePenalties,
            // manageDeletePenalties and getNumberMaxPenaltyStartForATeam. The duration arguments
            // are built from EnumTime units, so they stay in the same unit as the values read back
            // later.
            builderDefault.startSubGroup(100090000, "{GRP_BEFORE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 0L, 60 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            180 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                        .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100090012, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                                EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                                EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup().endSubGroup()

                    .startSubGroup(100010000, "{MATCH}")
                        .addIntegerField(100010001, "", 3, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                        .addTimeField(100010002, "", 20 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                                90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                        .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),
                                EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class),
                                1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addBooleanField(100010004, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addBooleanField(100010010, "", false, false, EnumTypeUser.USER, getEnable(100010010,EnumTypeUser.USER))
                        .addTimeField(100010005, "", 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addBooleanField(100010013, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100020000, "{PROLONGATION}")
                        .addIntegerField(100020002, "", 1, 1, 99, 1, true)
                        .addTimeField(100020003, "", 5 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.mm_ss, true)
                        .addTimeField(100020004, "", 2 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.mm_ss, true)
                    .endSubGroup()

                    .startSubGroup(100030000, "{TEMPS REPOS}")
                        .addTimeField(INLINE_HOCKEY_ICEBREAKING_TIME, "Temps de déglaçage", 3 * EnumTime.MINUTE.getTime(),
                                0L, 9 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true,
                                EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100030003, "Temps de pause entre période et prolong",2 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                10 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100030001, "", 15 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime()
                                , 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                        .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE,
                                EnumTypeUser.NONE)
                    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                        .addTimeField(100030011, "Durée du klaxon avant la fin (3s)"
                                , 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime()
                                , EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100030012, "Temps de klaxon avant la fin", 0L, EnumTime.SECOND.getTime()
                                , 180 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                        .addTimeField(100030013, "Durée de klaxon à la fin (3s)",EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addBooleanField(100030014, "klaxon de fin activé ?", true, true)
                    .endSubGroup()
                    .endSubGroup()

                    .startSubGroup(103010000, "{POINTS PENALITES}")
                        .addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                        .addTimeField(INLINE_HOCKEY_PENALTIES_MINOR, "pénalité mineure", 2 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime()
                                , 9 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                        .addTimeField(INLINE_HOCKEY_PENALTIES_MAJOR, "pénalité majeure", 5 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime()
                                , 9 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                        .addTimeField(INLINE_HOCKEY_PENALTIES_MISCONDUCT, "pénalité méconduite / de banc", 10 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime()
                                , 20 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                        .addIntegerField(103010008, "", 20, 1, 20, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addBooleanField(103010003, "affectation penalité au joueur", false, false)
                        .addBooleanField(103010011, "", false, true)
                        .addBooleanField(102010001, "", false, true)
                        .addTimeField(103010009, "Temps de maintien d'une pénalité", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME, "Temps de clignotement d'une pénalité de 10'", 60 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                180 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addIntegerField(103010014, "power play ?", 2, 1, 3, 1, false)
                        .addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(),
                                EnumUtils.getMinId(EnumPenaltyModeSelected.class), EnumUtils.getMaxId(EnumPenaltyModeSelected.class),
                                1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                        .endSubGroup()

                    .startSubGroup(100110000, "{TEMPS MORTS}")
                        .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER,true)
                            .addIntegerField(100110021, "nombre de plot TM", 1, 0, 6, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                            .addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(), EnumUtils.getMinId(EnumSportRAZ.class),
                                    EnumUtils.getMaxId(EnumSportRAZ.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)

                            .addTimeField(100110002, "Durée TM", 30 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                    90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .endSubGroup()

                    .startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
                        .addTimeField(100110012, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true)
                        .addBooleanField(100110014, "", true, true)
                        .addBooleanField(100110015, "", true, true)
                    .endSubGroup()
                    .endSubGroup()

                    .startSubGroup(102040000, "{YOUNG}", EnumTypeUser.USER)
                        .addTimeField(102040001, "Interval changement", 0L, EnumTime.SECOND.getTime(), 5 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss,
                                true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addBooleanField(102040002, "Stop chrono auto", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addBooleanField(102040003, "klaxon a 0", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100040000, "{DIVERS}")
                        .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                        .addBooleanField(INLINE_HOCKEY_PRM_VARIOUS_SOFTWARE, "", false, false, EnumTypeUser.NONE, getEnable(INLINE_HOCKEY_PRM_VARIOUS_SOFTWARE, EnumTypeUser.NONE))
                        .addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime()
                                , EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    .endSubGroup()

                    .startSubGroup(100070000, "{EVENEMENT}",EnumTypeUser.NONE)
                        .addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                        .addBooleanField(100070006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                        .addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100060000, "{TOUCHES}",EnumTypeUser.NONE)
                        .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                        .addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(100060003, EnumTypeUser.NONE))
                        .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}",EnumTypeUser.NONE)
                        .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // The root is stored only after the whole chain has finished, so a half-built tree is
            // never cached.
            parameterModel = builderDefault.getRoot();
        }

        // Runs the conversion to a DTO on every call, whether the tree was built just now or taken
        // from the cache.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // This sport supplies no default HDMI value; callers receive null.
        return null;
    }

    @Override
    public void initialisationConfigModel() {
        // The five presets are written only when isConfModel reports false for INLINE_HOCKEY; when
        // it reports true, nothing is created.
        if (!isConfModel(EnumSport.INLINE_HOCKEY)) {

            // Each preset puts only a few parameter ids into getValues(). The ids it sets are the
            // same numbers the settings tree declares.
            ConfigModel vConf = new ConfigModel();

            // Preset 1 sets 100010002 to 25 minutes, 100010001 to 2 and 100110002 to one minute,
            // all in EnumTime units.
            vConf.setName("inline_hockey_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.INLINE_HOCKEY);

            vConf.getValues().put(100010002, 25L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100110002, 1L * EnumTime.MINUTE.getTime());

            // Every preset is marked blocked and not created before it is passed to the factory.
            // The order of setBlocked and the value puts makes no difference, because create is
            // called only after both.
            vConf.setBlocked(true);

            // Persists the preset through the inherited factory. The variable is then pointed at a
            // new ConfigModel, so the object already passed to create is not changed by the next
            // preset.
            getFactory().create(vConf);

            vConf = new ConfigModel();

            vConf.setName("inline_hockey_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.INLINE_HOCKEY);
            vConf.setBlocked(true);

            // Preset 2 shortens 100010002 to 15 minutes and sets the minor, major and misconduct
            // durations to 1, 3 and 8 minutes.
            vConf.getValues().put(100010002, 15L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MINOR, 1L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MAJOR, 3L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MISCONDUCT, 8L * EnumTime.MINUTE.getTime());

            getFactory().create(vConf);

            vConf = new ConfigModel();

            vConf.setName("inline_hockey_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.INLINE_HOCKEY);
            vConf.setBlocked(true);

            // Preset 3 uses 10 minutes for both 100010002 and 100030001 and the same 1/3/8-minute
            // penalties. It also sets the change interval 102040001 to 90 seconds and turns on the
            // automatic chrono stop 102040002.
            vConf.getValues().put(100010002, 10L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030001, 10L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MINOR, 1L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MAJOR, 3L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MISCONDUCT, 8L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(102040001, 90L * EnumTime.SECOND.getTime());
            vConf.getValues().put(102040002, true);

            getFactory().create(vConf);

            vConf = new ConfigModel();

            vConf.setName("inline_hockey_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.INLINE_HOCKEY);
            vConf.setBlocked(true);

            // Preset 4 repeats the preset 3 penalty and interval values, but sets the timeout pad
            // count 100110021 to 0 and switches 103010010 off.
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MINOR, 1L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MAJOR, 3L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(INLINE_HOCKEY_PENALTIES_MISCONDUCT, 8L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100110021, 0);
            vConf.getValues().put(102040001, 90L * EnumTime.SECOND.getTime());
            vConf.getValues().put(102040002, true);
            vConf.getValues().put(103010010, false);

            getFactory().create(vConf);

            vConf = new ConfigModel();

            vConf.setName("inline_hockey_config_default_5");
            vConf.setCreated(false);
            vConf.setPosition(5);
            vConf.setTypeSport(EnumSport.INLINE_HOCKEY);
            vConf.setBlocked(true);

            // Preset 5 changes only the boolean 100010010 and leaves every other id unset.
            vConf.getValues().put(100010010, true);

            getFactory().create(vConf);
        }
    }

    @Override
    protected boolean isManagePlotStopOnPossession() {
        // Tells the parent that this sport handles the plot stop on possession.
        return true;
    }

    @Override
    public Long timeMaxPeriod(int period) {
        // No maximum is given for any period; null is returned whatever the period number.
        return null;
    }

    @Override
    public boolean addPenaltyTeam(EnumTypeTeam team, EnumTypePenaltyI typePen) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Every team penalty gets the minor duration (0 when the parameter is missing), whatever
        // typePen is, and passes -3 in the player position. Success only means that addPenalty
        // returned a chrono.
        return addPenalty(typePen, team, (long) parametersSport.getValueForParam(INLINE_HOCKEY_PENALTIES_MINOR, 0L), -3) != null;
    }

    /**
     * Blink duration for misconduct chronos, taken from the session parameters, or from
     * DEFAULT_INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME when the parameter is absent.
     */
    private long getDefaultIceHockeyBlinkPenaltyMiscondutTime() {
        ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return (Long) parametersSportDTO.getValueForParam(INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME, DEFAULT_INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME);
    }

    @Override
    public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
        // The cast accepts only EnumTypePenaltyIceHockey values; any other EnumTypePenaltyI
        // implementation raises a ClassCastException here.
        EnumTypePenaltyIceHockey typePen = (EnumTypePenaltyIceHockey) enumTypePenalty;
        boolean result = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Both durations fall back to 0 when the parameter is missing, so a missing value gives a
        // zero-length penalty rather than an error.
        long majorTime = (Long) parametersSport.getValueForParam(INLINE_HOCKEY_PENALTIES_MAJOR, 0L);
        long minorTime = (Long) parametersSport.getValueForParam(INLINE_HOCKEY_PENALTIES_MINOR, 0L);

        long penTime = 0L;
        // penTime starts at one minor and the switch below adds to it or replaces it. With minor 2
        // min and major 5 min: MINOR gives 2, MINOR_MINOR gives 4, MAJOR_MINOR gives 7 and MAJOR
        // gives 5. MISCONDUCT takes its own parameter instead.
        penTime += minorTime;

        // A minor+misconduct is stored as two chronos: a MINOR with the minor time, then a
        // MISCONDUCT. MINOR_MISCONDUCT itself is never passed to addPenalty.
        if (typePen.equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
            Chrono chronoPenMinor = addPenalty(EnumTypePenaltyIceHockey.MINOR, team, penTime, idPlayer);
            // Each later step runs only if the previous one worked; every failure except the last
            // one logs a warning, and result stays false.
            if (chronoPenMinor != null) {
                Chrono chronoPen = addPenalty(EnumTypePenaltyIceHockey.MISCONDUCT, team, (Long) parametersSport.getValueForParam(INLINE_HOCKEY_PENALTIES_MISCONDUCT, 60000L), idPlayer, false, true);
                if (chronoPen != null) {
                    // The misconduct must be deactivated before the link is added, so that it
                    // waits for the minor to run out instead of counting down at once.
                    if (chronoActionOn(chronoPen.getChronoName(), EnumChronoAction.DESACTIVATE)) {
                        // The ACTIVATE event at time 0 on the minor chrono targets the
                        // misconduct's id; playAllEventAtZero fires it when the minor reaches
                        // zero. chronoAddEvent returns -1 on failure.
                        if (-1 != chronoAddEvent(chronoPenMinor.getChronoName(), new EventChronoActionChrono(0L, EnumChronoAction.ACTIVATE, chronoPen.getIdChrono()))) {
                            // Adds a display-change event to the misconduct, keyed on the blink
                            // duration, that switches it to BLINK; result becomes true only if
                            // this last event is accepted.
                            if (-1 != chronoAddEvent(chronoPen.getChronoName(), new EventChronoChangeDisplay(getDefaultIceHockeyBlinkPenaltyMiscondutTime(), null, chronoPen.getIdChrono(), 0L, EnumBlink.BLINK))) {
                                result = true;
                            }
                        } else {
                            if (Log.service.ACTIVATE) {
                                Log.service.warn("Ajout impossible de l'évent d'activation de la MISCONDUCT qui va à la suite de la " + chronoPenMinor.getTypeChrono());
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
            // Types with no case here, such as MINOR, keep penTime at one minor duration.
            switch (typePen) {
                case MINOR_MINOR:
                    penTime += minorTime;
                    break;
                case MAJOR_MINOR:
                    penTime += majorTime;
                    break;
                case MAJOR:
                    penTime = majorTime;
                    break;
                case MISCONDUCT:
                    // The misconduct fallback is 60000, the same figure as
                    // DEFAULT_INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME.
                    penTime = (Long) parametersSport.getValueForParam(INLINE_HOCKEY_PENALTIES_MISCONDUCT, 60000L);
                    break;
            }

            // The four-argument addPenalty is used here, unlike the six-argument call in the
            // minor+misconduct path.
            Chrono chronoPen = addPenalty(typePen, team, penTime, idPlayer);
            if (chronoPen != null) {
                if (typePen.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
                    // A standalone misconduct gets the same BLINK event keyed on the blink time as
                    // the linked one above.
                    result = -1 != chronoAddEvent(chronoPen.getChronoName()
                            , new EventChronoChangeDisplay(getDefaultIceHockeyBlinkPenaltyMiscondutTime(), null, chronoPen.getIdChrono(), 0L, EnumBlink.BLINK));
                    // A misconduct that addPenalty created deactivated is chained behind another
                    // chrono of the same player. The chain is found from a preview of the team's
                    // penalties run with the last argument set to true.
                    if (chronoPen.getActive().equals(EnumChronoActive.DESACTIVATE)) {
                        List<PenaltyChronoObject> list = managePenalties(team, ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getListPenaltyGames(), true);
                        // Only tabState of the first element in the preview is searched for that
                        // player's other chrono.
                        if (list != null && !list.isEmpty()) {
                            Chrono chronoAt = getLastChronoOfTheSamePlayer(list.get(0).tabState, chronoPen);
                            if (chronoAt != null) {
                                boolean find = false;
                                // A chrono can start only one other chrono at zero: if it already
                                // holds an ACTIVATE event at time 0 for a different id, no new
                                // link is added and result keeps the outcome of the blink event.
                                for (EventChrono event : chronoAt.gethEventChrono().values()) {
                                    if ((event.getTimeEvent() == 0L) && (event instanceof EventChronoActionChrono)) {
                                        if ((((EventChronoActionChrono) event).getIdChrono() != chronoPen.getIdChrono()) && (((EventChronoActionChrono) event).getAction() == EnumChronoAction.ACTIVATE)) {
                                            find = true;
                                        }
                                    }
                                }
                                if (!find) {
                                    // When a link is added, its outcome replaces the blink event's
                                    // result.
                                    result = -1 != chronoAddEvent(chronoAt.getChronoName()
                                            , new EventChronoActionChrono(0L, EnumChronoAction.ACTIVATE, chronoPen.getIdChrono()));
                                }
                            }
                        }
                    }
                } else if (typePen.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
                    // For MAJOR_MINOR, the chrono starts as PENALTY_5 and this event switches it
                    // to PENALTY_1 at the minor time. With 5 + 2 minutes, it shows as PENALTY_5
                    // for the first five minutes and turns into PENALTY_1 when 2 minutes are left.
                    result = -1 != chronoAddEvent(chronoPen.getChronoName()
                            , new EventChronoChangeType(minorTime, EnumChronoType.PENALTY_1, chronoPen.getIdChrono()));
                } else {
                    // Any other type is a success as soon as addPenalty returns a chrono.
                    result = true;
                }
            }
        }
        if (Log.service.ACTIVATE) {
            // Dumps the state of every chrono after each addition, in both paths and on failure
            // too.
            Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + logInfoChrono());
        }
        return result;
    }

    /**
     * Scans the whole array and returns the last matching chrono, since a later match overwrites
     * an earlier one. It returns null for an empty array, and also when chronoToCompare has no
     * short number or has the PLAYER_TEAM marker.
     */
    private Chrono getLastChronoOfTheSamePlayer(Chrono[] lstState, Chrono chronoToCompare) {
        Chrono result = null;
        for (Chrono chrono : lstState) {
            // A match needs a non-null entry with a different id and the same player short number,
            // and neither side may be null or PLAYER_TEAM. This keeps team penalties from linking
            // to each other.
            if ((chrono != null) && (chrono.getIdChrono() != chronoToCompare.getIdChrono())
                    && (chrono.getPlayerShortNumber() != null) && (chrono.getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0)
                    && (chronoToCompare.getPlayerShortNumber() != null) && (chronoToCompare.getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0)
                    && (chrono.getPlayerShortNumber().compareTo(chronoToCompare.getPlayerShortNumber()) == 0)) {
                result = chrono;
            }
        }
        return result;
    }

    @Override
    protected boolean isMaxPenaltiesRunning(EnumTypePenaltyI enumTypePenalty, EnumTypeTeam typeTeam) {
        // les méconduites ne comptent pas dans le quota de pénalités simultanées
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT) || enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            return false;
        }
        // Every other type goes through the parent's limit check.
        return super.isMaxPenaltiesRunning(enumTypePenalty, typeTeam);
    }

    @Override
    public int getNumberActivatePenaltiesForATeam(EnumTypeTeam typeTeam, boolean addEndingPenalty) {
        int nb = 0;
        // Each penalty is looked up by chrono name in the session chrono map; a penalty whose
        // chrono is missing or not ACTIVATE is not counted.
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getListPenaltyGames()) {
            Chrono chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(penaltyGame.getChronoNamePenalty());
            if (chronoPen != null && chronoPen.getActive().equals(EnumChronoActive.ACTIVATE)) {
                // MISCONDUCT and MINOR_MISCONDUCT chronos are never counted, which matches how
                // isMaxPenaltiesRunning leaves them out of the quota.
                if (!penaltyGame.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT) && !penaltyGame.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
                    // With addEndingPenalty set, an active chrono at 0 still counts; without it,
                    // only chronos with a value above 0 count. For example, two active minors at
                    // 0:45 and 0:00 give 2 or 1.
                    if (addEndingPenalty) {
                        nb++;
                    } else if (chronoPen.getValue() > 0) {
                        nb++;
                    }
                }
            }
        }
        return nb;
    }

    @Override
    boolean removePenaltyCompleted(EnumTypeTeam typeTeam, List<PenaltyGame> penaltyGameList, boolean updateFromHard) {
        // The parent only ever sees standard penalties here, so completed misconducts are never
        // removed by this path.
        List<PenaltyGame> list = new ArrayList<>();
        for (PenaltyGame p : penaltyGameList) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT) && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                list.add(p);
            }
        }
        return super.removePenaltyCompleted(typeTeam, list, updateFromHard);
    }

    /**
     * Permet de gérer les pénalités
     *
     * @param enumTypeTeam : type de l'équipe à laquelle on doit gérer les pénalités
     * @param penaltyList :        pénalités à gérer
     * @param mapChrono    : liste des chronos à mettre à jour dans le cas où on veut effectuer une
     *                     préprogrammation. Attention de ne pas détruire cette map.
     * @param casper       : true = préprogrammation / false : application des changements (actions sur la console)
     * @return list objet contenant les informations relatives au(x) chronos de pénalités qui viennent
     * d'être mis à jour dans la méthode ainsi que l'état des pénalités.
     */
    @Override
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> penaltyList, Map<String, Chrono> mapChrono, boolean casper) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Per-player management is read once and applied to both groups; it defaults to false when
        // the parameter is absent.
        boolean gestionPenParJoueur = (boolean) parametersSport.getValueForParam(103010003, false);

        List<PenaltyGame> list = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();

        List<PenaltyChronoObject> listAll = new ArrayList<>();

        // MISCONDUCT and MINOR_MISCONDUCT go to listPen10 and every other type goes to list; each
        // group is then worked out on its own by the parent overload.
        for (PenaltyGame p : penaltyList) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT) && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                list.add(p);
            } else {
                listPen10.add(p);
            }
        }
        if (!list.isEmpty()) {
            // Standard penalties are grouped under EnumTypePenalty.DEFAULT, so they compete for
            // the standard display lines and the power-play limit.
            List<PenaltyChronoObject> listPenNormal = managePenalties(enumTypeTeam, list, mapChrono, gestionPenParJoueur, EnumTypePenalty.DEFAULT, casper);
            if (Log.service.ACTIVATE) {
                // The log is built only when service logging is on, because
                // generateLogStatePenalty walks the whole result.
                Log.service.debug("Prévisualisation de l'état des pénalités STANDARD programmées : " + (casper ? "[CASPER MODE]" : "") + "\n" + generateLogStatePenalty(listPenNormal, casper));
            }
            if (listPenNormal != null) {
                listAll.addAll(listPenNormal);
            }
        }
        if (!listPen10.isEmpty()) {
            // Misconducts are grouped under MISCONDUCT, which gives them unlimited simultaneous
            // starts, two lines and the PEN_10 displays through the overrides below.
            List<PenaltyChronoObject> listPenTen = managePenalties(enumTypeTeam, listPen10, mapChrono, gestionPenParJoueur, EnumTypePenaltyIceHockey.MISCONDUCT, casper);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation de l'état des pénalités MECONDUITE programmées : " + (casper ? "[CASPER MODE]" : "") + "\n" + generateLogStatePenalty(listPenTen, casper));
            }
            if (listPenTen != null) {
                listAll.addAll(listPenTen);
            }
        }
        // Standard results come first, then misconduct results. An empty group or a null result
        // adds nothing, so the method returns an empty list rather than null.
        return listAll;
    }

    @Override
    protected int getNumberMaxPenaltyStartForATeam(EnumTypePenaltyI currentGestion) {
        // Misconduct groups have no cap on simultaneous starts.
        if (EnumTypePenaltyIceHockey.MISCONDUCT.equals(currentGestion) || EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(currentGestion)) {
            return Integer.MAX_VALUE;
        }
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The power-play setting defaults to 2 when absent, and a stored 0 is read as no limit
        // (Integer.MAX_VALUE).
        Integer nbMaxPenaltiesSimultaneously = (Integer) parametersSport.getValueForParam(103010014, 2);
        if (nbMaxPenaltiesSimultaneously == 0) {
            nbMaxPenaltiesSimultaneously = Integer.MAX_VALUE;
        }
        return nbMaxPenaltiesSimultaneously;
    }

    @Override
    protected boolean isUpPenalties() {
        // Tells the parent that penalties in this sport do not count upwards.
        return false;
    }

    @Override
    protected EnumDisplay getFirstEnumChronoDisplayPenaltyFree(EnumTypePenaltyI typePenaltyI, List<EnumDisplay> listDisplayEversUsed, EnumTypeTeam enumTypeTeam) {
        EnumDisplay ret = null;
        int numberPenalty = 1;
        if (EnumTypePenaltyIceHockey.MISCONDUCT.equals(typePenaltyI) || EnumTypePenaltyIceHockey.MINOR_MISCONDUCT.equals(typePenaltyI)) {
            if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
                // With L1 already used, the first pass resets ret to null and moves to 2, and the
                // second pass returns L2. With both used, pass 3 leaves AFF_AUCUN_AFFICHAGE, which
                // is not null and ends the loop. A null list returns L1.
                while (ret == null) {
                    ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
                    if (numberPenalty == 1) {
                        ret = EnumDisplay.AFF_PEN_10_L1;
                    } else if (numberPenalty == 2) {
                        ret = EnumDisplay.AFF_PEN_10_L2;
                    }
                    if (!ret.equals(EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
                        if (listDisplayEversUsed != null && listDisplayEversUsed.contains(ret)) {
                            ret = null;
                            numberPenalty++;
                        }
                    }
                }
            } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
                // Same search over the guest displays V1 and V2. A team that is neither HOME nor
                // GUEST skips both loops and gets null.
                while (ret == null) {
                    ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
                    if (numberPenalty == 1) {
                        ret = EnumDisplay.AFF_PEN_10_V1;
                    } else if (numberPenalty == 2) {
                        ret = EnumDisplay.AFF_PEN_10_V2;
                    }
                    if (!ret.equals(EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
                        if (listDisplayEversUsed != null && listDisplayEversUsed.contains(ret)) {
                            ret = null;
                            numberPenalty++;
                        }
                    }
                }
            }
        } else {
            // Standard penalties use the parent's display allocation.
            ret = super.getFirstEnumChronoDisplayPenaltyFree(typePenaltyI, listDisplayEversUsed, enumTypeTeam);
        }
        return ret;
    }

    @Override
    protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
        // Types that are not mapped below fall back to NOT_USED.
        EnumChronoType type = EnumChronoType.NOT_USED;
        if (enumTypePenalty instanceof EnumTypePenaltyIceHockey) {
            // Each ice hockey type gets its own chrono type. deleteChronoPenalty relies on
            // PENALTY_3 to recognise a misconduct, and changeChronoPenaltyValue and
            // changeChronoPenalty switch MAJOR_MINOR between PENALTY_5 and PENALTY_1.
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
            }
            return type;
        } else {
            // Of the team penalties, only Team.MINOR maps to PENALTY_1; any other team value gets
            // NOT_USED rather than the parent's mapping.
            if (enumTypePenalty instanceof EnumTypePenaltyIceHockey.Team) {
                if (enumTypePenalty == EnumTypePenaltyIceHockey.Team.MINOR) {
                    type = EnumChronoType.PENALTY_1;
                }
                return type;
            } else {
                return super.getTypeChronoForPenalty(enumTypePenalty);
            }
        }
    }

    @Override
    public long getDurationMaintainTimeForPenalty(EnumTypePenaltyI enumTypePenalty) {
        // A misconduct has no maintain time. MINOR_MISCONDUCT and all other types use the parent's
        // duration.
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            return 0L;
        }
        return super.getDurationMaintainTimeForPenalty(enumTypePenalty);
    }

    // Active les pénalités 10' déclenchées à zéro par ce chrono de pénalité
    @Override
    boolean playAllEventAtZero(Chrono chronoPenalty, Map<String, Chrono> mapChrono) {
        // Only events at time 0 that ACTIVATE a chrono other than chronoPenalty are handled here.
        boolean result = true;
        List<Integer> list = new ArrayList<>();
        for (EventChrono event : chronoPenalty.gethEventChrono().values()) {
            if ((event.getTimeEvent() == 0L) && (event instanceof EventChronoActionChrono)) {
                if ((((EventChronoActionChrono) event).getIdChrono() != chronoPenalty.getIdChrono()) && (((EventChronoActionChrono) event).getAction() == EnumChronoAction.ACTIVATE)) {
                    Chrono chronoPen10 = null;
                    // A non-null mapChrono means a preview: the target is looked up in that map
                    // and only its active flag changes. Otherwise the session map is searched and
                    // the chrono is activated for real.
                    if (mapChrono != null) {
                        chronoPen10 = findChronoById(mapChrono, ((EventChronoActionChrono) event).getIdChrono());
                    } else {
                        chronoPen10 = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), ((EventChronoActionChrono) event).getIdChrono());
                    }
                    if (chronoPen10 != null) {
                        if (mapChrono != null) {
                            // The preview entry is fetched again by name from mapChrono, so the
                            // flag is set on the map's own object.
                            mapChrono.get(chronoPen10.getChronoName()).setActive(EnumChronoActive.ACTIVATE);
                            result = true;
                        } else {
                            result = chronoActionOn(chronoPen10.getChronoName(), EnumChronoAction.ACTIVATE);
                        }
                    }
                }
            }
        }
        if (!list.isEmpty()) {
            if (mapChrono != null) {
                updateChronoListFromHard(list, false);
            }
        }
        // && short-circuits, so the parent's handling of the zero events runs only when result is
        // still true.
        return result && super.playAllEventAtZero(chronoPenalty, mapChrono);
    }

    @Override
    boolean changeChronoPenaltyValue(Chrono chronoPenalty, long newTimePenalty, EnumTypePenaltyI enumTypePenalty) {
        // A null chrono is rejected before any parameter is read.
        if (chronoPenalty == null) {
            return false;
        }
        boolean updatePenalty = true;
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            long blinkTime = (Long) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME, DEFAULT_INLINE_HOCKEY_BLINK_PENALTY_MISCONDUT_TIME);
            long oldValue = chronoPenalty.getValue();
            // True when the blink time lies between the old and new values, ends included. With a
            // 60 s blink: 90→45 s sets BLINK, 45→120 s sets DONT_BLINK, and 120→90 s leaves the
            // display alone.
            if ((blinkTime >= newTimePenalty || blinkTime >= oldValue)
                    && (blinkTime <= newTimePenalty || blinkTime <= oldValue)) {
                if (newTimePenalty <= blinkTime) {
                    updatePenalty = chronoSetAffichage(chronoPenalty, chronoPenalty.getDisplay(), EnumBlink.BLINK);
                } else if (chronoPenalty.getValue() <= blinkTime) {
                    updatePenalty = chronoSetAffichage(chronoPenalty, chronoPenalty.getDisplay(), EnumBlink.DONT_BLINK);
                }
            }
            // The time change is applied in every misconduct case, and a failed display change
            // still makes the result false.
            updatePenalty &= chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
        } else if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
            long minorTime = (Long) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(INLINE_HOCKEY_PENALTIES_MINOR, 0L);
            long oldValue = chronoPenalty.getValue();
            // A MAJOR_MINOR that crosses the minor duration is retyped by hand. With minor 2 min,
            // 3:00→1:30 becomes PENALTY_1, and changeChronoPenalty then drops its change-type
            // event because it was called with MAJOR_MINOR.
            if (oldValue > minorTime && newTimePenalty <= minorTime) {
                chronoPenalty.setValue(newTimePenalty);
                chronoPenalty.setTypeChrono(EnumChronoType.PENALTY_1);
                updatePenalty = changeChronoPenalty(chronoPenalty, true, EnumTypePenaltyIceHockey.MAJOR_MINOR);
            } else if (oldValue <= minorTime && newTimePenalty > minorTime) {
                chronoPenalty.setValue(newTimePenalty);
                chronoPenalty.setTypeChrono(EnumChronoType.PENALTY_5);
                updatePenalty = changeChronoPenalty(chronoPenalty, true, EnumTypePenaltyIceHockey.MINOR);
                // The MINOR-to-PENALTY_1 change-type event is put back if the way down removed it.
                updatePenalty &= restoreChangeTypeEvent(chronoPenalty, minorTime);
            } else {
                // A change that stays on one side of the minor duration only updates the time.
                updatePenalty = chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
            }
        } else {
            // All other penalty types only have their time changed.
            updatePenalty = chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
        }
        return updatePenalty;
    }

    @Override
    protected boolean changeChronoPenalty(Chrono chronoPen, boolean changeChronoValue, EnumTypePenaltyI oldEnumTypePenalty) {
        boolean checkin = true;
        if (oldEnumTypePenalty.equals(EnumTypePenaltyIceHockey.MAJOR_MINOR)) {
            // Removes the change-type event only when the penalty was MAJOR_MINOR and the chrono
            // is no longer PENALTY_5, meaning it has already been retyped to the minor.
            if (!getTypeChronoForPenalty(EnumTypePenaltyIceHockey.MAJOR_MINOR).equals(chronoPen.getTypeChrono())) {
                for (Map.Entry<Integer, EventChrono> eventChronoEntry : chronoPen.gethEventChrono().entrySet()) {
                    if (eventChronoEntry.getValue().getEventType().equals(EnumChronoEventType.CHANGE_TYPE_CHRONO)) {
                        // Only the first CHANGE_TYPE_CHRONO event found is removed. If none
                        // exists, checkin stays true.
                        checkin = chronoRemoveEvent(chronoPen.getChronoName(), eventChronoEntry.getKey());
                        break;
                    }
                }
            }
        }
        // The parent runs only when the removal worked.
        return checkin && super.changeChronoPenalty(chronoPen, changeChronoValue, oldEnumTypePenalty);
    }

    @Override
    EnumDisplay getPenaltyDisplayOfLine(int idLine, EnumTypeTeam enumTypeTeam, EnumTypePenaltyI enumTypePenalty) {
        if (enumTypePenalty.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            EnumDisplay ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
            if (idLine == 1) {
                ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ? EnumDisplay.AFF_PEN_10_L1 : EnumDisplay.AFF_PEN_10_V1;
            } else if (idLine == 2) {
                ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ? EnumDisplay.AFF_PEN_10_L2 : EnumDisplay.AFF_PEN_10_V2;
            }
            return ret;
        }
        return super.getPenaltyDisplayOfLine(idLine, enumTypeTeam, enumTypePenalty);
    }

    @Override
    protected boolean manageDeletePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> listPenDelete, List<String> listChronoNameToRemove) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Boolean gestionPenParJoueurB = (Boolean) parametersSport.getValueForParam(103010003, false);
        // A stored null is read as false, so the boolean cannot fail on unboxing.
        boolean gestionPenParJoueur = gestionPenParJoueurB != null && gestionPenParJoueurB;

        boolean ret = true;

        List<PenaltyGame> list = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();

        // Partitions the team's current penalties and the deletions into the same standard and
        // misconduct groups as managePenalties, so each group is previewed against its own
        // deletions.
        for (PenaltyGame p : ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames()) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT) && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                list.add(p);
            } else {
                listPen10.add(p);
            }
        }

        List<PenaltyGame> listToDelete = new ArrayList<>();
        List<PenaltyGame> listPen10ToDelete = new ArrayList<>();
        for (PenaltyGame p : listPenDelete) {
            if (!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT) && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)) {
                listToDelete.add(p);
            } else {
                listPen10ToDelete.add(p);
            }
        }

        if (!list.isEmpty()) {
            // Previews the standard group with the last argument set to true. The chrono reported
            // at index 1 is handed to manageDeletePenalty only when its name is among the chronos
            // being removed.
            List<PenaltyChronoObject> listPenChronoObjectList = managePenalties(enumTypeTeam, list, gestionPenParJoueur, EnumTypePenalty.DEFAULT, true);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation des pénalités suite à la suppression de certaines\n" + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            if (listPenChronoObjectList.get(1) != null && listPenChronoObjectList.get(1).chronoAction != null) {
                if (listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName())) {
                    ret = manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction, listToDelete);
                }
            }
        }
        if (!listPen10.isEmpty()) {
            // The misconduct group is previewed the same way, and its result is ANDed with the
            // standard one.
            List<PenaltyChronoObject> listPenChronoObjectList = managePenalties(enumTypeTeam, listPen10, gestionPenParJoueur, EnumTypePenaltyIceHockey.MISCONDUCT, true);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation des pénalités MISCONDUCT suite à la suppression de certaines\n" + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            if (listPenChronoObjectList.get(1) != null && listPenChronoObjectList.get(1).chronoAction != null) {
                if (listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName())) {
                    ret &= manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction, listPen10ToDelete);
                }
            }
        }

        return ret;
    }

    @Override
    protected int getPenaltyLineVisibleByTeam(EnumTypePenaltyI currentGestion) {
        if (currentGestion.equals(EnumTypePenaltyIceHockey.MISCONDUCT)) {
            // Misconducts have exactly two display lines per team, matching the L1/L2 and V1/V2
            // displays allocated above.
            return 2;
        }
        return super.getPenaltyLineVisibleByTeam(currentGestion);
    }

    @Override
    protected boolean deleteChronoPenalty(Chrono chronoPenaltyToDelete) {
        boolean actionOk = true;
        if(chronoPenaltyToDelete != null){
            // Before deleting, any misconduct (PENALTY_3, same team) that this chrono would have
            // started at zero is activated, so a misconduct waiting behind a deleted minor still
            // runs.
            for (EventChrono eventChrono : chronoPenaltyToDelete.gethEventChrono().values()) {
                if(eventChrono.getTimeEvent() == 0L && eventChrono.getEventType().equals(EnumChronoEventType.ACTION_CHRONO) && eventChrono instanceof EventChronoActionChrono){
                    // Chronos with no team skip the activation.
                    if(chronoPenaltyToDelete.getEnumTypeTeam() != null){
                        EventChronoActionChrono eventChronoActionChrono = (EventChronoActionChrono)eventChrono;
                        if(eventChronoActionChrono.getAction().equals(EnumChronoAction.ACTIVATE) && eventChronoActionChrono.getIdChrono() != chronoPenaltyToDelete.getIdChrono()){
                            Chrono chronoPen10 = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoActionChrono.getIdChrono());
                            if(chronoPen10 != null && chronoPen10.getEnumTypeTeam().equals(chronoPenaltyToDelete.getEnumTypeTeam()) && chronoPen10.getTypeChrono().equals(EnumChronoType.PENALTY_3)){
                                actionOk &= chronoActionOn(chronoPen10.getChronoName(), EnumChronoAction.ACTIVATE);
                            }
                        }
                    }
                }
            }
        }
        // chronoDelete is evaluated first, so deletion is attempted even when an activation
        // failed; both must succeed for true.
        return chronoDelete(chronoPenaltyToDelete) && actionOk;
    }

    @Override
    protected boolean isManageActivatePenalty(EnumTypePenaltyI currentGestion) {
        // Misconducts are left out of the parent's activation handling; they are started by the
        // zero-time links instead. A null type and MINOR_MISCONDUCT use the parent's rule.
        if(currentGestion != null && currentGestion.equals(EnumTypePenaltyIceHockey.MISCONDUCT)){
            return false;
        } else {
            return super.isManageActivatePenalty(currentGestion);
        }
    }

    @Override
    boolean updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam enumTypeTeam, long diffTime) {
        List<PenaltyGame> listPen = new ArrayList<>();
        List<PenaltyGame> listPen10 = new ArrayList<>();
        // Uses the same standard/misconduct split as managePenalties, so each group is shifted by
        // diffTime under its own group type.
        for(PenaltyGame p : ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames()){
            if(!p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MISCONDUCT) && !p.getEnumTypePenalty().equals(EnumTypePenaltyIceHockey.MINOR_MISCONDUCT)){
                listPen.add(p);
            } else {
                listPen10.add(p);
            }
        }
        // Both groups are updated in separate statements before the results are combined, so a
        // failure in one does not skip the other.
        boolean standard = updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam, diffTime, listPen, EnumTypePenalty.DEFAULT);
        boolean misconduct = updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam, diffTime, listPen10, EnumTypePenaltyIceHockey.MISCONDUCT);
        return standard && misconduct;
    }

    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
        // On ôte les temps de pénalités du listing des paramètres ayant été modifiés
        List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
        // Integer.valueOf makes List.remove take the value rather than an index; a plain int would
        // remove by position. Each call removes only the first occurrence.
        listParamsChanged.remove(Integer.valueOf(INLINE_HOCKEY_PENALTIES_MINOR));
        listParamsChanged.remove(Integer.valueOf(INLINE_HOCKEY_PENALTIES_MAJOR));
        listParamsChanged.remove(Integer.valueOf(INLINE_HOCKEY_PENALTIES_MISCONDUCT));
        // The trimmed copy is written back before the parent runs, so the parent does not see
        // changes to the three penalty durations.
        eventService.setListParamChanged(listParamsChanged);

        super.configChanged(eventService, isGameStarted);
    }

}
