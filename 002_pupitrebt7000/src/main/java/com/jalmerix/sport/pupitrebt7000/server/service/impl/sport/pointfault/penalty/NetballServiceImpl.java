/*
 * Configures netball on top of the penalty-sport base service. It builds a parameter tree once and
 * caches it, seeds three locked default configurations and the HOME/GUEST default teams through
 * getFactory(), and adds netball-specific penalty rules. Only MINOR penalties get a duration,
 * taken from the session parameter NETBALL_PENALTIES_MINOR, and a PENALTY_1 chrono; other netball
 * penalty types get 0 and NOT_USED. When penalties are deleted, the remaining ones are previewed
 * with managePenalties, and the chrono at index 1 of that preview goes to manageDeletePenalty if
 * it is marked for removal. Callers reach the service through INSTANCE.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumPenaltyModeSelected;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenalty;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyNetball;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.NetballService;

import java.util.ArrayList;
import java.util.List;

/**
 * Gestion des sport de type {@link EnumSport#NETBALL}
 */
public class NetballServiceImpl extends PenaltySportServiceImpl implements NetballService {

    /**
     * Shared instance used by callers; the protected constructor still allows subclasses and
     * same-package code to create more.
     */
    public static final NetballServiceImpl INSTANCE = new NetballServiceImpl();

    /**
     * Parameter tree cached by getParameterModelBySport; it stays null until the first call and is
     * never rebuilt after that.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Sets the inherited fields read by the base service: version string, a limit of 12 players,
     * and the parameter ids registered as long values.
     */
    protected NetballServiceImpl() {
        version = "2.9A10";
        nbPlayerMax = 12;
        // Both penalty ids are declared below as time fields built from long values, which is why
        // they join listParamUsedLong.
        listParamUsedLong.add(NETBALL_PENALTIES_MAJOR);
        listParamUsedLong.add(NETBALL_PENALTIES_MINOR);
    }

    /**
     * Returns the netball parameter tree as a DTO, building the model through GroupBuilder only on
     * the first call.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {

        // The null check makes the long builder chain run once per instance; later calls reuse the
        // stored root.
        if (parameterModel == null) {
            GroupBuilder builderDefault = GroupBuilder.get();
            // Nested groups come from matching startSubGroup/endSubGroup pairs, and every group
            // opened in this chain is closed before getRoot. Moving a field between a start and
            // its end changes which group it belongs to. The {POINTS PENALITES} group holds
            // NETBALL_PENALTIES_MINOR and NETBALL_PENALTIES_MAJOR, built with 2 × and 4 ×
            // EnumTime.MINUTE as their first time values. It also holds the boolean 103010003,
            // which manageDeletePenalties reads.
            builderDefault
                    .startSubGroup(100090000, "{GRP_BEFORE_GAME}", EnumTypeUser.USER)
                        .addTimeField(100090001, "", 0L, 30L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                            .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                            .addTimeField(100090012, "", 0L, 2L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                            .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100010000, "{MATCH}")
                        .addIntegerField(100010001, "", 4, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                        .addTimeField(100010002, "", 15L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER,2)
                        .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100020000, "{PROLONGATION}")
                        .addIntegerField(100020002, "", 2, 1, 99, 1, true, 5)
                        .addTimeField(100020003, "", 7 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 99 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100020004, "", 4L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 99 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                        .addTimeField(100030003, "Temps de pause entre période et prolong", EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100030001, "", 12L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 99L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(100030002, "", 4L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 99L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                        .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                            .addTimeField(100030011, "Durée du klaxon avant la fin (3s)", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                            .addTimeField(100030012, "Temps de klaxon avant la fin", 0L, EnumTime.SECOND.getTime(), 300L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                            .addTimeField(100030013, "Durée de klaxon à la fin (3s)", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                            .addBooleanField(100030014, "klaxon de fin activé ?", true,true)
                        .endSubGroup()
                     .endSubGroup()
                     .startSubGroup(103010000, "{POINTS PENALITES}")
                        .addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                        .addTimeField(NETBALL_PENALTIES_MINOR, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 9L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(NETBALL_PENALTIES_MAJOR, "", 4L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 9L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

                        .addIntegerField(103010008, "", 20, 1, 20, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addBooleanField(103010003, "affectation penalité au joueur", false, false)
                        .addBooleanField(103010011, "", false, true)
                        .addBooleanField(102010001, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .addTimeField(103010009, "Temps de maintien d'une pénalité", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(), EnumUtils.getMinId(EnumPenaltyModeSelected.class), EnumUtils.getMaxId(EnumPenaltyModeSelected.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100110000, "{TEMPS MORTS}")
                        .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                            .addIntegerField(100110021, "nombre de plot TM", 1, 0, 6, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                            .addIntegerField(100110022, "", EnumSportRAZ.HALFTIME.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                            .addTimeField(100110002, "Durée TM", 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                        .endSubGroup()
                        .startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
                            .addTimeField(100110012, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true)
                            .addBooleanField(100110014, "", false, true)
                        .endSubGroup()
                    .endSubGroup()

                    .startSubGroup(100040000, "{DIVERS}")
                        .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                        .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
                        .addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                        .addBooleanField(100070006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                        .addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                        .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                        .addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
                        .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                        .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // Only the root is kept; the builder instance is dropped once the tree is stored.
            parameterModel = builderDefault.getRoot();
        }
        // The cached model goes through GroupBuilder.convertedGroupParameterModel on every call,
        // so the first call is the only one that builds the tree.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    /**
     * Seeds the three default netball configurations, but only when isConfModel reports that none
     * exists for EnumSport.NETBALL, so repeated calls create no duplicates.
     */
    @Override
    public void initialisationConfigModel() {

        // The guard covers all three creations together: if any netball configuration already
        // exists, none of the defaults is added.
        if (!isConfModel(EnumSport.NETBALL)) {
            ConfigModel vConf;

            vConf = new ConfigModel();

            vConf.setName("netball_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);

            vConf.setTypeSport(EnumSport.NETBALL);
            vConf.setBlocked(true);

            // Integer.MIN_VALUE is the same id that createDefaultTeam gives the default HOME and
            // GUEST teams.
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            // Each configuration is handed to the factory before vConf is reassigned to a new
            // object, so each create call receives its own ConfigModel.
            getFactory().create(vConf);
            // ---------------------------------------

            vConf = new ConfigModel();
            vConf.setName("netball_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);

            vConf.setTypeSport(EnumSport.NETBALL);
            vConf.setBlocked(true);
            // Configuration 2 overrides two {MATCH} fields: the integer field built with 4 in the
            // range 1–9 becomes 2, and the time field built as 15 minutes becomes 20 minutes.
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 20 * EnumTime.MINUTE.getTime());

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);
            // ---------------------------------------

            vConf = new ConfigModel();
            vConf.setName("netball_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);

            vConf.setTypeSport(EnumSport.NETBALL);
            vConf.setBlocked(true);
            // Configuration 3 changes only the {MATCH} time field, to 10 minutes; every other
            // value comes from the parameter tree.
            vConf.getValues().put(100010002, 10 * EnumTime.MINUTE.getTime());

            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);
        }

    }

    /**
     * Netball gives no default HDMI value; callers receive null.
     */
    @Override
    public Integer getDefaultHdmi() {
        return null;
    }

    /**
     * Adds a penalty for a player and reports whether addPenalty produced a result. The cast
     * assumes callers pass an EnumTypePenaltyNetball; any other EnumTypePenaltyI fails with
     * ClassCastException.
     */
    @Override
    public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
        EnumTypePenaltyNetball typePen = (EnumTypePenaltyNetball) enumTypePenalty;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // The minor-penalty duration is read from the current session parameters, with 0L given as
        // the second argument.
        long minorTime = (Long) parametersSport.getValueForParam(NetballService.NETBALL_PENALTIES_MINOR, 0L);

        long penTime = 0;

        // Only MINOR takes the configured time; any other netball type keeps penTime at 0. For
        // example, if the session holds 2 × EnumTime.MINUTE, a MINOR penalty is added with 2
        // minutes and a MAJOR one with 0.
        if (EnumTypePenaltyNetball.MINOR == typePen) {
            penTime = minorTime;
        }

        // The two false flags are forwarded unchanged to the inherited addPenalty; success means a
        // non-null return.
        return addPenalty(typePen, team, penTime, idPlayer, false, false) != null;
    }

    /**
     * Changes a running penalty chrono by its name alone, so the penalty type does not affect the
     * result; a null chrono returns false without touching any chrono.
     */
    @Override
    boolean changeChronoPenaltyValue(Chrono chronoPenalty, long newTimePenalty, EnumTypePenaltyI enumTypePenalty) {
        if (chronoPenalty == null) {
            return false;
        }
        // The result of chronoChangeTime is passed straight back to the caller.
        return chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
    }

    /**
     * Maps a penalty type to the chrono type that times it: for netball types, MINOR gets
     * PENALTY_1 and every other netball type gets NOT_USED. Types that are not netball are
     * resolved by the parent class.
     */
    @Override
    protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
        EnumChronoType type = EnumChronoType.NOT_USED;
        if (enumTypePenalty instanceof EnumTypePenaltyNetball) {
            // Because a netball type always returns inside this branch, super is never consulted
            // for MAJOR or other netball values.
            if (EnumTypePenaltyNetball.MINOR == enumTypePenalty) {
                type = EnumChronoType.PENALTY_1;
            }
            return type;
        }
        // Reached only when the penalty is not an EnumTypePenaltyNetball.
        return super.getTypeChronoForPenalty(enumTypePenalty);
    }

    /**
     * Decides what to do with a team's penalties when some are deleted; returns true unless
     * manageDeletePenalty is called and returns false.
     */
    @Override
    protected boolean manageDeletePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> listPenDelete, List<String> listChronoNameToRemove) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Boolean gestionPenParJoueurB = (Boolean) parametersSport.getValueForParam(103010003, false);
        // Parameter 103010003 ("affectation penalité au joueur", built with false) selects
        // per-player penalty handling; a null value is treated as false.
        boolean gestionPenParJoueur = gestionPenParJoueurB != null && gestionPenParJoueurB;

        boolean ret = true;
        // Both lists are copied so the preview and the deletion work on snapshots and do not
        // change the session's penalty list or the caller's list directly.
        List<PenaltyGame> list = new ArrayList<>(ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames());
        List<PenaltyGame> listToDelete = new ArrayList<>(listPenDelete);
        //Une pénalité est programmée, elle va potentiellement être supprimée ou avancée
        if (!list.isEmpty()) {
            // Builds a preview of the penalty chronos with EnumTypePenalty.DEFAULT and the final
            // true flag, and logs it only when service logging is active.
            List<PenaltyChronoObject> listPenChronoObjectList = managePenalties(enumTypeTeam, list, gestionPenParJoueur, EnumTypePenalty.DEFAULT, true);
            if (Log.service.ACTIVATE) {
                Log.service.debug("Prévisualisation des pénalités suite à la suppression de certaines\n" + generateLogStatePenalty(listPenChronoObjectList, true));
            }
            // Only the preview entry at index 1 is examined. A null entry, a null chronoAction, or
            // a chrono name absent from listChronoNameToRemove leaves ret at true and skips
            // manageDeletePenalty.
            if (listPenChronoObjectList.get(1) != null && listPenChronoObjectList.get(1).chronoAction != null && listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName())) {
                //the next penalty's chrono is among those to remove
                ret = manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction, listToDelete);
            }
        }
        return ret;
    }

    /**
     * Creates and persists the default HOME or GUEST netball team, then returns its id. Before the
     * switch it sets the inherited default shirt and text colours used by either branch.
     */
    @Override
    public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
        // Both text colours are white; the guest shirt uses EnumColor.BLEU_HOME and the home shirt
        // EnumColor.ROUGE_GUEST, as assigned here.
        defaultShirtColorGuest = EnumColor.BLEU_HOME.getHexaColor();
        defaultShirtColorHome = EnumColor.ROUGE_GUEST.getHexaColor();
        defaultTextColorGuest = EnumColor.BLANC.getHexaColor();
        defaultTextColorHome = EnumColor.BLANC.getHexaColor();
        TeamModel defaultTeamModel = null;
        // HOME and GUEST follow the same steps and differ only in names, colours and the default
        // team type.
        switch (enumTypeTeam) {
            case HOME:
                defaultTeamModel = new TeamModel();
                defaultTeamModel.setId(Integer.MIN_VALUE);
                defaultTeamModel.setName("HOME");
                defaultTeamModel.setDisplayName("HOME");
                defaultTeamModel.setDisplayNameChanged(false);

                List<CoachModel> coachModelListH = new ArrayList<>();
                // Each default team starts with one coach, with id 1 and the name "Coach ".
                coachModelListH.add(new CoachModel(1, "Coach "));
                defaultTeamModel.setCoach(coachModelListH);

                defaultTeamModel.setTextColor(defaultTextColorHome);
                defaultTeamModel.setShirtColor(defaultShirtColorHome);
                defaultTeamModel.setStrokeColor(defaultStrokeColorHome);

                // Players come from the inherited getDefaultPlayers.
                defaultTeamModel.setPlayers(getDefaultPlayers());

                defaultTeamModel.setSport(enumSport);
                defaultTeamModel.setDefaultTypeTeam(EnumTypeTeam.HOME);

                defaultTeamModel.setCreated(false);
                // The team is persisted with created set to false, as the default configurations
                // are.
                getFactory().create(defaultTeamModel);
                break;
            case GUEST:
                defaultTeamModel = new TeamModel();
                defaultTeamModel.setId(Integer.MIN_VALUE);
                defaultTeamModel.setName("GUEST");
                defaultTeamModel.setDisplayName("GUEST");
                defaultTeamModel.setDisplayNameChanged(false);
                List<CoachModel> coachModelListG = new ArrayList<>();
                coachModelListG.add(new CoachModel(1, "Coach "));

                defaultTeamModel.setCoach(coachModelListG);

                defaultTeamModel.setTextColor(defaultTextColorGuest);
                defaultTeamModel.setShirtColor(defaultShirtColorGuest);
                defaultTeamModel.setStrokeColor(defaultStrokeColorGuest);

                defaultTeamModel.setPlayers(getDefaultPlayers());

                defaultTeamModel.setSport(enumSport);
                defaultTeamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);

                defaultTeamModel.setCreated(false);
                getFactory().create(defaultTeamModel);
                break;
            default:
                break;
        }
        // The id is read from the model after getFactory().create has run on it.
        return defaultTeamModel.getId();
    }
}
