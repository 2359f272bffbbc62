/*
 * Rink hockey scoreboard service: one shared instance that extends PenaltySportServiceImpl with
 * the hockey parameter tree, six default configurations, default home and guest teams, card
 * penalties and the undo of card entries in the game history. getParameterModelBySport builds the
 * parameter tree once and caches it in parameterModel. Later calls only convert that cached tree.
 * The penalty and prolongation methods read their values at call time from the session's
 * ParametersSportDTO through ServiceFacade, by the same ids declared in that tree. A blue or red
 * card's duration comes from those parameters. The matching penalty chrono and card change go
 * through the inherited addPenalty and change*Card methods. actionUpdateTimeGameHistory edits or
 * deletes history entries, undoes the card effects of deleted entries, and then fires a
 * SequenceMatchEvent so listeners get the updated action list.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltiesDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltyDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumPenaltyModeSelected;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyRinkHockey;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RinkHockeyService;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides fixed answers and hooks of the penalty-sport base class for rink hockey, while the
 * base class runs the chronos, penalties and cards.
 */
public class RinkHockeyServiceImpl extends PenaltySportServiceImpl implements RinkHockeyService {

    /**
     * Single shared instance built at class load. The protected constructor still lets a subclass
     * create its own.
     */
    public static final RinkHockeyServiceImpl INSTANCE = new RinkHockeyServiceImpl();
    /**
     * Null until the first call of getParameterModelBySport. From then on it holds the builder's
     * root and is never rebuilt.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Runs the base constructor first, so listParamUsedLong, version and nbPlayerMax exist before
     * they are changed here.
     */
    protected RinkHockeyServiceImpl() {
        super();
        // These two ids are the card durations that addPenaltyPlayer and addPenaltyForTeamOrCoach
        // read back and cast to long.
        listParamUsedLong.add(RINK_HOCKEY_PENALTIES_BLUE_CARD);
        listParamUsedLong.add(RINK_HOCKEY_PENALTIES_RED_CARD);
        version = "2.9A10";
        nbPlayerMax = 8;
    }

    /**
     * Builds the parameter tree on the first call only, then hands back a converted DTO of the
     * cached tree on every call. Other methods of this class read values by ids declared here,
     * such as 103010014, 103010016, 100010003 and 100010004.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // if parameter not already load
        if (parameterModel == null) {
            // Each startSubGroup opens a group nested in the one still open, and the next
            // endSubGroup closes it. For example, {BUZZER BEFORE GAME} sits inside
            // {GRP_BEOFRE_GAME}, and {PLOTS TEMPS MORTS} inside TEMPS MORTS. The calls must stay
            // balanced, or later fields land in the wrong group. The ids 100010003 and 100010004
            // (read by the prolongation methods), 103010016 ("Faute sur pénalité"), 103010014 and
            // the two card durations are all declared in this chain.
            final GroupBuilder builderDefault = GroupBuilder.get();
            builderDefault
                    .startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 0L, 60 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            180 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100010000, "{MATCH}")
                    .addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addTimeField(100010002, "", 20 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),
                            EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class),
                            1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100010005, "", 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010020, "", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100010013, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "", 2, 1, 99, 1, true)
                    .addTimeField(100020003, "", 10 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
                    .addTimeField(100020004, "", 2 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(100030001, "", 15 * EnumTime.MINUTE.getTime(), 60 * EnumTime.SECOND.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100030002, "", 2 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100030003, "", 2 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(),
                            10 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .startSubGroup(100030010, "{KLAXON REPOS}")
                    .addTimeField(100030011, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .addTimeField(100030013, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100030014, "", false, true)
                    .endSubGroup()
                    .startSubGroup(100030020, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                    .addTimeField(100030022, "", 0L, EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .addBooleanField(100030024, "", false, true)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(102020000, "{POSSESSION}")
                    .addTimeField(102020001, "", 45 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER), 4)
                    .addTimeField(102020002, "", 0L, EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER,
                            getEnable(102020002, EnumTypeUser.USER))
                    .addTimeField(102020003, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))
                    .addBooleanField(102020007, "", false, true, EnumTypeUser.USER,
                            getEnable(102020007, EnumTypeUser.USER))
                    .addBooleanField(102020004, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102020005, "", true, true, EnumTypeUser.USER,
                            getEnable(102020005, EnumTypeUser.USER))
                    .addBooleanField(102020006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(100110000, "TEMPS MORTS")
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER)
                    .addIntegerField(100110021, "", 1, 0, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100110022, "", EnumSportRAZ.HALFTIME.getId(),
                            EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100110002, "", 60 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            120 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .addTimeField(100110003, "", 30 * EnumTime.SECOND.getTime(), 30 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 120 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100110010, "KLAXON TEMPS MORTS")
                    .addTimeField(100110012, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .addBooleanField(100110014, "", true, true)
                    .addBooleanField(100110015, "", true, true)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(RINK_HOCKEY_GRP_POINTS_FAULTS, "{POINTS/FAUTES}")
                    .addBooleanField(102010001, "", false, true)
                    .startSubGroup(102010010, "{CUMUL FAUTES}")
                    .addIntegerField(102010011, "", 5, 0, 90, 1, true, EnumTypeUser.USER,
                            getEnable(102010011, EnumTypeUser.USER), 5)
                    .addIntegerField(102010012, "", EnumSportRAZ.HALFTIME.getId(),
                            EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false)
                    .endSubGroup()
                    .startSubGroup(102010020, "{KLAXON SUR FAUTE}")
                    .addIntegerField(102010021, "", 5, 1, 90, 1, false, EnumTypeUser.USER,
                            getEnable(102010021, EnumTypeUser.USER))
                    .addIntegerField(102010022, "", 2, 1, 90, 1, false, EnumTypeUser.USER,
                            getEnable(102010022, EnumTypeUser.USER))
                    .endSubGroup()
                    .addBooleanField(103010016, "Faute sur pénalité", true, true)
                    .addBooleanField(102050001, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102050002, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(102050003, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(RINK_HOCKEY_GRP_CARDS_EXCLUSION, "{CARD EXCLUSION}")
                    .addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(),
                            EnumUtils.getMinId(EnumPenaltyModeSelected.class),
                            EnumUtils.getMaxId(EnumPenaltyModeSelected.class), 1, false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    .addTimeField(RINK_HOCKEY_PENALTIES_BLUE_CARD, "", 2 * EnumTime.MINUTE.getTime(),
                            30 * EnumTime.SECOND.getTime(), 5 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addTimeField(RINK_HOCKEY_PENALTIES_RED_CARD, "", 4 * EnumTime.MINUTE.getTime(),
                            30 * EnumTime.SECOND.getTime(), 5 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addBooleanField(103010003, "", false, false)
                    .addBooleanField(103010005, "", false, false)
                    .addBooleanField(103010011, "", false, true)
                    .addIntegerField(103010014, "power play ?", 1, 1, 3, 1, false)
                    .addTimeField(103010009, "Temps de maintien d'une pénalité", 3 * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER,
                            getEnable(100040003, EnumTypeUser.USER))
                    .addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
                    .addBooleanField(100070003, "", false, true, EnumTypeUser.NONE,
                            getEnable(100070003, EnumTypeUser.USER))
                    .addBooleanField(100070006, "", false, true, EnumTypeUser.NONE,
                            getEnable(100070006, EnumTypeUser.USER))
                    .addBooleanField(100070002, "", false, true, EnumTypeUser.NONE,
                            getEnable(100070002, EnumTypeUser.USER))
                    .endSubGroup()
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE,
                            getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE,
                            getEnable(100060005, EnumTypeUser.NONE))
                    .addBooleanField(100060006, "", false, true, EnumTypeUser.NONE,
                            getEnable(100060006, EnumTypeUser.NONE))
                    .endSubGroup()
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
                            2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // Stored only after the whole chain has run, so the null check above skips the builder
            // on later calls.
            parameterModel = builderDefault.getRoot();
        }
        // Callers get the result of convertedGroupParameterModel rather than the parameterModel
        // field itself.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    /**
     * Runs after the base initialisation step. Always returns true, whatever the base step
     * returned.
     */
    @Override
    protected boolean finalizeInitialisationSport() {
        // Puts a new ShotAndSavesAndCornersGame built with six zeros into the session before the
        // base step runs. Code that the base step reaches therefore finds a counter object already
        // in place.
        ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(new ShotAndSavesAndCornersGame(0, 0, 0, 0, 0, 0));

        super.finalizeInitialisationSport();

        // Sends listeners the current list of game actions. The ordering flag comes from
        // isWatchGameModeUp, the same call actionUpdateTimeGameHistory makes after an edit.
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));

        return true;
    }

    @Override
    protected void razAdditionalDataSpecificToPointFaultSport() {
        // At begining game position shot and stop shot to 0
        setShotSaveCornerGame(EnumTypeTeam.HOME, 0, 0, 0);
        // Both teams are reset through the same setter, so neither side keeps counters from an
        // earlier game.
        setShotSaveCornerGame(EnumTypeTeam.GUEST, 0, 0, 0);
    }

    /**
     * Reports no default HDMI value, because it returns null.
     */
    @Override
    public Integer getDefaultHdmi() {
        return null;
    }

    /**
     * Seeds six blocked default configurations, at positions 1 to 6, the first time rink hockey
     * has none. Each one stores only the few parameter ids it sets in its values map. A new
     * ConfigModel is made before each create, so no two configurations share one object.
     */
    @Override
    public void initialisationConfigModel() {
        ConfigModel vConf;
        // The whole seeding is skipped once isConfModel reports configurations for rink hockey, so
        // repeated calls don't create duplicates.
        if (!isConfModel(EnumSport.RINK_HOCKEY)) {
            vConf = new ConfigModel();
            vConf.setName("rink_hockey_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.RINK_HOCKEY);
            vConf.setBlocked(true);
            vConf.getValues().put(100090001, 60 * EnumTime.MINUTE.getTime()); // Avant match
            vConf.getValues().put(100010001, 2); // MATCH
            // Configurations 1 and 3 put the same ids. They differ only here, at 30 minutes
            // against 20 minutes for 100010002.
            vConf.getValues().put(100010002, 30 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100090012, 180 * EnumTime.SECOND.getTime()); // buzzer avant match
            vConf.getValues().put(100090013, 90 * EnumTime.SECOND.getTime()); // buzzer avant match
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("rink_hockey_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.RINK_HOCKEY);
            vConf.setBlocked(true);
            // MATCH
            vConf.getValues().put(100010001, 2);
            // This configuration and configuration 4 only put the {MATCH} pair of values. Every
            // other id has no entry in their values map.
            vConf.getValues().put(100010002, 25 * EnumTime.MINUTE.getTime());
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("rink_hockey_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.RINK_HOCKEY);
            vConf.setBlocked(true);
            // avant match
            vConf.getValues().put(100090001, 60 * EnumTime.MINUTE.getTime());
            // buzzer avant match
            vConf.getValues().put(100090012, 180 * EnumTime.SECOND.getTime());
            vConf.getValues().put(100090013, 90 * EnumTime.SECOND.getTime());
            // MATCH
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 20 * EnumTime.MINUTE.getTime());
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("rink_hockey_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.RINK_HOCKEY);
            vConf.setBlocked(true);
            // MATCH
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 15 * EnumTime.MINUTE.getTime());
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("rink_hockey_config_default_5");
            vConf.setCreated(false);
            vConf.setPosition(5);
            vConf.setTypeSport(EnumSport.RINK_HOCKEY);
            vConf.setBlocked(true);
            // MATCH
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 12 * EnumTime.MINUTE.getTime());
            // Also puts 100020003, the second field of the {PROLONGATION} group, at 150 seconds.
            // The builder declares that field with 10 minutes as its first time value.
            vConf.getValues().put(100020003, 150 * EnumTime.SECOND.getTime());
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("rink_hockey_config_default_6");
            vConf.setCreated(false);
            vConf.setPosition(6);
            vConf.setTypeSport(EnumSport.RINK_HOCKEY);
            vConf.setBlocked(true);
            // MATCH
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 10 * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100020003, 150 * EnumTime.SECOND.getTime());
            // Only configuration 6 also puts the first two {POSSESSION} fields, at 24 and 14
            // seconds. The builder declares them with 45 seconds and 0.
            vConf.getValues().put(102020001, 24 * EnumTime.SECOND.getTime());
            vConf.getValues().put(102020002, 14 * EnumTime.SECOND.getTime());
            getFactory().create(vConf);

        }
    }

    /**
     * Creates and saves a default team for HOME or GUEST, then returns the id the model holds
     * after getFactory().create. The two branches differ only in names, colours and default type.
     * Each team gets four coaches with ids 1 to 4 and the players from getDefaultPlayers. Only
     * HOME and GUEST build a team.
     */
    @Override
    public int createDefaultTeam(final EnumSport enumSport, final EnumTypeTeam enumTypeTeam) {
        TeamModel teamModel = null;
        switch (enumTypeTeam) {
            case HOME:
                teamModel = new TeamModel();
                // The id is set to Integer.MIN_VALUE before create. The value returned at the end
                // is read after create, so it is whatever create leaves in the model.
                teamModel.setId(Integer.MIN_VALUE);
                teamModel.setName("HOME");
                teamModel.setDisplayName("HOME");
                teamModel.setDisplayNameChanged(false);
                final List<CoachModel> coachModelListH = new ArrayList<>();
                coachModelListH.add(new CoachModel(1, "E"));
                coachModelListH.add(new CoachModel(2, "D"));
                coachModelListH.add(new CoachModel(3, "Y"));
                coachModelListH.add(new CoachModel(4, "Z"));
                teamModel.setCoach(coachModelListH);
                // The colour fields are inherited defaults. Home and guest each use their own set.
                teamModel.setTextColor(defaultTextColorHome);
                teamModel.setShirtColor(defaultShirtColorHome);
                teamModel.setStrokeColor(defaultStrokeColorHome);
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
                final List<CoachModel> coachModelListG = new ArrayList<>();
                coachModelListG.add(new CoachModel(1, "E"));
                coachModelListG.add(new CoachModel(2, "D"));
                coachModelListG.add(new CoachModel(3, "Y"));
                coachModelListG.add(new CoachModel(4, "Z"));
                teamModel.setCoach(coachModelListG);
                teamModel.setTextColor(defaultTextColorGuest);
                teamModel.setShirtColor(defaultShirtColorGuest);
                teamModel.setStrokeColor(defaultStrokeColorGuest);
                teamModel.setPlayers(getDefaultPlayers());
                teamModel.setSport(enumSport);
                teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);
                teamModel.setCreated(false);
                getFactory().create(teamModel);
                break;
            default:
                break;
        }

        // For HOME and GUEST this id is read after the factory has stored the team.
        return teamModel.getId();
    }

    /**
     * Adds a player penalty and the card linked to it. The duration comes from session parameters:
     * a blue card gives the blue-card time and a red card the red-card time. A double blue gives
     * twice the blue-card time, so a blue-card value of 2 minutes becomes a 4-minute penalty.
     * Other penalty types go on with a time of 0 and no card. The card change runs whether or not
     * a chrono was made, but the method returns true only when addPenalty returned a chrono.
     */
    @Override
    public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
        // Only EnumTypePenaltyRinkHockey values pass this cast. Any other EnumTypePenaltyI type
        // throws ClassCastException before anything changes.
        EnumTypePenaltyRinkHockey typePen = (EnumTypePenaltyRinkHockey) enumTypePenalty;
        boolean result = false;
        long penTime = 0;
        EnumCard linkedCard = null;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // Both durations are read before the switch, even though each case uses only one. The 0L
        // fallback gives a zero-length penalty when the lookup yields it.
        long minorTime = (long) parametersSport.getValueForParam(RinkHockeyService.RINK_HOCKEY_PENALTIES_BLUE_CARD, 0L);
        long majorTime = (long) parametersSport.getValueForParam(RinkHockeyService.RINK_HOCKEY_PENALTIES_RED_CARD, 0L);
        switch (typePen) {
            case BLUE_CARD_MINOR:
                linkedCard = EnumCard.BLUE;
                penTime = minorTime;
                break;
            case DOUBLE_BLUE_CARD_MINOR:
                linkedCard = EnumCard.BLUE_BLUE;
                penTime = minorTime * 2;
                break;
            case RED_CARD_MAJOR:
                linkedCard = EnumCard.RED;
                penTime = majorTime;
                break;
            default:
                break;
        }

        // The penalty chrono is created before the card changes. A null result here makes the
        // method return false, but the card is still changed below.
        final Chrono chronoPen = addPenalty(typePen, team, penTime, idPlayer);

        // The "Faute sur pénalité" flag from the {POINTS/FAUTES} group, with true as fallback. It
        // is passed on to the card change.
        final Boolean faultOnPenalty = (Boolean) parametersSport.getValueForParam(103010016, true);
        changePlayerCard(team, idPlayer, linkedCard, true, faultOnPenalty, true);

        if (chronoPen != null) {
            result = true;
        }
        // The chrono dump from logInfoChrono is only built when service logging is on.
        if (Log.service.ACTIVATE) {
            Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + logInfoChrono());
        }
        return result;
    }

    /**
     * Always asks the base class first. Then both the player enum and its nested Team enum are
     * sent to the PENALTY_1 chrono. Any other penalty type keeps the base class's choice.
     */
    @Override
    protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
        EnumChronoType type = super.getTypeChronoForPenalty(enumTypePenalty);
        if (enumTypePenalty instanceof EnumTypePenaltyRinkHockey) {
            type = EnumChronoType.PENALTY_1;
        } else if (enumTypePenalty instanceof EnumTypePenaltyRinkHockey.Team) {
            type = EnumChronoType.PENALTY_1;
        }
        return type;
    }

    /**
     * Team penalties are shown with the team-faults display, and team faults get no display of
     * their own (next method).
     */
    @Override
    public EnumDisplay getTeamPenaltiesDisplay() {
        return EnumDisplay.AFF_FAUTES_EQUIPE;
    }

    @Override
    public EnumDisplay getTeamFaultDisplay() {
        return EnumDisplay.AFF_AUCUN_AFFICHAGE;
    }

    /**
     * The board's number plot is the card bar, which fits isSendCardToHard returning true.
     */
    @Override
    protected EnumBoardNumberPlot getNumberPlot() {
        return EnumBoardNumberPlot.BARRETTE_CARDS;
    }

    /**
     * Team faults are sent to the hardware, but individual player faults are not.
     */
    @Override
    public boolean isSendTeamFaultToHard() {
        return true;
    }

    @Override
    public boolean isSendPlayerFaultToHard() {
        return false;
    }

    @Override
    protected boolean isShowLastIndividualFault() {
        return true;
    }

    @Override
    protected boolean isSendCardToHard() {
        return true;
    }

    /**
     * Penalties are managed as counting up in this sport, as the base class uses this flag.
     */
    @Override
    protected boolean isUpPenalties() {
        return true;
    }

    /**
     * Team penalties go through the coach path with -4 as the coach id. A coach id of -4 passed to
     * addPenaltyCoach would therefore be handled as a team penalty.
     */
    @Override
    public boolean addPenaltyTeam(final EnumTypeTeam team, final EnumTypePenaltyI typePen) {
        // -4 marks a penalty given to the team rather than to a coach
        return addPenaltyForTeamOrCoach(team, typePen, -4);
    }

    @Override
    public boolean addPenaltyCoach(final EnumTypeTeam team, final EnumTypePenaltyI typePen, int idCoachModel) {
        return addPenaltyForTeamOrCoach(team, typePen, idCoachModel);
    }

    /**
     * Shared by team and coach penalties. It picks the card and duration the same way as
     * addPenaltyPlayer, for example a double blue gives twice the blue-card time. It then changes
     * the coach's or the team's card and only afterwards creates the penalty. The card is updated
     * before addPenalty, so it changes even when no chrono comes back. The return value is true
     * only when addPenalty returned a chrono.
     */
    private boolean addPenaltyForTeamOrCoach(final EnumTypeTeam team, final EnumTypePenaltyI typePen, int idCoachModel) {
        // The cast accepts only EnumTypePenaltyRinkHockey.Team values. The player enum used by
        // addPenaltyPlayer throws ClassCastException here.
        EnumTypePenaltyRinkHockey.Team pen = (EnumTypePenaltyRinkHockey.Team) typePen;

        long penTime = 0;
        EnumCard linkedCard = null;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        switch (pen) {
            case BLUE_CARD_MINOR:
                linkedCard = EnumCard.BLUE;
                penTime = (long) parametersSport.getValueForParam(RinkHockeyService.RINK_HOCKEY_PENALTIES_BLUE_CARD, 0L);
                break;
            case DOUBLE_BLUE_CARD_MINOR:
                linkedCard = EnumCard.BLUE_BLUE;
                penTime = 2 * (long) parametersSport.getValueForParam(RinkHockeyService.RINK_HOCKEY_PENALTIES_BLUE_CARD, 0L);
                break;
            case RED_CARD_MAJOR:
                linkedCard = EnumCard.RED;
                penTime = (long) parametersSport.getValueForParam(RinkHockeyService.RINK_HOCKEY_PENALTIES_RED_CARD, 0L);
                break;
            default:
                break;
        }

        // Same "Faute sur pénalité" flag and fallback as in addPenaltyPlayer.
        final Boolean faultOnPenalty = (Boolean) parametersSport.getValueForParam(103010016, true);

        // -4 is the team marker set by addPenaltyTeam. Every other id is treated as a coach id.
        if (idCoachModel != -4) {
            changeCoachCard(team, idCoachModel, linkedCard, true, faultOnPenalty);
        } else {
            changeCard(team, linkedCard, faultOnPenalty);
        }
        // The coach id, or -4 for a team, goes into addPenalty. The trailing true is the only
        // difference from the player call.
        return addPenalty(pen, team, penTime, idCoachModel, true) != null;
    }

    /**
     * Reads the limit on penalties running at once from id 103010014. For example, a stored 1
     * gives 1 and a stored 3 gives 3. A null gives 2, and 0 gives Integer.MAX_VALUE, which puts no
     * practical limit on the count. The penalty type passed in doesn't change the result.
     */
    @Override
    protected int getNumberMaxPenaltyStartForATeam(final EnumTypePenaltyI currentGestion) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // The fallback is 0, so a lookup that yields its fallback ends up as Integer.MAX_VALUE two
        // lines below, not 2.
        Integer nbMaxPenaltiesSimultaneously = (Integer) parametersSport.getValueForParam(103010014, 0);
        nbMaxPenaltiesSimultaneously = nbMaxPenaltiesSimultaneously == null ? 2 : nbMaxPenaltiesSimultaneously;
        if (nbMaxPenaltiesSimultaneously == 0) {
            nbMaxPenaltiesSimultaneously = Integer.MAX_VALUE;
        }
        return nbMaxPenaltiesSimultaneously;
    }

    /**
     * Turns on the base class's possession handling, which uses the {POSSESSION} parameters
     * declared above.
     */
    @Override
    protected boolean isManagePossession() {
        return true;
    }

    /**
     * Applies edits from the match sequence. Each modified action copies its game time and
     * displayed time into the stored history entry with the same id, and ids with no entry are
     * skipped. Each deleted id first has its card effects undone and is then removed. The method
     * returns true when any entry was updated or any delete id was given, even an id that wasn't
     * found. Only then does it fire a refresh.
     */
    @Override
    public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
        boolean ret = false;
        for (final GameActionDTO gameActionDTO : gameActionsModified) {
            final GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
            if (gameHistoryDTO != null) {
                gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
                gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
                GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
                ret = true;
            }
        }
        for (final Integer idDelete : idGameActionsDelete) {
            // Must run before the removal on the next line, because actionUndoButtonModel looks
            // the entry up by id to know which card and penalty to undo.
            actionUndoButtonModel(idDelete);
            GameHistory.INSTANCE.removeGameHistory(idDelete);
            ret = true;
        }
        if (ret) {
            // Listeners get the whole action list again rather than the single change, in the same
            // ordering as in finalizeInitialisationSport.
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
        }
        return ret;
    }

    /**
     * Undoes a card entry from the history. Only entries of type CARD that name a team are undone.
     * The history entry is removed, and at most one matching penalty of that team is removed,
     * found by the id stored on the entry. History recording is turned off during the undo and
     * turned back on for any entry that was found. Returns true only when a card entry with a team
     * was handled.
     */
    private boolean actionUndoButtonModel(final int idGameHistoryDTO) {
        boolean ret = false;
        final GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
        if (gameHistoryDTO != null) {
            // Undo action
            if (EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame())) {
                // Reads the card to undo from the entry's stored params. Its getValueToIncrease is
                // passed back to changePlayerCard in the player branch.
                final ObjectParamCard objectParamCard = new ObjectParamCard(gameHistoryDTO.getParams());
                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    // A positive player id means a player card. Zero or less means a team or coach
                    // card, handled in the else branch.
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        // Remove action by idGameActionDTO
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        // Uses the five-argument changePlayerCard with false in the last place,
                        // while addPenaltyPlayer used the six-argument form.
                        changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), objectParamCard.getValueToIncrease(), true, false);
                        final PenaltiesDTO listPenalty = getPenaltiesOfAll();
                        List<PenaltyDTO> listPenaltyDTO = new ArrayList<>();
                        if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListHome();
                        } else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListGuest();
                        }
                        // Removes only the first penalty whose player id matches, so two penalties
                        // for the same player need two undone entries. The break also ends the
                        // loop right after the list is changed.
                        for (final PenaltyDTO penaltyDTO : listPenaltyDTO) {
                            if (penaltyDTO.getIdPlayer() == gameHistoryDTO.getIdPlayer()){
                                removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
                                break;
                            }
                        }
                    } else {
                        // Remove action by idGameActionDTO
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        // This branch copies the team's penalties into a new list before looping,
                        // so removePenalty doesn't change the list being walked.
                        final List<PenaltyDTO> listPenaltyDTO = new ArrayList<>();
                        final PenaltiesDTO listPenalty = getPenaltiesOfAll();
                        if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO.addAll(listPenalty.getListHome());
                        } else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO.addAll(listPenalty.getListGuest());
                        }
                        for (final PenaltyDTO penaltyDTO : listPenaltyDTO) {
                            // Takes the first penalty of that team with no positive player id and
                            // a time above zero, not necessarily the one the deleted entry
                            // created. A team that is neither HOME nor GUEST leaves the list
                            // empty, so nothing is removed.
                            if (penaltyDTO.getIdPlayer() <= 0 && penaltyDTO.getPenaltyTime() > 0) {
                                removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
                                break;
                            }
                        }
                    }
                    ret = true;
                }
            }
            // Reached for every entry that exists, so recording is on again after the card branch
            // and stays on for other entry types.
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }
        return ret;
    }

    /**
     * The argument plays no part in the result. Returns true only when the {MATCH} boolean
     * 100010004 is set and the mode id 100010003 maps to EnumSportModePeriod.UP. The builder's
     * default mode is DOWN, so the default configuration gives false.
     */
    @Override
    public boolean isCumulativePeriodInProlongation(Boolean cumulativePeriod) {
        // Recuperation de l'information pour savoir si elles sont cumulatives d'une periode a l'autre
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        boolean cumul = (boolean) parametersSport.getValueForParam(100010004, false);
        // Recuperation de l'information pour savoir si le chrono est ascdendant ou descendant
        boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod.getByCode((Integer) parametersSport.getValueForParam(100010003, 1)));
        return cumul && chronoUP;
    }

    /**
     * The exact negation of isCumulativePeriodInProlongation. The watch is reset at the start of a
     * prolongation when values are not cumulative or the chrono doesn't count up. For example,
     * cumulative with a DOWN mode gives true here and false there.
     */
    @Override
    protected boolean isRazWatchStartProlongation() {
        // Recuperation de l'information pour savoir si elles sont cumulatives d'une periode a l'autre
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        boolean cumul = (boolean) parametersSport.getValueForParam(100010004, false);
        // Recuperation de l'information pour savoir si le chrono est ascdendant ou descendant
        boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod.getByCode((Integer) parametersSport.getValueForParam(100010003, 1)));
        // Written as !cumul || !chronoUP, which by De Morgan equals !(cumul && chronoUP), so the
        // two methods can never both return true.
        return !cumul || !chronoUP;
    }
}
