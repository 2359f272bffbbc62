/*
 * Adds kayak polo rules on top of the generic penalty-sport service: a parameter tree built once,
 * a default configuration, card-based player penalties, and undo of card actions from the game
 * history. Parameter ids declared in the tree are read back from the session's ParametersSportDTO,
 * with fallback values, to get the card durations and the limit on simultaneous penalties. Adding
 * a penalty first changes the player's card and then starts a penalty chrono. Undoing a card
 * reverses the card and removes one matching penalty; other history entries go to the inherited
 * undo. History edits and undos end by firing a SequenceMatchEvent built from the refreshed action
 * list.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyKayakPolo;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.KayakPoloService;

import java.util.ArrayList;
import java.util.List;

public class KayakPoloServiceImpl extends PenaltySportServiceImpl implements KayakPoloService {

    /**
     * Shared instance created when the class loads; the constructor is protected, so other code
     * gets this object rather than building its own.
     */
    public static final KayakPoloServiceImpl INSTANCE = new KayakPoloServiceImpl();

    /**
     * parameters
     */
    private GroupParameterModel parameterModel = null;

    /**
     * protected constructor
     */
    protected KayakPoloServiceImpl() {
        super();
        // Registers the three card-duration parameter ids as Long-valued parameters, which matches
        // the casts to Long when addPenaltyPlayer reads them.
        listParamUsedLong.add(KayakPoloService.KAYAK_POLO_PENALTIES_GREEN_CARD);
        listParamUsedLong.add(KayakPoloService.KAYAK_POLO_PENALTIES_YELLOW_CARD);
        listParamUsedLong.add(KayakPoloService.KAYAK_POLO_PENALTIES_RED_CARD);
        // Sets the inherited nbPlayerMax to 10 for this sport.
        nbPlayerMax = 10;
    }

    /**
     * Builds the kayak polo parameter tree on the first call only and returns it converted to its
     * DTO form on every call.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built only while the cache is empty; later calls skip the builder chain and
        // convert the stored root.
        if (parameterModel == null) {

            // Each startSubGroup must be closed by a matching endSubGroup for the nesting to come
            // out right. The numeric ids are the keys that getValueForParam reads later, for
            // example 103010014 in getNumberMaxPenaltyStartForATeam and the three card ids in
            // addPenaltyPlayer.
            GroupBuilder builderDefault = GroupBuilder.get();
            builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 0L, 60L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0L, 2L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0L, 90L * EnumTime.SECOND.getTime(), EnumTime.MINUTE.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100010000, "{MATCH}")
                    .addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addTimeField(100010002, "", 10L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010020, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010013, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(100030001, "", 3L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .addTimeField(100030003, "", 3L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .startSubGroup(100030010, "{KLAXON REPOS}")
                    .addTimeField(100030011, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .addTimeField(100030013, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100030014, "", true, true)
                    .endSubGroup()
                    .endSubGroup()
                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "", 6, 1, 99, 1, true)
                    .addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
                    .addTimeField(100020004, "", 1L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
                    .endSubGroup()
                    .startSubGroup(102020000, "{POSSESSION}")
                    .addTimeField(102020001, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER))
                    .addTimeField(102020002, "", 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(102020003, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))
                    .addBooleanField(102020007, "", false, true, EnumTypeUser.NONE, getEnable(102020007, EnumTypeUser.NONE))
                    .addBooleanField(102020004, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102020005, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102020006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(100110000, "TEMPS MORTS")
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.NONE, true)
                    .addIntegerField(100110021, "", 1, 0, 6, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addIntegerField(100110022, "", EnumSportRAZ.HALFTIME.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100110002, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .endSubGroup()
                    .addTimeField(100110003, "", 0L, 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, true)
                    .addTimeField(100110012, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    .addBooleanField(100110014, "", false, true)
                    .addBooleanField(100110015, "", false, false)
                    .endSubGroup()
                    .addBooleanField(100110016, "", true, true)
                    .addBooleanField(100110017, "", false, true)
                    .addBooleanField(100110018, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(KayakPoloService.KAYAK_POLO_GRP_POINT_PENALTY, "{POINTS/PENALITES}")
                    .addBooleanField(102010001, "", true, true)
                    .addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addTimeField(KayakPoloService.KAYAK_POLO_PENALTIES_GREEN_CARD, "", 2L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addTimeField(KayakPoloService.KAYAK_POLO_PENALTIES_YELLOW_CARD, "", 2L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addTimeField(KayakPoloService.KAYAK_POLO_PENALTIES_RED_CARD, "", 2L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss, true)
                    .addBooleanField(KayakPoloService.KAYAK_POLO_POINTS_RED_CARD, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(103010003, "", true, false)
                    .addBooleanField(103010011, "", false, true)
                    .addBooleanField(102050001, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102050002, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102050003, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(103010014, "power play ?", 2, 1, 3, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(103010009, "Temps de maintien d'une p\ufffdnalit\ufffd", 0L, EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(), EnumUtils.getMinId(EnumPenaltyModeSelected.class), EnumUtils.getMaxId(EnumPenaltyModeSelected.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(102040000, "{YOUNG}", EnumTypeUser.USER)
                    .addTimeField(102040001, "Interval changement", 0L, 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102040002, "Stop chrono auto", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(102040003, "klaxon a 0", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                    .addBooleanField(100060006, "", true, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080004, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // Storing the root here is what makes the null check skip the build on later calls.
            parameterModel = builderDefault.getRoot();
        }

        // Conversion runs on every call, even when the tree was cached.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // No default number is given for this sport; the method returns null instead.
        return null;
    }

    @Override
    public void initialisationConfigModel() {
        // Creates the default configuration only when none exists for KAYAK_POLO, so repeated
        // initialisation never adds a second one.
        if (!isConfModel(EnumSport.KAYAK_POLO)) {
            ConfigModel vConf = new ConfigModel();
            vConf.setName("kayak_polo_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.KAYAK_POLO);
            // The default configuration is stored as blocked, not user-created, at position 1.
            vConf.setBlocked(true);
            getFactory().create(vConf);
        }

    }

    @Override
    protected boolean finalizeInitialisationSport() {
        // Resets the session's shot, save and corner counters to a new all-zero game object before
        // the inherited finalisation runs; the inherited result is returned unchanged.
        ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(new ShotAndSavesAndCornersGame(0, 0, 0, 0, 0, 0));
        return super.finalizeInitialisationSport();
    }

    @Override
    protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
        // The inherited choice is computed first and kept for any penalty type outside the kayak
        // polo enum.
        EnumChronoType type = super.getTypeChronoForPenalty(enumTypePenalty);
        if(enumTypePenalty instanceof EnumTypePenaltyKayakPolo){
            // Every kayak polo penalty type, whatever its colour, uses the PENALTY_1 chrono.
            type = EnumChronoType.PENALTY_1;
        }
        return type;
    }

    @Override
    public EnumDisplay getTeamFaultDisplay() {
        // No team-fault display is used for this sport.
        return EnumDisplay.AFF_AUCUN_AFFICHAGE;
    }

    @Override
    protected EnumBoardNumberPlot getNumberPlot() {
        // The number plot is shown on the card bar board.
        return EnumBoardNumberPlot.BARRETTE_CARDS;
    }

    @Override
    public boolean isSendTeamFaultToHard() {
        // Team faults are sent to the hardware; player faults are not, as the next override shows.
        return true;
    }

    @Override
    public boolean isSendPlayerFaultToHard() {
        return false;
    }

    @Override
    protected boolean isShowLastIndividualFault() {
        // These flags answer the inherited queries with fixed values: the last individual fault is
        // shown, cards are sent to the hardware, and isUpPenalties is true.
        return true;
    }

    @Override
    protected boolean isSendCardToHard() {
        return true;
    }

    @Override
    protected boolean isUpPenalties() {
        return true;
    }

    /**
     * Maps a kayak polo penalty type to a card colour and a duration, applies the card to the
     * player, then starts a penalty chrono for that duration.
     */
    @Override
    public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
        // Callers must pass an EnumTypePenaltyKayakPolo; any other EnumTypePenaltyI implementation
        // fails this cast with a ClassCastException.
        EnumTypePenaltyKayakPolo typePen = (EnumTypePenaltyKayakPolo) enumTypePenalty;
        boolean result = false;
        long penTime = 0;
        EnumCard linkedCard = null;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Each card duration falls back to two minutes when its parameter is not set, the same
        // value the parameter tree declares first for these fields. Example: if the yellow-card
        // parameter holds three minutes, YELLOW_CARD_MAJOR gives the player a YELLOW card and a
        // three-minute penalty chrono.
        long minorTime = (Long) parametersSport.getValueForParam(KayakPoloService.KAYAK_POLO_PENALTIES_GREEN_CARD, 2L * EnumTime.MINUTE.getTime());
        long majorTime = (Long) parametersSport.getValueForParam(KayakPoloService.KAYAK_POLO_PENALTIES_YELLOW_CARD, 2L * EnumTime.MINUTE.getTime());
        long redtime = (Long) parametersSport.getValueForParam(KayakPoloService.KAYAK_POLO_PENALTIES_RED_CARD, 2L * EnumTime.MINUTE.getTime());
        switch (typePen) {
            case GREEN_CARD_MINOR:
                linkedCard = EnumCard.GREEN;
                penTime = minorTime;
                break;
            case YELLOW_CARD_MAJOR:
                linkedCard = EnumCard.YELLOW;
                penTime = majorTime;
                break;
            case RED_CARD_MAJOR:
                linkedCard = EnumCard.RED;
                penTime = redtime;
                break;
            // An ejection only applies the RED_EJECTION card and returns true at once; no penalty
            // chrono is started and the debug log below is skipped.
            case EJECTION:
                linkedCard = EnumCard.RED_EJECTION;
                changePlayerCard(team, idPlayer, linkedCard, true, true);
                return true;
            // Any other type leaves linkedCard null and penTime zero, and these values are still
            // passed to changePlayerCard and addPenalty below.
            default:
                break;
        }
        // The card is applied before the chrono is started, so it stays in place even if
        // addPenalty then returns null.
        changePlayerCard(team, idPlayer, linkedCard, true, true);

        //Chrono suite ajout penalité
        Chrono chronoPen = addPenalty(typePen, team, penTime, idPlayer);
        // The result reports only whether a penalty chrono was returned; a null chrono gives false
        // even though the card has already changed.
        if (chronoPen != null) {
            result = true;
        }

        // The chrono summary string is built only when service logging is active, so logInfoChrono
        // is not called otherwise.
        if (Log.service.ACTIVATE) {
            Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + logInfoChrono());
        }


        return result;
    }

    /**
     * Returns how many penalties a team may run at the same time, read from parameter 103010014
     * with a fallback of 2; the penalty type passed in is not used.
     */
    @Override
    protected int getNumberMaxPenaltyStartForATeam(EnumTypePenaltyI currentGestion) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Integer nbMaxPenaltiesSimultaneously = (Integer) parametersSport.getValueForParam(103010014, 2);
        // 0 means no limit
        if (nbMaxPenaltiesSimultaneously == 0) {
            nbMaxPenaltiesSimultaneously = Integer.MAX_VALUE;
        }
        return nbMaxPenaltiesSimultaneously;
    }

    @Override
    protected boolean isManagePossession() {
        // Possession handling is turned on, matching the possession subgroup declared in the
        // parameter tree.
        return true;
    }

    @Override
    protected void razAdditionalDataSpecificToPointFaultSport() {
        // Clears the shot, save and corner counts of both teams to zero when the point/fault data
        // is reset.
        setShotSaveCornerGame(EnumTypeTeam.HOME, 0, 0, 0);
        setShotSaveCornerGame(EnumTypeTeam.GUEST, 0, 0, 0);
    }


    /**
     * Applies a batch of history edits in two passes: first the new times for existing entries,
     * then the deletions. Returns true if any edit or deletion was processed.
     */
    @Override
    public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
        boolean ret = false;
        for (GameActionDTO gameActionDTO : gameActionsModified) {
            GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
            // Ids with no history entry are skipped without error and do not count as a change.
            if (gameHistoryDTO != null) {
                gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
                gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
                GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
                ret = true;
            }
        }
        for (Integer idDelete : idGameActionsDelete) {
            // The undo runs before the removal because actionUndoButtonModel looks the entry up by
            // id in GameHistory; for card entries that undo also removes the entry itself. Every
            // deletion sets ret to true, even when no entry existed for the id.
            actionUndoButtonModel(idDelete);
            GameHistory.INSTANCE.removeGameHistory(idDelete);
            ret = true;
        }

        // A single SequenceMatchEvent is fired after the whole batch instead of one per item, and
        // none when nothing changed.
        if (ret) {
            fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
        }

        return ret;
    }

    /**
     * Undoes one history entry and then fires a SequenceMatchEvent with the refreshed action list,
     * even when the undo returned false.
     */
    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
        return ret;
    }

    /**
     * Handles card entries that name a team. A player card (idPlayer above zero) is reverted on
     * the player and that player's first penalty is removed. A team card removes the team's first
     * penalty with no player and a positive time. Any other entry, or one not found, goes to the
     * inherited undo.
     */
    private boolean actionUndoButtonModel(int idGameHistoryDTO) {
        boolean ret = false;

        GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);

        if (gameHistoryDTO != null) {
            if (EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame())) {

                // The card stored in the entry's params is what changePlayerCard receives to
                // reverse the card change.
                ObjectParamCard objectParamCard = new ObjectParamCard(gameHistoryDTO.getParams());
                if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {

                    // Game history stays inactive while the card and penalty are reverted and is
                    // reactivated after the branch for any entry that was found, card or not.
                    ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                    //Cas des cartons joueurs
                    if (gameHistoryDTO.getIdPlayer() > 0) {
                        // The history entry is removed before the card and penalty are reverted.
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        //Mise à jour carton du joueur
                        changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), objectParamCard.getValueToIncrease(), true, false);

                        // A team that is neither HOME nor GUEST leaves the list empty, so no
                        // penalty is removed.
                        PenaltiesDTO listPenalty = getPenaltiesOfAll();
                        List<PenaltyDTO> listPenaltyDTO = new ArrayList<>();
                        if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListHome();
                        } else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListGuest();
                        }

                        for (PenaltyDTO penaltyDTO : listPenaltyDTO) {
                            // Only the first penalty belonging to the player is removed, so one
                            // undo cancels one penalty even if the player has several running.
                            if (penaltyDTO.getIdPlayer() == gameHistoryDTO.getIdPlayer()) {
                                removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
                                break;
                            }
                        }
                    }//Cas des cartons équipes
                    else {
                        GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                        List<PenaltyDTO> listPenaltyDTO = new ArrayList<>();
                        PenaltiesDTO listPenalty = getPenaltiesOfAll();
                        if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListHome();
                        } else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
                            listPenaltyDTO = listPenalty.getListGuest();
                        }

                        for (PenaltyDTO penaltyDTO : listPenaltyDTO) {
                            // A team penalty is recognised by having no player (id zero or below)
                            // and a time above zero; only the first one found is removed.
                            if (penaltyDTO.getIdPlayer() <= 0 && penaltyDTO.getPenaltyTime() > 0) {
                                removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
                                break;
                            }
                        }
                    }
                    // A card entry with a team counts as handled even when no matching penalty was
                    // found.
                    ret = true;
                }
            }
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }

        // Thanks to short-circuit evaluation the inherited undo runs only when no card was handled
        // here; it receives the entry fetched above, which is null if the id was not found.
        return ret || super.actionUndoButton(gameHistoryDTO);
    }

}
