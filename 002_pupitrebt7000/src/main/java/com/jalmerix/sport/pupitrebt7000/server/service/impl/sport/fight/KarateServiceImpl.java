/*
 * Runs karate scoring on top of the fight-sport service. It builds the karate parameter tree once
 * and seeds three blocked default configurations. It also keeps a five-row table of per-team
 * counters: three scoring kinds weighted 3, 2 and 1, then two penalty categories. That table
 * drives each team's score and fault count in the session's TeamGame. Operator actions enter
 * through changePlayerPointOrFaultFighter or updatePlayerPointOrFaultFighter, which update
 * listPoints and TeamGame, fire events to clients and persist the team; undo reverses a history
 * line, replaying fight scores with an increment of -1. The table is rebuilt by initAdvantageInfo
 * at sport setup, on reset and on configuration changes outside a short exempt list, and every
 * accessor relies on its fixed row order. Period changes may zero the penalty rows and, when the
 * overtime flag is set, reload the game clock. Penalty limits, the score gap and period end all
 * stop the game clock through checkForStopAuto.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.advantage.AdvantageEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ScoreFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.SequenceFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.InjuryTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.KarateService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-instance karate service; listPoints and parameterModel live as long as INSTANCE, so every
 * caller shares one scoring table and one cached parameter tree.
 */
public class KarateServiceImpl extends FightSportServiceImpl implements KarateService {
    /**
     * Built when the class is initialised; all session-wide karate state hangs off this one
     * object.
     */
    public static final KarateServiceImpl INSTANCE = new KarateServiceImpl();
    /**
     * Colours for the guest side, used by createDefaultTeam for GUEST and by createTeam for every
     * team it makes; the home colours and the guest stroke colour are not declared here, so they
     * come from a supertype.
     */
    private final String defaultTextColorGuest = EnumColor.BLANC.getHexaColor();
    private final String defaultShirtColorGuest = EnumColor.ROUGE.getHexaColor();
    /**
     * Cached root of the parameter tree, null until the first getParameterModelBySport call builds
     * it; after that the same tree is reused and only converted again.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Counter table in fixed order: index 0 IPPON, 1 WAZAARI, 2 YUKO, 3 CAT_1, 4 CAT_2, each row
     * with a home and a guest count. It stays null until initAdvantageInfo runs, and the private
     * getters, setters and add helpers index it with no null check, so they must not run before
     * then.
     */
    private ArrayList<FightScoreDTO> listPoints = null;


    protected KarateServiceImpl() {
        super();

        version = "2.9A10";
        nbPlayerMax = 1;

        // Initialisation des parametres que l'on souhaite remonter en long paramètre
        listParamUsedLong.add(104030005);
        // All three ids registered here are declared with addTimeField in
        // getParameterModelBySport, 104030005 under TEMPS MORTS and the other two in the subgroup
        // opened with EnumTypeUser.NONE.
        listParamUsedLong.add(104030007);
        listParamUsedLong.add(104030008);
    }

    // -------------------------------------------------

    @Override
    public GroupParameterDTO getParameterModelBySport() {

        // Lazy build: only the first call assembles the tree, and later calls go straight to
        // conversion, so changes to the builder chain take effect only in a fresh process.
        if (parameterModel == null) {

            // Nesting in this chain must balance: PENALTY contains the two category subgroups and
            // TEMPS MORTS contains KLAXON, each closed by its own endSubGroup before its parent's.
            // Ids declared here are the ones read later in this class, for example 100010001 for
            // the period count, 104020002 with 100020003 and 100020005 for overtime, 104080001 for
            // the fault reset and 104060050 with 104060051 for the score-gap stop. The fallbacks
            // passed to getValueForParam elsewhere are separate values and do not follow these
            // defaults.
            GroupBuilder builderDefault = GroupBuilder.get();

            // ----------------------
            // COMBAT
            // ----------------------
            builderDefault
                    .startSubGroup(100010000, "{COMBAT}")
                    // ----------------------
                    // PERIODES
                    // ----------------------
                    // nombre de periodes [Min / Max / Incr]{}
                    .addIntegerField(100010001, "", 1, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100010002, "", 3L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 599L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(100010006, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100010021, "", 15L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100010005, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100010007, "", 1, 1, 12, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .endSubGroup()
                    .startSubGroup(104020000, "{PROLONGATION}")
                    .addBooleanField(104020002, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addIntegerField(100020002, "", 1, 1, 99, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 599L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100020005, "", EnumSportModePeriod.UP.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()


                    // ----------------------
                    // POINTS
                    // ----------------------
                    .startSubGroup(KARATE_GRP_ADVANTAGES, "{POINTS}")
                    // libelle des avantages
                    .addStringField(KARATE_PRM_ADVANTAGE1, "", "YUKO", 1, 12, false)
                    .addStringField(KARATE_PRM_ADVANTAGE2, "", "WAZA-ARI", 1, 12, false)
                    .addStringField(KARATE_PRM_ADVANTAGE3, "", "IPPON", 1, 12, false)

                    // ----------------------
                    // JEU AUTO
                    // ----------------------
                    .addIntegerField(104060050, "", 8, 1, 20, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addBooleanField(104060051, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    // ----------------------
                    // PENALITES
                    // ----------------------
                    .startSubGroup(KARATE_GRP_PENALTY, "{PENALTY}")
                    .startSubGroup(KARATE_GRP_PENALTY_CAT_1, "{PENALTY CAT1}", EnumTypeUser.USER, false)
                    // Libelle Categorie 1
                    .addStringField(KARATE_PRM_PENALTY_CAT_1_NAME, "", "CAT1", 1, 12, false)
                    // Stop auto Categorie 1
                    .addBooleanField(KARATE_PRM_PENALTY_CAT_1_AUTO_POINT, "", true, true)
                    // Nb Categorie 1 avant stop [min/max/ increm] {}
                    .addIntegerField(KARATE_PRM_PENALTY_CAT_1_NUMBER, "", 4, 1, 6, 1, true)
                    .addBooleanField(KARATE_PRM_PENALTY_CAT_1_ACTIVATED, "", true, false)
                    .endSubGroup()

                    .startSubGroup(KARATE_GRP_PENALTY_CAT_2, "{PENALTY CAT2}", EnumTypeUser.USER, false)
                    // Libelle Categorie 2
                    .addStringField(KARATE_PRM_PENALTY_CAT_2_NAME, "", "CAT2", 1, 12, false)
                    // Stop auto Categorie 2
                    .addBooleanField(KARATE_PRM_PENALTY_CAT_2_AUTO_POINT, "", true, true)
                    // Nb Categorie 2 avant stop [min/max/ increm] {}
                    .addIntegerField(KARATE_PRM_PENALTY_CAT_2_NUMBER, "", 4, 1, 6, 1, true)
                    .addBooleanField(KARATE_PRM_PENALTY_CAT_2_ACTIVATED, "", true, false)
                    .endSubGroup()
                    // Remise a 0 au changement de periode
                    .addBooleanField(104080001, "", false, true)
                    .endSubGroup()

                    // ----------------------
                    // TEMPS MORTS
                    // ----------------------
                    .startSubGroup(104030000, "TEMPS MORTS")
                    .addTimeField(104030002, "", 0L, 15L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(104030005, "", 10L * EnumTime.SECOND.getTime(), 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    //------------------
                    // KLAXON
                    //-------------------

                    .startSubGroup(104040000, "KLAXON")

                    .addBooleanField(104040013, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    .addBooleanField(104040010, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    .addBooleanField(104040012, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    .addTimeField(104040015, "", 3L * EnumTime.SECOND.getTime(), 15L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(104040016, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    .endSubGroup()


                    .addBooleanField(104030006, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    // ----------------------
                    // DIVERS
                    // ----------------------
                    .startSubGroup(100040000, "{DIVERS}")
                    // Temps affichage resultats [mini/maxi/increm]{}
                    .addTimeField(100040001, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    // Affichage noms des equipes 2 lignes
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    // Nom des equipes (Libelle)
                    .addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)

                    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)

                    .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

                    .addTimeField(104030007, "", 3L * EnumTime.SECOND.getTime(), 15L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(104030008, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

                    .endSubGroup();
            // getRoot gives the top of the finished tree, which is kept for all later calls.
            parameterModel = builderDefault.getRoot();


        }

        // Callers receive the DTO form produced from the cached model, not the model itself.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }


    /**
     * Returns null, so karate supplies no default HDMI value.
     */
    @Override
    public Integer getDefaultHdmi() {
        return null;
    }


    @Override
    public void initialisationConfigModel() {

        // The three presets are created only when isConfModel(EnumSport.KARATE) is false, so once
        // they exist, repeated runs add nothing.
        if (!isConfModel(EnumSport.KARATE)) {

            // Each preset starts from an empty value map and is blocked; setCreated(false) matches
            // the default teams in createDefaultTeam, while createTeam sets true for teams made on
            // request.
            ConfigModel vConf = new ConfigModel();
            vConf.setName("karate_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.KARATE);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<Integer, Object>());
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("karate_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.KARATE);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<Integer, Object>());
            // Only 100010002 differs from the first preset; a long is stored because the field is
            // a time field.
            vConf.getValues().put(100010002, 2L * EnumTime.MINUTE.getTime());
            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("karate_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.KARATE);
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<Integer, Object>());
            // Integer for 100010001 and long for 100010002 match how they are read back; storing a
            // Long under 100010001 would fail the (int) cast in endOfCurrentPeriod.
            vConf.getValues().put(100010001, 2);
            vConf.getValues().put(100010002, 2L * EnumTime.MINUTE.getTime());
            getFactory().create(vConf);
        }
    }

    /**
     * Clears the advantage team and rebuilds listPoints so the scoring methods have a table to
     * index; the rebuild also broadcasts the empty table.
     */
    @Override
    protected boolean finalizeInitialisationSport() {
        // Equipe ayant l'avantage
        ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(null);

        // Must run before any scoring call, since the row accessors index listPoints directly.
        initAdvantageInfo();

        return true;
    }

    /**
     * Same clearing as finalizeInitialisationSport, followed by an AdvantageEvent carrying null so
     * listeners receive the cleared advantage state.
     */
    @Override
    public void razAdditionalSportData() {
        ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(null);
        initAdvantageInfo();
        fireEvent(new AdvantageEvent(null));
    }

    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        // The match sequence event below is sent whatever this returns, so clients get the current
        // action list even when nothing was undone.
        boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());

        // Rafraichissement de la sequence de match
        fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));

        return ret;
    }

    /**
     * changePeriod runs before the superclass advances the period. It applies the same fault reset
     * as the three-argument overload, and a second reset only writes zeros again.
     */
    @Override
    public boolean nextPeriod(int nextPeriod) {

        changePeriod();

        return super.nextPeriod(nextPeriod);
    }

    /**
     * The superclass performs the change and its result is kept; the fault reset comes after, so
     * counters are zeroed only once the period has moved.
     */
    @Override
    protected boolean nextPeriod(int nextPeriod, int actualPeriod, boolean forced) {
        boolean result = super.nextPeriod(nextPeriod, actualPeriod, forced);

        // pour karaté, au passage à la période suivante :
        // RAZ fautes categorie 1 et 2 si le param est à vrai
        checkRazFault();

        return result;
    }

    /**
     * Reads 104080001 with false as fallback, so a configuration without that id leaves faults
     * untouched; the cast needs a Boolean stored there.
     */
    private void checkRazFault() {
        final ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        if ((Boolean) params.getValueForParam(104080001, false)) {
            razFault();
        }
    }

    /**
     * Zeros both penalty rows for both teams, then sends the whole table. Only listPoints changes
     * here; TeamGame fault counts are written in changePlayerPointOrFaultFighter.
     */
    @Override
    protected void razFault() {
        // Raz des points cat centralisés côté serveur
        this.setNumberOfCat1(EnumTypeTeam.HOME, 0);
        this.setNumberOfCat1(EnumTypeTeam.GUEST, 0);

        // Raz des points cat centralisés côté serveur
        this.setNumberOfCat2(EnumTypeTeam.HOME, 0);
        this.setNumberOfCat2(EnumTypeTeam.GUEST, 0);

        // Envoi events
        this.fireEvent(new SequenceFightPointEvent(this.listPoints));
    }

    /**
     * When the superclass leaves no winner, changePeriod runs: it zeros faults if 104080001 is set
     * and, if 104020002 is set, reloads the game clock with the overtime time and mode.
     */
    @Override
    protected void endOfGame() {
        super.endOfGame();

        // ONLY IF TEAM WIN IS NULL
        // -----------------------------
        if (ServiceFacade.INSTANCE.getSessionService().getTeamWin() == null) {

            // Changement de periode a vide (pour RAZ des compteurs)
            changePeriod();
        }
    }

    /**
     * Finds the history line by id and reverses it by kind. The three checks are independent, so a
     * line carrying more than one kind is reversed for each. A fight score is replayed with -1 and
     * isCorrect true, so no new line is written. A team score has params value 1 subtracted from
     * the current score, so 7 with a stored 2 gives 5. A MATCH_WIN goes through undoMatchWin. An
     * unknown id returns false.
     */
    private boolean actionUndoButtonModel(int idGameHistoryDTO) {


        // Get DTO from ID histo
        GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
        boolean ret = false;
        if (gameHistoryDTO != null) {

            // By construction team score ne doit jamais etre null (destination du score)
            EnumTypeTeam team = gameHistoryDTO.getTypeTeamWhoGetAction();

            // Action faultes (KARATE)
            EnumTypeFightScore enumTypeFightScore = gameHistoryDTO.getEnumTypeFightScore();

            // Score Equipe
            EnumActionGame enumActionGame = gameHistoryDTO.getEnumActionGame();

            // Action Combat
            EnumFightWatchAction enumTypeFightAction = gameHistoryDTO.getEnumFightAction();

            if (enumTypeFightScore != null) {
                // An increment of -1 takes one off the matching row and, for scoring kinds, its
                // weight off the score; the add helpers leave a row at zero rather than go
                // negative.
                ret = changePlayerPointOrFaultFighter(team, true, enumTypeFightScore, -1, true);
                GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
            }
            if (enumActionGame != null) {
                // Recuperation du score "courant"
                TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);

                // Suppression de la ligne d'historique
                GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

                // Modification item score de l'equipe
                String newScore = String.valueOf(Integer.valueOf(teamGame.getScore()) - (int) gameHistoryDTO.getParams().get(1));
                // The score is kept as a string, so it is parsed, reduced and written back; params
                // value 1 must be an Integer for the (int) cast.
                teamGame.setScore(newScore);
                // updateTeam persists the new score before the DataEvent sends it with the
                // unchanged fault and timeout counts.
                updateTeam(team);

                // Fire event vers RBT
                final DataEvent dataEvent = new DataEvent(team, newScore, teamGame.getFaults(),
                        teamGame.getNbTimeOut(), 0);
                fireEvent(dataEvent);

                ret = true;
            }
            // Only MATCH_WIN is undone here, and its history line is removed only when
            // undoMatchWin reports success; other watch actions leave ret as the earlier checks
            // set it.
            if (enumTypeFightAction != null && enumTypeFightAction.equals(EnumFightWatchAction.MATCH_WIN)) {
                ret = undoMatchWin(gameHistoryDTO.getTimeActionGame());
                if (ret) {
                    GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
                }
            }


        }

        return ret;

    }

    /**
     * Change the number of points or faults of a type for a team (increase or decrease)
     *
     * @param typeTeam           : team
     * @param delete             : not used
     * @param enumTypeFightScore : type of score
     * @param valueParam         : increment
     * @param isCorrect          : true -> no history line is added
     * @return true
     */
    @Override
    public boolean changePlayerPointOrFaultFighter(EnumTypeTeam typeTeam, boolean delete, EnumTypeFightScore enumTypeFightScore, int valueParam, boolean isCorrect) {
        // Weights IPPON 3, WAZAARI 2 and YUKO 1 on the score, with valueParam as the count, so
        // undo passes -1 to take the same weight off. For example, score 4 with WAZAARI and +1
        // gives 6, and row 1 goes up by one. Penalties change only their row and the fault count.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        // The score string must parse as a decimal int; anything else throws here before any
        // counter changes.
        int point = Integer.parseInt(teamGame.getScore());
        // Ends as the team's new count in the chosen row and is sent in ScoreFightPointEvent; it
        // stays 0 for a type not matched below.
        int valueOfthisAdvantage = 0;
        // Row indices follow initAdvantageInfo: 0 for IPPON, 1 for WAZAARI, 2 for YUKO.
        if (EnumTypeFightScore.IPPON.equals(enumTypeFightScore)) {
            point = point + (valueParam * 3);
            addPoint1(typeTeam, valueParam);
            if (EnumTypeTeam.HOME.equals(typeTeam)) {
                valueOfthisAdvantage = listPoints.get(0).getHomeScore();
            } else {
                valueOfthisAdvantage = listPoints.get(0).getGuestScore();
            }
        } else if (EnumTypeFightScore.WAZAARI.equals(enumTypeFightScore)) {
            point = point + (valueParam * 2);
            addPoint2(typeTeam, valueParam);
            if (EnumTypeTeam.HOME.equals(typeTeam)) {
                valueOfthisAdvantage = listPoints.get(1).getHomeScore();
            } else {
                valueOfthisAdvantage = listPoints.get(1).getGuestScore();
            }
        } else if (EnumTypeFightScore.YUKO.equals(enumTypeFightScore)) {
            point = point + valueParam;
            addPoint3(typeTeam, valueParam);
            if (EnumTypeTeam.HOME.equals(typeTeam)) {
                valueOfthisAdvantage = listPoints.get(2).getHomeScore();
            } else {
                valueOfthisAdvantage = listPoints.get(2).getGuestScore();
            }
        } else if (EnumTypeFightScore.CAT_1.equals(enumTypeFightScore)) {
            // The new CAT_1 count becomes the team's fault count, so TeamGame faults show
            // whichever penalty category was changed last.
            addCat1(typeTeam, valueParam);
            valueOfthisAdvantage = getNumberOfCat1(typeTeam);
            teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
            teamGame.setFaults(valueOfthisAdvantage);
            //gestion stop autoFight

            final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Boolean param = ((Boolean) parametersSport.getValueForParam(KARATE_PRM_PENALTY_CAT_1_AUTO_POINT, false));
            int maxValue = (int)parametersSport.getValueForParam(KARATE_PRM_PENALTY_CAT_1_NUMBER, 0);
            // The stop fires only when the count equals the limit exactly. With the tree default
            // of 4, the fourth CAT_1 stops the clock and a fifth does not, while an undo from 5
            // back to 4 does stop it again.
            if (param && valueOfthisAdvantage == maxValue ) {
                checkForStopAuto(); // Stop chrono + change btn
            }

        } else if (EnumTypeFightScore.CAT_2.equals(enumTypeFightScore)) {
            addCat2(typeTeam, valueParam);
            valueOfthisAdvantage = getNumberOfCat2(typeTeam);
            teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
            teamGame.setFaults(valueOfthisAdvantage);
            // Gestion de l'autofight
            final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            Boolean param = ((Boolean) parametersSport.getValueForParam(KarateService.KARATE_PRM_PENALTY_CAT_2_AUTO_POINT, false));
            int maxValue = (int)parametersSport.getValueForParam(KarateService.KARATE_PRM_PENALTY_CAT_2_NUMBER, 0);
            // Same exact-match rule as CAT_1, using the CAT_2 switch and limit.
            if (param && valueOfthisAdvantage == maxValue ) {
                checkForStopAuto(); // Stop chrono + change btn
            }
        }

        // addNAdvantageToTeam passes false and gets a history line; undo passes true, so reversing
        // an action adds no entry of its own.
        if (!isCorrect) {
            manageHistoPoint(typeTeam, enumTypeFightScore);
        }
        // The event carries the new score before it is stored below, with the TeamGame fault
        // count, which for scoring kinds is unchanged.
        ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(typeTeam, enumTypeFightScore, point, teamGame.getFaults(), valueOfthisAdvantage);
        fireEvent(scoreFightPointEvent);

        // The score must be stored before checkAutoGame, which reads both scores from TeamGame;
        // otherwise the gap check would see the old value.
        teamGame.setScore(Integer.toString(point));


        // gestion auto game
        checkAutoGame();
        // Persisted last, so the stored team holds both the new score and the new faults.
        updateTeam(typeTeam);

        return true;

    }

    /**
     * Shared by penalty limits, the score gap and period end: it stops TPS-JEU, sets buttons to
     * DISABLE_STOP, then updates the clock from the hardware side.
     */
    private void checkForStopAuto() {
        chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
        buttonConfig(EnumConfigButton.DISABLE_STOP);
        chronoUpdateFromHard("TPS-JEU", true);// true -> hard
    }

    @Override
    public void setAdditionalTime(int additionalTime) {
        // Zero is ignored, so the stored value and clients keep the previous extra time; any other
        // value, negative included, is stored and broadcast.
        if (additionalTime != 0) {
            this.additionalTime = additionalTime;
            fireEvent(new AdditionalTimeEvent(additionalTime));

        }
    }


    /**
     * Karate sends no team faults to the hardware.
     */
    @Override
    public boolean isSendTeamFaultToHard() {
        return false;
    }

    @Override
    public boolean isSendPlayerFaultToHard() {
        // Tied to the team setting, so player and team fault sending always agree.
        return isSendTeamFaultToHard();
    }

    @Override
    protected boolean getManagePlayer() {
        return false;
    }

    @Override
    protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
        super.manageNotifEventReceived(trameEventChrono);
        // Null means no team has injury time running, and nothing more is done for this
        // notification.
        EnumTypeTeam teamWithInjuryTime = ServiceFacade.INSTANCE.getSessionService().getCurrentInjuryKo();
        if (null != teamWithInjuryTime) {
            // Mise à jour chrono TMKO/TMKB
            String chronoNameKoInjury = null;
            // HOME maps to W_INJ_H and GUEST to W_INJ_G; with neither, the name stays null.
            if (EnumTypeTeam.HOME.equals(teamWithInjuryTime)) {
                chronoNameKoInjury = "W_INJ_H";
            } else if (EnumTypeTeam.GUEST.equals(teamWithInjuryTime)) {
                chronoNameKoInjury = "W_INJ_G";
            }

            // Both conditions must hold: if the chrono is missing or the notification belongs to
            // another timer, the injury state is left as it is.
            final Chrono chronoTM = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameKoInjury);
            // check if the event received is for the current chrono (e.g it could be for W_TMH or W_TMG)
            if(chronoTM!=null && isTheGoodEvent(-1, trameEventChrono)) {
                // The chrono event is sent before actionOnKoInjuryChrono resets the timer, built
                // from the stored id, initial value, display, active flag, mode and format.
                fireEvent(new ChronoEvent(chronoTM.getIdChrono(), chronoNameKoInjury, 0L, 0L,
                        chronoTM.getInitialValue(), false, chronoTM.getDisplay(),
                        chronoTM.getActive(), chronoTM.getMode(), teamWithInjuryTime, chronoTM.getFormat()));
                // reset du chrono
                actionOnKoInjuryChrono(teamWithInjuryTime, EnumChronoAction.RESET);
                // Mise à jour chrono jeu
                Chrono chronoJeu = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
                // The game clock state is sent again after the injury timer is closed, followed by
                // InjuryTimeEvent with null as the last step.
                fireChronoEvent(chronoJeu);
                fireEvent(new InjuryTimeEvent(null));
            }
        }
    }

    /**
     * Stops the game clock and limits buttons to the horn, then chooses between end of game and a
     * pause. getPeriod plus 1 is compared with 100010001: with 2 periods, getPeriod 1 gives 2, so
     * play moves to a pause, and getPeriod 2 gives 3, so endOfGame runs.
     */
    @Override
    public boolean endOfCurrentPeriod() {

        // PERIOD PHASE
        checkForStopAuto();
        // ONLY_KLAXON replaces the DISABLE_STOP set by checkForStopAuto just above, so the order
        // of these two calls decides the final button state.
        buttonConfig(EnumConfigButton.ONLY_KLAXON);

        // Get parameters sport
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // Get nb period for this game
        int nbPeriodForGame = (int) parametersSport.getValueForParam(100010001, 1);

        // Get the position of the period in DB
        int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;

        // Check for end of game to reset correctly the match
        if (period > nbPeriodForGame) {
            endOfGame();
        }

        // Chrono inter period
        if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
            // The match state is read after endOfGame, so when that call sets END_OF_MATCH no
            // pause or INTER-PER clock starts.
            setGamePhase(EnumGamePhase.PAUSE);
            chronoActionOn("INTER-PER", EnumChronoAction.START);
        }

        return true;
    }


    /**
     * Builds the table on first use, then broadcasts it; it returns nothing, and clients get the
     * data only through the event.
     */
    @Override
    public void getAvantageInfo() {

        if (listPoints == null) {
            initAdvantageInfo();
        }

        final SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listPoints);
        fireEvent(sequenceFightPointEvent);

    }

    @Override
    public void addNPointToTeam(EnumTypeTeam team, int n) {
    }

    @Override
    public void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore typeFightScore) {
        // Adds one of the given kind and, with isCorrect false, writes a history line that
        // actionUndoButton can later reverse.
        changePlayerPointOrFaultFighter(team, true, typeFightScore, 1, false);
    }



    @Override
    public ArrayList<FightScoreDTO> getAvantageInfoDTO() {
        // Returns the live list held by this service, so changes made by the caller alter the
        // scoring state directly.
        if (listPoints == null) {
            initAdvantageInfo();
        }
        return this.listPoints;
    }


    /**
     * Replaces the whole table from a client edit. All history is dropped first, then every count
     * is copied, the scores are recomputed with weights 3, 2 and 1, and both teams are saved. For
     * example, home IPPON 1, WAZAARI 2 and YUKO 1 gives 3 + 4 + 1 = 8. listeResult must hold at
     * least five rows in listPoints order.
     */
    @Override
    public void updatePlayerPointOrFaultFighter(ArrayList<FightScoreDTO> listeResult) {
        historyToDestroy();

        TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
        TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
        int oldScoreHome = Integer.valueOf(teamGameHome.getScore());
        int oldScoreGuest = Integer.valueOf(teamGameGuest.getScore());
        int pointHome = 0;
        int pointGuest = 0;
        // Only the home and guest counts are copied from each incoming row; labels stay as built
        // by initAdvantageInfo.
        FightScoreDTO dto = listeResult.get(0);
        setNumberOfAdvantage1(EnumTypeTeam.GUEST, dto.getGuestScore());
        setNumberOfAdvantage1(EnumTypeTeam.HOME, dto.getHomeScore());
        pointHome += 3 * dto.getHomeScore();
        pointGuest += 3 * dto.getGuestScore();

        dto = listeResult.get(1);
        setNumberOfPoint2(EnumTypeTeam.GUEST, dto.getGuestScore());
        setNumberOfPoint2(EnumTypeTeam.HOME, dto.getHomeScore());
        pointHome += 2 * dto.getHomeScore();
        pointGuest += 2 * dto.getGuestScore();

        dto = listeResult.get(2);
        setNumberOfPoint3(EnumTypeTeam.GUEST, dto.getGuestScore());
        setNumberOfPoint3(EnumTypeTeam.HOME, dto.getHomeScore());
        pointHome += dto.getHomeScore();
        pointGuest += dto.getGuestScore();

        dto = listeResult.get(3);
        setNumberOfCat1(EnumTypeTeam.GUEST, dto.getGuestScore());
        setNumberOfCat1(EnumTypeTeam.HOME, dto.getHomeScore());

        dto = listeResult.get(4);
        setNumberOfCat2(EnumTypeTeam.GUEST, dto.getGuestScore());
        setNumberOfCat2(EnumTypeTeam.HOME, dto.getHomeScore());

        // The event carries listPoints, not listeResult, so clients get the table as stored here.
        final SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listPoints);
        fireEvent(sequenceFightPointEvent);
        // Each score is written only when the recomputed total differs; updateTeam below runs for
        // both teams either way.
        if(oldScoreHome != pointHome) {
            teamGameHome.setScore(Integer.toString(pointHome));
        }
        if (oldScoreGuest != pointGuest) {
            teamGameGuest.setScore(Integer.toString(pointGuest));
        }

        updateTeam(EnumTypeTeam.HOME);
        updateTeam(EnumTypeTeam.GUEST);

    }

    /**
     * Removes every history line one id at a time, leaving nothing for actionUndoButton to
     * reverse.
     */
    private void historyToDestroy() {
        final List<GameHistoryDTO> history = GameHistory.INSTANCE.getListGameHistoryDTO();
        for (GameHistoryDTO historyDTO : history) {
            GameHistory.INSTANCE.removeGameHistory(historyDTO.getId());
        }
    }

    /**
     * After the superclass handles the change, removes from the changed-id list the ids that need
     * no table rebuild: 104060050, 104080001 and every id in the KARATE_GRP_ADVANTAGES group as
     * filtered for SUPER_TECH. If any id remains, initAdvantageInfo rebuilds the table with all
     * counts at zero. The trimmed list is then written back to eventService.
     */
    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {

        super.configChanged(eventService, isGameStarted);

        final ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
        if (eventService.isParameterChanged(104060050)) {
            // Integer.valueOf selects List.remove(Object); a plain int would remove by index
            // instead.
            listParamsChanged.remove(Integer.valueOf(104060050));
        }
        if (eventService.isParameterChanged(104080001)) {
            listParamsChanged.remove(Integer.valueOf(104080001));
        }
        final List<Integer> listOfParamInAGroup = eventService.getListGroupsChanged(
                params.getGroupParameterDTO().filter(KARATE_GRP_ADVANTAGES, EnumTypeUser.SUPER_TECH));
        if (listOfParamInAGroup != null && !listOfParamInAGroup.isEmpty()) {
            listParamsChanged.removeAll(listOfParamInAGroup);

        }

        if (!listParamsChanged.isEmpty()) {
            initAdvantageInfo();
        }
        eventService.setListParamChanged(listParamsChanged);
    }


    /**
     * Applies the fault reset, then, only if 104020002 is true, loads the game clock for overtime:
     * mode from 100020005, initial value from 100020003, reinitialisation, and the phase set to
     * MATCH. TPS-JEU must exist in the chrono map when the flag is on, since it is used without a
     * check.
     */
    private void changePeriod() {

        // Get parameters sport
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        checkRazFault();
        if ((Boolean) parametersSport.getValueForParam(104020002, false)) {
            // configuration lancement prolong
            final long timeOfOvertime = (long) parametersSport.getValueForParam(100020003, 30000L);
            // Get chrono
            Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
            // config mode de comptage prolong
            chrono.setMode(getEnumChronoMode(parametersSport, 100020005));
            // config temps chrono de fin de prolongation
            chrono.setInitialValue(timeOfOvertime);
            // reinit du chrono
            this.chronoReInitialisation(chrono, false);
            // set game phase to prolong
            setGamePhase(EnumGamePhase.MATCH);
        }

    }

    /**
     * Discards the old table and builds a new one with every count at 0 and labels from the
     * current parameters, then broadcasts it. IPPON takes KARATE_PRM_ADVANTAGE3, WAZAARI
     * ADVANTAGE2 and YUKO ADVANTAGE1, the reverse of the order in which the parameter tree
     * declares them.
     */
    private void initAdvantageInfo() {
        final ParametersSportDTO paramConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        listPoints = new ArrayList<>();

        FightScoreDTO fightScoreDTO = new FightScoreDTO(
                EnumTypeFightScore.IPPON, (String) paramConfig.getValueForParam(KARATE_PRM_ADVANTAGE3, ""), true, 0, 0);
        listPoints.add(fightScoreDTO);
        fightScoreDTO = new FightScoreDTO(
                EnumTypeFightScore.WAZAARI, (String) paramConfig.getValueForParam(KARATE_PRM_ADVANTAGE2, ""), true, 0, 0);
        listPoints.add(fightScoreDTO);
        fightScoreDTO = new FightScoreDTO(
                EnumTypeFightScore.YUKO, (String) paramConfig.getValueForParam(KARATE_PRM_ADVANTAGE1, ""), true, 0, 0);
        listPoints.add(fightScoreDTO);
        fightScoreDTO = new FightScoreDTO(
                EnumTypeFightScore.CAT_1, (String) paramConfig.getValueForParam(KarateService.KARATE_PRM_PENALTY_CAT_1_NAME, ""), true, 0, 0);
        listPoints.add(fightScoreDTO);
        fightScoreDTO = new FightScoreDTO(
                EnumTypeFightScore.CAT_2, (String) paramConfig.getValueForParam(KarateService.KARATE_PRM_PENALTY_CAT_2_NAME, ""), true, 0, 0);
        listPoints.add(fightScoreDTO);

        final SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listPoints);
        fireEvent(sequenceFightPointEvent);
    }

    /**
     * Row accessors below map HOME to the home count and every other team value to the guest
     * count, at the fixed index of their kind: 4 here, 3 for CAT_1.
     */
    private int getNumberOfCat2(EnumTypeTeam typeTeam) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            return listPoints.get(4).getHomeScore();
        }
        return listPoints.get(4).getGuestScore();
    }

    private int getNumberOfPoint2(EnumTypeTeam typeTeam) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            return listPoints.get(1).getHomeScore();
        }
        return listPoints.get(1).getGuestScore();
    }

    private int getNumberOfPoint3(EnumTypeTeam typeTeam) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            return listPoints.get(2).getHomeScore();
        }
        return listPoints.get(2).getGuestScore();
    }

    private int getNumberOfCat1(EnumTypeTeam typeTeam) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            return listPoints.get(3).getHomeScore();
        }
        return listPoints.get(3).getGuestScore();
    }

    /**
     * Row 0 is IPPON; updatePlayerPointOrFaultFighter and addPoint1 write it through this setter.
     */
    private void setNumberOfAdvantage1(EnumTypeTeam typeTeam, int score) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            listPoints.get(0).setHomeScore(score);
        } else {
            listPoints.get(0).setGuestScore(score);
        }
    }

    private void setNumberOfPoint2(EnumTypeTeam typeTeam, int score) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            listPoints.get(1).setHomeScore(score);
        } else {
            listPoints.get(1).setGuestScore(score);
        }
    }

    private void setNumberOfPoint3(EnumTypeTeam typeTeam, int score) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            listPoints.get(2).setHomeScore(score);
        } else {
            listPoints.get(2).setGuestScore(score);
        }
    }

    private void setNumberOfCat1(EnumTypeTeam typeTeam, int score) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            listPoints.get(3).setHomeScore(score);
        } else {
            listPoints.get(3).setGuestScore(score);
        }
    }

    private void setNumberOfCat2(EnumTypeTeam typeTeam, int score) {
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            listPoints.get(4).setHomeScore(score);
        } else {
            listPoints.get(4).setGuestScore(score);
        }
    }

    /**
     * Adds increase to row 0 unless the result would go below zero, in which case the count is
     * left as it was: count 0 with -1 stays 0. The caller still applies the weight to the score
     * either way.
     */
    private void addPoint1(EnumTypeTeam enumTypeTeam, int increase) {
        int numberOfPoint1;
        if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
            numberOfPoint1 = listPoints.get(0).getHomeScore();
        } else {
            numberOfPoint1 = listPoints.get(0).getGuestScore();
        }
        if (numberOfPoint1 + increase >= 0) {
            numberOfPoint1 = numberOfPoint1 + increase;
            setNumberOfAdvantage1(enumTypeTeam, numberOfPoint1);
        }
    }

    private void addPoint2(EnumTypeTeam enumTypeTeam, int increase) {
        int numberOfPoint2 = getNumberOfPoint2(enumTypeTeam);
        if (numberOfPoint2 + increase >= 0) {
            numberOfPoint2 = numberOfPoint2 + increase;
            setNumberOfPoint2(enumTypeTeam, numberOfPoint2);
        }
    }

    private void addPoint3(EnumTypeTeam enumTypeTeam, int increase) {
        int numberOfPoint3 = getNumberOfPoint3(enumTypeTeam);
        if (numberOfPoint3 + increase >= 0) {
            numberOfPoint3 = numberOfPoint3 + increase;
            setNumberOfPoint3(enumTypeTeam, numberOfPoint3);
        }
    }


    /**
     * Stops the game clock when the score gap reaches parameter 104060050 (default 8, range 1 to
     * 20). A value of 0, or 104060051 set to false, disables the check. With the default, 10
     * against 2 gives a gap of 8, which stops the clock.
     */
    private void checkAutoGame() {
        final ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
        TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
        int valueOfAutoGame = (int) params.getValueForParam(104060050, 0);
        if (valueOfAutoGame == 0 || !(Boolean) params.getValueForParam(104060051, true)) {
            // disabled
            return;
        }
        int scoreHome = Integer.valueOf(teamGameHome.getScore());
        int scoreGuest = Integer.valueOf(teamGameGuest.getScore());

        // Max minus min is the absolute gap, so a lead by either side triggers the stop.
        if (Math.max(scoreGuest, scoreHome) - Math.min(scoreGuest, scoreHome) >= valueOfAutoGame) {
            //Send an order to stop
            this.checkForStopAuto();


        }

    }

    /**
     * Same zero floor as addPoint1, on row 3; addCat2 applies it to row 4.
     */
    private void addCat1(EnumTypeTeam enumTypeTeam, int increase) {
        int numberOfCat1 = getNumberOfCat1(enumTypeTeam);
        if (numberOfCat1 + increase >= 0) {
            numberOfCat1 = numberOfCat1 + increase;
            setNumberOfCat1(enumTypeTeam, numberOfCat1);
        }
    }

    private void addCat2(EnumTypeTeam enumTypeTeam, int increase) {
        int numberOfCat2 = getNumberOfCat2(enumTypeTeam);
        if (numberOfCat2 + increase >= 0) {
            numberOfCat2 = numberOfCat2 + increase;
            setNumberOfCat2(enumTypeTeam, numberOfCat2);
        }
    }

    /**
     * Builds and stores the starting team for HOME or GUEST with one coach, the default players
     * and that side's colours, then returns the id the model holds after getFactory().create.
     * Other EnumTypeTeam values create nothing.
     */
    @Override
    public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {

        // define team model to return
        TeamModel teamModel = null;

        switch (enumTypeTeam) {
            case HOME:

                //creation default home
                teamModel = new TeamModel();
                // Integer.MIN_VALUE is set before create, and the id returned at the end is read
                // after create.
                teamModel.setId(Integer.MIN_VALUE);
                teamModel.setName("HOME");
                teamModel.setDisplayName("HOME");
                teamModel.setDisplayNameChanged(false);

                // creation one coach
                List<CoachModel> coachModelList = new ArrayList<>();
                coachModelList.add(new CoachModel(1, "Coach "));
                teamModel.setCoach(coachModelList);


                teamModel.setTextColor(defaultTextColorHome);
                teamModel.setShirtColor(defaultShirtColorHome);
                teamModel.setStrokeColor(defaultStrokeColorHome);

                // update players
                teamModel.setPlayers(getDefaultPlayers());

                // update Sport
                teamModel.setSport(enumSport);

                // update type team default
                teamModel.setDefaultTypeTeam(EnumTypeTeam.HOME);

                // set created
                teamModel.setCreated(false);

                // Create it on database
                getFactory().create(teamModel);

                break;
            case GUEST:

                teamModel = new TeamModel();
                teamModel.setId(Integer.MIN_VALUE);
                teamModel.setName("GUEST");
                teamModel.setDisplayName("GUEST");
                teamModel.setDisplayNameChanged(false);

                // creation one coach
                List<CoachModel> coachModelListG = new ArrayList<>();
                coachModelListG.add(new CoachModel(1, "Coach "));
                teamModel.setCoach(coachModelListG);


                teamModel.setTextColor(defaultTextColorGuest);
                teamModel.setShirtColor(defaultShirtColorGuest);
                teamModel.setStrokeColor(defaultStrokeColorGuest);

                // update players
                teamModel.setPlayers(getDefaultPlayers());

                // update Sport
                teamModel.setSport(enumSport);

                // update type team default
                teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);

                // set created
                teamModel.setCreated(false);

                // Create it on database
                getFactory().create(teamModel);

                break;
            default:
                break;
        }

        // return id of team model created
        return teamModel.getId();


    }

    /**
     * Creates a team only if no team of the same sport has exactly the same name (equals, so case
     * counts). It returns null for a duplicate, and otherwise the edit DTO of the stored team.
     * Every new team takes the guest text and shirt colours, and its stroke colour comes from the
     * local variable below, which shadows the inherited field of the same name.
     */
    @Override
    public TeamDTO createTeam(EnumSport enumSport, String nameTeam) {

        final String defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();
        boolean doubleName = false;
        // Scans every stored team and stops at the first match.
        for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
            if (nameTeam.equals(teamModel.getName()) && enumSport.equals(teamModel.getSport())) {
                doubleName = true;
                break;
            }
        }
        TeamDTO ret = null;
        if (!doubleName) {
            TeamModel teamModel = new TeamModel();
            teamModel.setName(nameTeam);
            teamModel.setDisplayName(nameTeam);
            teamModel.setDisplayNameChanged(false);

            // creation one coach
            List<CoachModel> coachModelList = new ArrayList<>();
            coachModelList.add(new CoachModel(1, "Coach "));
            teamModel.setCoach(coachModelList);
            teamModel.setTextColor(defaultTextColorGuest);
            teamModel.setShirtColor(defaultShirtColorGuest);
            teamModel.setStrokeColor(defaultStrokeColorGuest);
            // update players
            teamModel.setPlayers(getDefaultPlayers());

            // update Sport
            teamModel.setSport(enumSport);


            // set created
            teamModel.setCreated(true);

            // Create it on database
            getFactory().create(teamModel);

            // The edit DTO is built after create, from the model as stored.
            ret = createTeamEditDTO(teamModel);
        }
        return ret;


    }


}
