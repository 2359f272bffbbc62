/*
 * Supplies the basketball rules to the shared basketball base class through a single INSTANCE: the
 * tree of tunable parameters, six preset configurations, and the per-period durations and LED
 * settings that the base class asks for. Scoreboard start-up reads the session parameters, then
 * starts either the before-game chrono or the game chronos, and then sets up teams and game
 * behaviour. An extra countdown chrono keyed "B_GAMING" lives in the session chrono map next to
 * the other chronos. watchGamingInit must run first to create it, because the action, reinit and
 * klaxon methods return or do nothing while it is absent. All state is reached through
 * ServiceFacade.INSTANCE's session service, so every method reads the parameters of the match
 * currently loaded.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.BasketballBreakGamingDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;

import java.util.HashMap;

/**
 * Gestion du contenu fonctionnel d'un match de basketball.
 */
public class BasketballServiceImpl extends BasketballGlobalServiceImpl implements BasketballService {

    // ------------------------------------------------------------------------------------
    // Constantes de classe.
    // ------------------------------------------------------------------------------------

    /** L'accès unique au service. */
    public static final BasketballServiceImpl INSTANCE = new BasketballServiceImpl();

    // ------------------------------------------------------------------------------------
    // Constructeur de la classe.
    // ------------------------------------------------------------------------------------

    /**
     * Constructeur A NE PAS UTILISER (principe de singleton).
     */
    protected BasketballServiceImpl() {
        // The parent constructor runs first, so the lists filled below already exist when the ids
        // are appended.
        super();
        // This version string is the label this service reports for the basketball module. It is
        // kept exactly as written.
        this.version = "3.0D03";
        // Team rosters for this sport are bounded from 4 up to 15 players. The base class uses
        // these two fields as its limits.
        this.nbPlayerMin = 4;
        this.nbPlayerMax = 15;

        // Ajout des paramètres à afficher (Longs).
        this.listParamUsedLong.add(BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD);
        // The end-of-game red LED duration is one of the ids marked as long values. It sits next
        // to the end-of-period red and yellow durations and the watch-break time, and all of them
        // are time fields in the model.
        this.listParamUsedLong.add(BASKETBALL_PRM_LED_RED_DURATION_END_GAME);
        this.listParamUsedLong.add(BASKETBALL_PRM_LED_YELLOW_DURATION_END_PERIOD);
        this.listParamUsedLong.add(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_TIME);

        // Ajout des paramètres à ne pas utiliser.
        this.listParamNotUseOrNotDevelop.add(BASKETBALL_PRM_VARIOUS_REFEREE_WHISTLE);
        // The three-points event and the two other event booleans (100070001, 100070002) join the
        // referee whistle here. All four are still declared in the parameter tree, and preset 6
        // sets them.
        this.listParamNotUseOrNotDevelop.add(BASKETBALL_PRM_EVENT_THREE_POINTS);
        this.listParamNotUseOrNotDevelop.add(100070001);
        this.listParamNotUseOrNotDevelop.add(100070002);
        // The match sub-group field 100010003 is declared with getEnable in the model but is also
        // listed here. The base class decides what a listed id means.
        this.listParamNotUseOrNotDevelop.add(100010003);

        // 100060002 belongs to the keys sub-group and is listed the same way as the ids above.
        this.listParamNotUseOrNotDevelop.add(100060002);

    }

    // ------------------------------------------------------------------------------------
    // Implémentation des methodes communes entre les modules.
    // ------------------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built once on the first call and cached in parameterModel. Later calls skip
        // the builder and only convert the cached root.
        if (this.parameterModel == null) {
            // The builder keeps a current-group cursor. Every startSubGroup must be matched by an
            // endSubGroup, or the fields that follow end up in the wrong group. The rest-time
            // group holds both klaxon sub-groups, the fouls group holds the foul-total sub-group,
            // the time-outs group holds its counters and klaxon sub-groups, and the LEDs group
            // holds the red and yellow groups.
            GroupBuilder builderDefault = GroupBuilder.get();
            // Fields whose enable flag is computed by getEnable(id, default) take their enabled
            // state from the base class for that id. The other fields pass a fixed EnumTypeUser.
            // The trailing integers on some fields (1 to 5) are passed through to the builder as
            // given.
            builderDefault
                // Avant match.
                .startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 60L * EnumTime.MINUTE.getTime(), 60L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090012, "", 3L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            90L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "", EnumTime.MINUTE.getTime() + 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                .endSubGroup()

                // Match.
                .startSubGroup(100010000, "{MATCH}")
                .addIntegerField(100010001, "", 4, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                .addTimeField(100010002, "", 10L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class),
                        EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, getEnable(100010003, EnumTypeUser.USER)).addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(),
                        EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER).addBooleanField(100010020, "", true,
                                false, EnumTypeUser.NONE, EnumTypeUser.NONE).addBooleanField(100010022, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup()

                // Prolongation.
                .startSubGroup(100020000, "{PROLONGATION}")
                .addIntegerField(100020002, "", 9, 1, 99, 1, true).addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true).addTimeField(100020004, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                .endSubGroup()

                // Temps de repos.
                .startSubGroup(100030000, "{TEMPS REPOS")
                .addTimeField(100030001, "", 15L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, true).addTimeField(100030002, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(),
                                EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true).addTimeField(100030003, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10L * EnumTime.MINUTE.getTime(),
                                        EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER).addBooleanField(100030005, "pouvoir corriger temps repos", true, false,
                                                EnumTypeUser.NONE, EnumTypeUser.NONE).addBooleanField(100030004, "le temps de repos démarre tout de suite", true, true, EnumTypeUser.USER, EnumTypeUser.USER)

                // Utilisation Klaxon avant reprise.
                .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                .addTimeField(100030011, "", 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE).addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 300L * EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER).addTimeField(100030013, "", 2L * EnumTime.SECOND.getTime(),
                                        EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addBooleanField(100030014, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup()

                // Utilisation Klaxon fin de repos.
                .startSubGroup(100030020, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                .addTimeField(100030022, "", 0L, EnumTime.SECOND.getTime(), 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                .addBooleanField(100030024, "", false, true)
                .endSubGroup()
                .endSubGroup()

                // Possession.
                .startSubGroup(102020000, "{POSSESSION}")
                .addTimeField(102020001, "", 24L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER)).addTimeField(102020002, "", 14L * EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020002, EnumTypeUser.USER))
                .addTimeField(102020003, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))
                .addBooleanField(102020007, "", false, true, EnumTypeUser.NONE, getEnable(102020007, EnumTypeUser.NONE)).addBooleanField(102020004, "", false, true, EnumTypeUser.USER, getEnable(102020004, EnumTypeUser.USER))
                .addBooleanField(102020005, "", false, true, EnumTypeUser.USER, getEnable(102020005, EnumTypeUser.USER))
                .addBooleanField(102020006, "", false, true, EnumTypeUser.USER, getEnable(102020006, EnumTypeUser.USER), 4).addBooleanField(102020009, "", true, true, EnumTypeUser.USER, getEnable(102020009, EnumTypeUser.USER)).endSubGroup()

                // Fautes. (individuelles)
                .startSubGroup(102010000, "{FAUTES}")
                .addBooleanField(102010001, "", false, true)
                .addIntegerField(102010002, "", 0, 5, 1, 9, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                .addBooleanField(102010004, "", true, true)
                .addBooleanField(102010003, "", false, true)

                // Cumul fautes.
                .startSubGroup(102010010, "{CUMUL FAUTES}", EnumTypeUser.USER, true).addIntegerField(102010011, "", 5, 1, 9, 1, true, EnumTypeUser.USER, getEnable(102010011, EnumTypeUser.USER))
                .addIntegerField(102010012, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true)
                .addBooleanField(102010013, "Gestion du plot rouge sur les fautes", false, true, EnumTypeUser.USER, getEnable(102010013, EnumTypeUser.USER)).endSubGroup().endSubGroup()

                // Temps mort(s).
                .startSubGroup(100110000, "TEMPS MORTS")
                .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true).addIntegerField(100110021, "", 3, 1, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER).addIntegerField(100110022, "",
                        EnumSportRAZ.HALFTIME.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                .addTimeField(100110002, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
                .endSubGroup().addTimeField(100110003, "", 0L, 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, true)
                .addTimeField(100110012, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                .addBooleanField(100110014, "", false, true).addBooleanField(100110015, "", false, false).endSubGroup()
                .addBooleanField(100110016, "", false, true).endSubGroup()

                // Signaux des leds RED et YELLOW.
                .startSubGroup(BASKETBALL_GRP_LED, "{LEDs}", EnumTypeUser.USER)
                .startSubGroup(BASKETBALL_GRP_LED_RED, "{LEDs RED}", EnumTypeUser.USER).addBooleanField(BASKETBALL_PRM_LED_RED_END_POSSESSION, "", false, true, EnumTypeUser.USER,
                        getEnable(BASKETBALL_PRM_LED_RED_END_POSSESSION, EnumTypeUser.USER)).addTimeField(BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD, "", 0L, EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), 9L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER, 5)
                .addTimeField(BASKETBALL_PRM_LED_RED_DURATION_END_GAME, "", 0L, EnumTime.MINUTE.getTime(), 10L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true,
                        EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup().startSubGroup(BASKETBALL_GRP_LED_YELLOW, "{LEDs Yellow}", EnumTypeUser.USER).addBooleanField(BASKETBALL_PRM_LED_YELLOW_END_POSSESSION, "", false, true,
                        EnumTypeUser.USER, getEnable(BASKETBALL_PRM_LED_YELLOW_END_POSSESSION, EnumTypeUser.USER)).addTimeField(BASKETBALL_PRM_LED_YELLOW_DURATION_END_PERIOD, "", 0L, EnumTime.SECOND.getTime(),
                                EnumTime.SECOND.getTime(), 9L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER,
                                getEnable(BASKETBALL_PRM_LED_YELLOW_DURATION_END_PERIOD, EnumTypeUser.USER))
                .endSubGroup().endSubGroup()

                // Divers.
                .startSubGroup(100040000, "{DIVERS}").addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER).addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                .addBooleanField(BASKETBALL_PRM_VARIOUS_REFEREE_WHISTLE, "", false, true, EnumTypeUser.NONE, getEnable(BASKETBALL_PRM_VARIOUS_REFEREE_WHISTLE, EnumTypeUser.NONE))
                .addBooleanField(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME, "", false, true, EnumTypeUser.USER, getEnable(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME, EnumTypeUser.USER))
                .startSubGroup(BASKETBALL_GRP_VARIOUS_WATCH_BREAK_GAME, "{JEU INTERPERIOD}", EnumTypeUser.NONE)
                .addTimeField(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_TIME, "", 0L, 0L, 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addBooleanField(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_KLAXON, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .endSubGroup()
                .endSubGroup()

                // Evenements.
                .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE).addBooleanField(BASKETBALL_PRM_EVENT_THREE_POINTS, "", false, true, EnumTypeUser.NONE, getEnable(BASKETBALL_PRM_EVENT_THREE_POINTS, EnumTypeUser.USER)).addBooleanField(100070001, "", false, true, EnumTypeUser.NONE, getEnable(100070001, EnumTypeUser.USER))
                .addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, getEnable(100070002, EnumTypeUser.USER)).endSubGroup()

                // Touches.
                .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE).addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
                .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE)).addBooleanField(100060002, "", false, true, EnumTypeUser.NONE, getEnable(100060002, EnumTypeUser.NONE))
                .addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(100060003, EnumTypeUser.NONE)).addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                .endSubGroup()

                // Klaxon.
                .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE,
                        EnumTypeUser.NONE)
                .addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE,
                        EnumTypeUser.NONE)
                .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE,
                        EnumTypeUser.NONE)
                .addTimeField(100080004, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE,
                        EnumTypeUser.NONE)
                .endSubGroup();

            // getRoot is read only after the whole chain has closed every sub-group, so the cached
            // tree is complete.
            this.parameterModel = builderDefault.getRoot();
        }
        // Callers receive what convertedGroupParameterModel makes from the cached tree, not the
        // cached field itself.
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    // ------------------------------------------------------------------------------------
    // Implémentation des methodes communes entre les sports.
    // ------------------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public Integer getDefaultHdmi() {
        // The default display is found by its layout name within the basketball layouts. The id
        // returned is whatever the layout service holds for that name.
        return ServiceFacade.INSTANCE.getDisplayLayoutService().getDisplayLayoutIdByName("lyt_basketball_default_1", EnumSport.BASKETBALL);
    }

    /** {@inheritDoc} */
    @Override
    public void initialisationConfigModel() {
        // Presets are seeded only while no basketball configuration exists yet. Calling this again
        // after seeding creates nothing, so the six entries are never duplicated.
        if (!isConfModel(EnumSport.BASKETBALL)) {
            // Each preset sets only the ids listed in its values map. Created is false, the
            // position gives the order from 1 to 6, and both team ids are Integer.MIN_VALUE.
            ConfigModel vConf = new ConfigModel();
            vConf.setName("basketball_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.BASKETBALL);
            // Presets 1, 5 and 6 are created blocked, and presets 2, 3 and 4 are not.
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            // The first preset changes little from the model. It sets the two before-game klaxon
            // times to 0 and the before-game klaxon boolean to false, and it turns the time-out
            // klaxon boolean 100110014 on.
            vConf.getValues().put(100090012, 0L);
            vConf.getValues().put(100090013, 0L);
            vConf.getValues().put(100090011, false);
            vConf.getValues().put(100110014, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // The factory stores the preset. The variable is then pointed at a new ConfigModel, so
            // no two presets share an object or a values map.
            this.getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("basketball_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.BASKETBALL);
            vConf.setBlocked(false);
            vConf.setValues(new HashMap<>());
            // Preset 2 plays 2 periods of 20 minutes. It sets the rest field 100030002 to 0 and
            // the foul-total limit to 8, and resets that total at HALFTIME instead of the model's
            // PERIOD.
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 20L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100090012, 0L);
            vConf.getValues().put(100090013, 0L);
            vConf.getValues().put(100090011, false);
            vConf.getValues().put(100030002, 0L);
            vConf.getValues().put(102010011, 8);
            vConf.getValues().put(102010012, EnumSportRAZ.HALFTIME.getId());
            vConf.getValues().put(100110014, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // Preset 2 is stored here. The next ConfigModel starts with an empty values map.
            this.getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("basketball_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.BASKETBALL);
            vConf.setBlocked(false);
            vConf.setValues(new HashMap<>());
            // Preset 3 plays 6 periods of 4 minutes with 4-minute overtimes. It sets all three
            // possession times to 0.
            vConf.getValues().put(100010001, 6);
            vConf.getValues().put(100010002, 4L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100090012, 0L);
            vConf.getValues().put(100090013, 0L);
            vConf.getValues().put(100090011, false);
            // 100020003 is the overtime period time that getTimeForPeriod returns once the period
            // number exceeds the period count. With 6 periods, period 7 lasts these 4 minutes.
            vConf.getValues().put(100020003, 4L * EnumTime.MINUTE.getTime());
            // The three possession time fields are zeroed for this preset, and preset 4 does the
            // same.
            vConf.getValues().put(102020001, 0L);
            vConf.getValues().put(102020002, 0L);
            vConf.getValues().put(102020003, 0L);
            vConf.getValues().put(100110014, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // Preset 3 is stored here.
            this.getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("basketball_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.BASKETBALL);
            vConf.setBlocked(false);
            vConf.setValues(new HashMap<>());
            // Preset 4 keeps the model's period count and sets only the period length to 8
            // minutes, besides zeroing the possession and before-game klaxon times.
            vConf.getValues().put(100010002, 8L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100090012, 0L);
            vConf.getValues().put(100090013, 0L);
            vConf.getValues().put(100090011, false);
            vConf.getValues().put(102020001, 0L);
            vConf.getValues().put(102020002, 0L);
            vConf.getValues().put(102020003, 0L);
            vConf.getValues().put(100110014, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // Preset 4 is stored here.
            this.getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("basketball_config_default_5");
            vConf.setCreated(false);
            vConf.setPosition(5);
            vConf.setTypeSport(EnumSport.BASKETBALL);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            // Preset 5 turns on several possession booleans and individual fouls with the integer
            // 102010002 set to 5. It sets the before-game time to 60 minutes and the red LED
            // durations to 5 seconds per period and 1 minute at game end.
            vConf.getValues().put(102020005, true);
            vConf.getValues().put(100090001, 60L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(102020006, true);
            vConf.getValues().put(BASKETBALL_PRM_LED_YELLOW_END_POSSESSION, true);
            vConf.getValues().put(102010001, true);
            vConf.getValues().put(102010002, 5);
            vConf.getValues().put(BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD, 5L * EnumTime.SECOND.getTime());
            // This end-game value is above 0, so getValueForParamLedRedDuration returns it
            // directly for preset 5 instead of falling back to the end-of-period value.
            vConf.getValues().put(BASKETBALL_PRM_LED_RED_DURATION_END_GAME, EnumTime.MINUTE.getTime());
            vConf.getValues().put(BASKETBALL_PRM_VARIOUS_REFEREE_WHISTLE, true);
            vConf.getValues().put(100010022, true);
            // 100030004 is the boolean labelled "le temps de repos démarre tout de suite". It is
            // switched off for presets 5 and 6.
            vConf.getValues().put(100030004, false);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // Preset 5 is stored here.
            this.getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("basketball_config_default_6");
            vConf.setCreated(false);
            vConf.setPosition(6);
            vConf.setTypeSport(EnumSport.BASKETBALL);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            // Preset 6 is the fullest set. It turns on all three event booleans and the referee
            // whistle, sets the time-out field 100110003 to 20 seconds and the end-game red LED to
            // 10 minutes, and turns the foul-total reset OFF.
            vConf.getValues().put(100090001, 60L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100090012, 0L);
            vConf.getValues().put(100090013, 0L);
            vConf.getValues().put(100110014, true);
            vConf.getValues().put(102020005, true);
            vConf.getValues().put(102020006, true);
            // 102020009 is true in the model and is set to false only in this preset.
            vConf.getValues().put(102020009, false);
            vConf.getValues().put(102010001, true);
            vConf.getValues().put(102010002, 5);
            vConf.getValues().put(100110003, 20L * EnumTime.SECOND.getTime());
            vConf.getValues().put(BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD, 5L * EnumTime.SECOND.getTime());
            vConf.getValues().put(BASKETBALL_PRM_LED_RED_DURATION_END_GAME, 10L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(BASKETBALL_PRM_LED_YELLOW_END_POSSESSION, true);
            vConf.getValues().put(BASKETBALL_PRM_EVENT_THREE_POINTS, true);
            vConf.getValues().put(100070001, true);
            vConf.getValues().put(100070002, true);
            vConf.getValues().put(BASKETBALL_PRM_VARIOUS_REFEREE_WHISTLE, true);
            vConf.getValues().put(100010022, true);
            vConf.getValues().put(100030004, false);
            // Using OFF here, where preset 2 uses HALFTIME, shows that 102010012 stores an
            // EnumSportRAZ id.
            vConf.getValues().put(102010012, EnumSportRAZ.OFF.getId());
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // This is the last of the six factory calls, and all six are made inside the single
            // isConfModel check.
            this.getFactory().create(vConf);
        }

    }

    /**
     * Starts the scoreboard for a new or reloaded basketball game. It sets the period, starts
     * either the game chronos or the before-game chrono, and then sets up the teams and the game
     * behaviour, in that order.
     */
    @Override
    public void initialisationBasketballScoreboard() {
        // The parameters are read once from the session and used for every lookup below.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // 100090001 is the before-game duration, and getTimeForPeriod uses it for period numbers
        // of 0 or less. A missing value gives 0L, which skips the before-game phase.
        final long value = (Long) parametersSport.getValueForParam(100090001, 0L);
        // A reloaded game keeps its saved period. Any other start forces period 1 before the game
        // chronos read the period back.
        if (!ServiceFacade.INSTANCE.getSessionService().isFromReloadGame()) {
            ServiceFacade.INSTANCE.getSessionService().setPeriod(1);
        }
        // The game chronos start directly when the before-game time is 0 or less, when skipping is
        // requested, or when reloading. For example, preset 5's 60 minutes goes to the else branch
        // unless skip or reload is set.
        if ((value <= 0) || ServiceFacade.INSTANCE.getSessionService().isSkipBeforeGame() || ServiceFacade.INSTANCE.getSessionService().isFromReloadGame()) {
            this.initialisationChronoForGame(ServiceFacade.INSTANCE.getSessionService().getPeriod());
        } else {
            // The two before-game klaxon times and their boolean come from the before-game buzzer
            // sub-group. Several presets set them to 0 and false.
            final long valueKlaxon = (Long) parametersSport.getValueForParam(100090012, 0L);
            final long valueKlaxon2 = (Long) parametersSport.getValueForParam(100090013, 0L);
            final boolean activationEnd = (Boolean) parametersSport.getValueForParam(100090011, false);
            this.initialisationChronoBeforeGame(value, valueKlaxon, valueKlaxon2, activationEnd);
        }
        // Teams are set up after the chronos in both branches, so they are always initialised
        // whichever phase starts.
        this.initialisationTeamsForGame();
        // setGameComportement runs last, after both chronos and teams exist.
        this.setGameComportement();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean createWatchsAndDataGameFromBeforeGame() {
        // The possession reset runs before the game chronos for period 1 are built. Its result,
        // not the chrono setup, is what the method returns.
        boolean ret = this.manageRAZPossession();
        // Leaving the before-game phase always starts period 1, whatever period the session holds.
        this.initialisationChronoForGame(1);
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    protected long getValueForParamLedRedDuration(final ParametersSportDTO parametersSport, final boolean endGame) {
        // At game end the end-of-game red duration is used, with the end-of-period duration as a
        // fallback.
        if (endGame) {
            long duration = (Long) parametersSport.getValueForParam(BASKETBALL_PRM_LED_RED_DURATION_END_GAME, 0L);
            // A value of 0 or less, including the 0L fallback when the value is absent, gives no
            // end-of-game signal. For example, with 0 at game end and 5 seconds per period the
            // result is 5 seconds, but with preset 6's 10 minutes the result is 10 minutes.
            if (duration <= 0) {
                // Si fin de match à 0 il n'y aura pas de signal Red dans ce cas récupéré celui de fin de période.
                duration = (Long) parametersSport.getValueForParam(BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD, 0L);
            }
            // When both values are 0, this returns 0.
            return duration;
        }
        // Outside game end the end-of-period red duration is always used.
        return (Long) parametersSport.getValueForParam(BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD, 0L);
    }

    /** {@inheritDoc} */
    @Override
    protected long getValueForParamLedYellowDuration(final ParametersSportDTO parametersSport, final boolean endGame) {
        // The yellow strip uses the end-of-period duration for both period end and game end,
        // because endGame is ignored.
        return (Long) parametersSport.getValueForParam(BASKETBALL_PRM_LED_YELLOW_DURATION_END_PERIOD, 0L);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isRedStripAtEndPossession(final ParametersSportDTO parametersSport) {
        // This boolean is read from the red LED group and is false when absent.
        return (Boolean) parametersSport.getValueForParam(BASKETBALL_PRM_LED_RED_END_POSSESSION, false);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isYellowStripAtEndPossession(final ParametersSportDTO parametersSport) {
        // This boolean is read from the yellow LED group, and presets 5 and 6 turn it on.
        return (Boolean) parametersSport.getValueForParam(BASKETBALL_PRM_LED_YELLOW_END_POSSESSION, false);
    }

    /** {@inheritDoc} */
    @Override
    protected long getTimeForPeriod(final ParametersSportDTO parametersSport, final int numberPeriod) {
        // The period count falls back to 1 when absent, so every period above 1 is then treated as
        // overtime.
        final int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);
        long ret;
        // Three ranges pick the duration. Periods 0 or below use the before-game time, periods 1
        // to periodMax use the period time, and later periods use the overtime time. With preset 2
        // (2 periods of 20 minutes), period 2 gives 20 minutes and period 3 gives the overtime
        // time.
        if (numberPeriod <= 0) {
            // Avant match.
            ret = (Long) parametersSport.getValueForParam(100090001, 0L);
        } else if (numberPeriod <= periodMax) {
            // Période des matchs.
            ret = (Long) parametersSport.getValueForParam(100010002, 0L);
        } else {
            // On est en prolongations.
            ret = (Long) parametersSport.getValueForParam(100020003, 0L);
        }
        // Each branch sets ret, and each read falls back to 0L when the value is absent.
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    protected int getBeforePeriodMax(final ParametersSportDTO parametersSport) {
        // Basketball has no numbered periods before the game. This matches getTimeForPeriod, where
        // only period numbers of 0 or less use the before-game time.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    protected void initialisationTeamsForGame() {
        // Player-level setup is skipped only when the integer 102010002 is 0 or less and the
        // boolean 102010001 is false. Presets 5 and 6 set 5 and true, so they set up players.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The read falls back to 0 and false, so when both values are absent the false branch is
        // taken.
        if (((Integer) parametersSport.getValueForParam(102010002, 0)) <= 0 && (!(Boolean) parametersSport
                .getValueForParam(102010001, false))) {
            // The same test on 102010002 also drives getManagePlayer, which keeps player
            // management and team setup in step.
            this.initialisationTeamsForGame(false);
        } else {
            this.initialisationTeamsForGame(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    public BasketballBreakGamingDTO watchGamingInit() {
        // chekin starts true, so a B_GAMING chrono already in the session map skips creation and
        // goes straight to being activated and shown again.
        boolean chekin = true;
        // The chrono lives in the session's shared map under "B_GAMING". Every watchGaming method
        // looks it up there rather than keeping it in a field.
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("B_GAMING");
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // On the first call the chrono is built as a countdown in seconds, in an independent
        // phase, with no start or stop button, and not started.
        if (chrono == null) {
            chrono = new Chrono("B_GAMING");
            chrono.setChronoTypeButton(EnumChronoTypeButton.NEITHER_START_NOR_STOP);
            chrono.setActive(EnumChronoActive.ACTIVATE);
            chrono.setDisplay(EnumDisplay.AFF_CHRONO_POSSESSION);
            chrono.setFormat(EnumChronoFormat.SECOND);
            chrono.setMode(EnumChronoMode.COUNTDOWN);
            chrono.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
            chrono.setStarted(false);
            // Its starting value is the watch-break time, which falls back to 0L when absent.
            chrono.setValue((Long) parametersSport.getValueForParam(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_TIME, 0L));

            // chronoInitialisation reports success. A failure leaves chekin false, which skips
            // activation and makes this method return null.
            chekin = this.chronoInitialisation(chrono);
            // A STOP event at 0 halts the countdown when it reaches zero.
            this.chronoAddEvent("B_GAMING", new EventChronoActionChrono(0l, EnumChronoAction.STOP));
            // The klaxon choice is applied through watchGamingKlaxon, which looks the chrono up in
            // the session map. It therefore has an effect only if chronoInitialisation has put the
            // chrono there.
            this.watchGamingKlaxon((Boolean) parametersSport.getValueForParam(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_KLAXON, false));
        }
        // Activation and display are combined with &=, so either step failing makes the method
        // return null. The event is fired even if only the display step failed.
        if (chekin) {
            chekin = this.chronoActionOn("B_GAMING", EnumChronoAction.ACTIVATE);
            // B_GAMING uses the same possession display as the possession chrono. That is why
            // deactivation hands this display back to "POSSES".
            chekin &= this.chronoSetAffichage("B_GAMING", EnumDisplay.AFF_CHRONO_POSSESSION);
            this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("B_GAMING"));
        }
        // The DTO carries the parameter, the chrono's current value and whether any klaxon event
        // is attached, so the caller can set its klaxon checkbox. It is null when any step failed.
        return chekin ? new BasketballBreakGamingDTO(
                // Contient la valeur utilisée par le chrono.
                (ParameterTimeDTO) parametersSport.getParameter(BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_TIME), chrono.getValue(),
                // Contient la valeur pour la case ainsi on synchronisera le klaxon.
                !chrono.getLstIdKlaxonEventChrono().isEmpty()) : null;
    }

    /** {@inheritDoc} */
    @Override
    public void watchGamingActionOn(final EnumChronoAction action) {
        // The action is always passed on first. DESACTIVATE then triggers the extra cleanup below.
        this.chronoActionOn("B_GAMING", action);
        // On deactivation the display is cleared, then the chrono is stopped and reset. If
        // possession is managed, the shared possession display goes back to "POSSES".
        if (action == EnumChronoAction.DESACTIVATE) {
            this.chronoSetAffichage("B_GAMING", EnumDisplay.AFF_AUCUN_AFFICHAGE);
            this.chronoActionOn("B_GAMING", EnumChronoAction.STOP);
            this.chronoActionOn("B_GAMING", EnumChronoAction.RESET);
            // isManagePossession always returns true in this class, but isPossession is a separate
            // check from the base class.
            if (this.isPossession()) {
                this.chronoSetAffichage("POSSES", EnumDisplay.AFF_CHRONO_POSSESSION);
            }
        }
        // The chrono is synced from the hardware before the event is fired, so listeners get the
        // latest value. The extra true flag is passed only on this path.
        this.chronoUpdateFromHard("B_GAMING");
        this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("B_GAMING"), true);
    }

    /** {@inheritDoc} */
    @Override
    public boolean watchGamingActionReinit(final long value) {
        // This returns false without changes while watchGamingInit has not yet created the chrono.
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("B_GAMING");
        if (chrono != null) {
            // Both the initial value and the current value are set, so a later RESET returns to
            // this new value and not the one from the parameters.
            chrono.setInitialValue(value);
            chrono.setValue(value);
            this.chronoChangeTime("B_GAMING", value);
            this.chronoUpdateFromHard("B_GAMING");
            this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("B_GAMING"));
            // The result of the reinitialisation is what the method returns. The time change and
            // the event have already been applied before it runs, whatever that result is.
            return this.chronoReInitialisation(chrono);
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void watchGamingKlaxon(final boolean klaxon) {
        // Nothing happens while the chrono does not exist.
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("B_GAMING");
        if (chrono != null) {
            // Turning the klaxon off removes every klaxon event from B_GAMING, not only the one
            // added here.
            if (!klaxon) {
                this.chronoRemoveAllEventsKlaxon("B_GAMING");
            } else if (chrono.getLstIdKlaxonEventChrono().isEmpty()) {
                final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                // The klaxon length comes from 100080003 in the klaxon group. The signal fires at
                // value 0 in continuous mode.
                final long duration = (Long) parametersSport.getValueForParam(100080003, 0L);
                this.chronoAddEvent("B_GAMING",
                        new EventChronoSignal(0l, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON_POSSESSION, EnumSignalActivationMode.CONTINU, duration));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean getManagePlayer() {
        // Players are managed when the base setting says so or when the integer 102010002 is above
        // 0.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // For example, with the base setting false and 102010002 set to 5, as in presets 5 and 6,
        // the result is true. With 0 it falls back to the base setting.
        return super.getManagePlayer() // Paramètre par défaut pour le joueur.
                || // OU
                ((Integer) parametersSport.getValueForParam(102010002, 0)).intValue() > 0;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isManagePossession() {
        // Possession management is always on for basketball, so the base class's possession logic
        // always runs.
        return true;
    }
}
