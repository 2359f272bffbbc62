/*
 * Korfball rules are added here on top of the shared basketball-style service and reached as a
 * singleton. getParameterModelBySport declares the korfball parameter tree, and
 * initialisationConfigModel seeds two default configurations. When a game starts,
 * initialisationBasketballScoreboard reads the session parameters to choose between the
 * before-game countdown and the period chrono, and getTimeForPeriod maps a period number to the
 * duration parameter that applies. The watchGaming methods create, drive and sound the
 * WATCH_GAMING_INTERPERIOD chrono held in the session chrono map, and getManagePlayer turns player
 * management on whenever cards are active.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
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
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.KorfballService;

import java.util.HashMap;

/**
 * Gestion du contenu fonctionnel d'un match de korfball.
 * <p>
 * Le korfball suit le déroulement du basketball (périodes, prolongations, possession, temps morts) :
 * il en reprend la base commune, sans les leds de fin de possession, et ajoute l'activation des
 * cartons.
 * </p>
 */
public class KorfballServiceImpl extends BasketballGlobalServiceImpl implements KorfballService {

    // ------------------------------------------------------------------------------------
    // Constantes de classe.
    // ------------------------------------------------------------------------------------

    /** L'accès unique au service. */
    public static final KorfballServiceImpl INSTANCE = new KorfballServiceImpl();

    // ------------------------------------------------------------------------------------
    // Constructeur de la classe.
    // ------------------------------------------------------------------------------------

    /**
     * Constructeur A NE PAS UTILISER (principe de singleton).
     */
    protected KorfballServiceImpl() {
        // The base constructor runs first, so the values set after it take precedence over any it
        // gave the same fields.
        super();
        this.version = "1.0A01";
        // Huit joueurs sur le terrain, les remplaçants en plus.
        this.nbPlayerMin = 8;
        // Sixteen is the eight players on the field plus eight more.
        this.nbPlayerMax = 16;

        // Ajout des paramètres à ne pas utiliser.
        this.listParamNotUseOrNotDevelop.add(KORFBALL_PRM_EVENT_THREE_POINTS);
        // Both raw ids are fields of the tree built below: 100010003 is the period-mode integer of
        // the MATCH group and 100060002 the second boolean of the TOUCHES group. They are still
        // declared there, each through getEnable, just like the three-point event field listed
        // above.
        this.listParamNotUseOrNotDevelop.add(100010003);
        this.listParamNotUseOrNotDevelop.add(100060002);
    }

    // ------------------------------------------------------------------------------------
    // Implémentation des methodes communes entre les modules.
    // ------------------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built once and cached in parameterModel, like the basketball one, without
        // its LED and break-game groups. Every call still converts it.
        if (this.parameterModel == null) {
            // Each startSubGroup in the chain opens a nested group that the next unmatched
            // endSubGroup closes, so a field belongs to the innermost open group; the fault group,
            // for example, holds the CUMUL FAUTES subgroup because its own endSubGroup comes after
            // it, and TEMPS REPOS likewise holds both klaxon subgroups.
            GroupBuilder builderDefault = GroupBuilder.get();
            // Several ids declared here are read elsewhere in this class: 100090001 is the
            // before-game time, used at scoreboard start and by getTimeForPeriod for period 0;
            // 100010001 (2, from 1 to 9) is the period count that getTimeForPeriod uses as
            // periodMax; 100010002 (30 minutes) is the period length that the second default
            // configuration sets to 25 minutes; 100020003 (5 minutes) is the overtime length; and
            // 100080003 (2 seconds) is the klaxon duration used by watchGamingKlaxon.
            builderDefault
                // Avant match.
                .startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "", 60L * EnumTime.MINUTE.getTime(), 60L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090012, "", 0L, EnumTime.SECOND.getTime(),
                            90L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "", 0L, EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                .endSubGroup()

                // Match : deux mi-temps de 30 minutes.
                .startSubGroup(100010000, "{MATCH}")
                .addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                .addTimeField(100010002, "", 30L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class),
                        EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, getEnable(100010003, EnumTypeUser.USER))
                .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                .addBooleanField(100010020, "", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addBooleanField(100010022, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup()

                // Prolongation : deux prolongations de 5 minutes.
                .startSubGroup(100020000, "{PROLONGATION}")
                .addIntegerField(100020002, "", 2, 1, 99, 1, true)
                .addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, true)
                .addTimeField(100020004, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, true)
                .endSubGroup()

                // Temps de repos.
                .startSubGroup(100030000, "{TEMPS REPOS")
                .addTimeField(100030001, "", 10L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, true)
                .addTimeField(100030002, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, true)
                .addTimeField(100030003, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addBooleanField(100030004, "le temps de repos démarre tout de suite", true, true, EnumTypeUser.USER, EnumTypeUser.USER)

                // Utilisation Klaxon avant reprise.
                .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                .addTimeField(100030011, "", 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 300L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                .addTimeField(100030013, "", 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addBooleanField(100030014, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .endSubGroup()

                // Utilisation Klaxon fin de repos.
                .startSubGroup(100030020, "{KLAXON REPOS}", EnumTypeUser.USER, true)
                .addTimeField(100030022, "", 0L, EnumTime.SECOND.getTime(), 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                .addBooleanField(100030024, "", false, true)
                .endSubGroup()
                .endSubGroup()

                // Possession : 25 secondes par attaque.
                .startSubGroup(102020000, "{POSSESSION}")
                .addTimeField(102020001, "", 25L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER))
                .addTimeField(102020002, "", 25L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020002, EnumTypeUser.USER))
                .addTimeField(102020003, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))
                .addBooleanField(102020007, "", false, true, EnumTypeUser.NONE, getEnable(102020007, EnumTypeUser.NONE))
                .addBooleanField(102020004, "", false, true, EnumTypeUser.USER, getEnable(102020004, EnumTypeUser.USER))
                .addBooleanField(102020005, "", false, true, EnumTypeUser.USER, getEnable(102020005, EnumTypeUser.USER))
                .addBooleanField(102020006, "", false, true, EnumTypeUser.USER, getEnable(102020006, EnumTypeUser.USER))
                .addBooleanField(102020009, "", true, true, EnumTypeUser.USER, getEnable(102020009, EnumTypeUser.USER))
                .endSubGroup()

                // Fautes. (individuelles)
                .startSubGroup(102010000, "{FAUTES}")
                .addBooleanField(102010001, "", false, true)
                .addIntegerField(102010002, "", 0, 0, 9, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                .addBooleanField(102010004, "", true, true)
                .addBooleanField(102010003, "", false, true)

                // Cumul fautes.
                .startSubGroup(102010010, "{CUMUL FAUTES}", EnumTypeUser.USER, true)
                .addIntegerField(102010011, "", 0, 0, 9, 1, true, EnumTypeUser.USER, getEnable(102010011, EnumTypeUser.USER))
                .addIntegerField(102010012, "", EnumSportRAZ.OFF.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true)
                .addBooleanField(102010013, "Gestion du plot rouge sur les fautes", false, true, EnumTypeUser.USER, getEnable(102010013, EnumTypeUser.USER))
                .endSubGroup()
                .endSubGroup()

                // Cartons.
                .startSubGroup(KORFBALL_GRP + 60000, "{CARTONS}")
                .addBooleanField(KORFBALL_PRM_CARDS_GOALS_ACTIVE_CARDS, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER, 4)
                .endSubGroup()

                // Temps mort(s) : deux par équipe et par match.
                .startSubGroup(100110000, "TEMPS MORTS")
                .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                .addIntegerField(100110021, "", 2, 1, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                .addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false,
                        EnumTypeUser.USER, EnumTypeUser.USER)
                .addTimeField(100110002, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.mm_ss, false)
                .endSubGroup()
                .startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, true)
                .addTimeField(100110012, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false)
                .addBooleanField(100110014, "", false, true)
                .endSubGroup()
                .endSubGroup()

                // Divers.
                .startSubGroup(100040000, "{DIVERS}")
                .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                .endSubGroup()

                // Evenements.
                .startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
                .addBooleanField(KORFBALL_PRM_EVENT_THREE_POINTS, "", false, true, EnumTypeUser.NONE, getEnable(KORFBALL_PRM_EVENT_THREE_POINTS, EnumTypeUser.USER))
                .endSubGroup()

                // Touches.
                .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                .addBooleanField(100060002, "", false, true, EnumTypeUser.NONE, getEnable(100060002, EnumTypeUser.NONE))
                .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                .endSubGroup()

                // Klaxon.
                .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                        EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                .endSubGroup();

            // This assignment is what makes the null test fail on later calls; if the chain threw
            // before reaching it, parameterModel would stay null and the next call would rebuild
            // the whole tree.
            this.parameterModel = builderDefault.getRoot();
        }
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    // ------------------------------------------------------------------------------------
    // Implémentation des methodes communes entre les sports.
    // ------------------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public Integer getDefaultHdmi() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public void initialisationConfigModel() {
        // The defaults are created only when no korfball configuration exists yet. Each one only
        // stores the values that differ from the parameter model.
        if (!isConfModel(EnumSport.KORFBALL)) {
            // Deux mi-temps de 30 minutes.
            ConfigModel vConf = new ConfigModel();
            vConf.setName("korfball_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.KORFBALL);
            // Only the first default is blocked and the second is not; apart from this flag, the
            // name and the position, the second differs only by the two values it puts below.
            vConf.setBlocked(true);
            vConf.setValues(new HashMap<>());
            // Both defaults leave the home and guest ids at Integer.MIN_VALUE instead of naming a
            // team.
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // A new ConfigModel is built for the second default instead of reusing vConf, so the
            // object handed to create here is not changed afterwards.
            this.getFactory().create(vConf);

            // Deux mi-temps de 25 minutes, cartons actifs.
            vConf = new ConfigModel();
            vConf.setName("korfball_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.KORFBALL);
            vConf.setBlocked(false);
            vConf.setValues(new HashMap<>());
            // 25L times the minute unit stays a long, the same type as the tree default;
            // getTimeForPeriod casts the value of 100010002 to Long when it reads it.
            vConf.getValues().put(100010002, 25L * EnumTime.MINUTE.getTime());
            // When the session parameters come from this configuration, getManagePlayer returns
            // true whatever the base class decides.
            vConf.getValues().put(KORFBALL_PRM_CARDS_GOALS_ACTIVE_CARDS, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            this.getFactory().create(vConf);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void initialisationBasketballScoreboard() {
        // The sport parameters are fetched once and reused for every lookup in this method.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // A missing before-game time reads as 0L, which sends the method down the direct
        // period-chrono branch.
        final long value = (Long) parametersSport.getValueForParam(100090001, 0L);
        // Only a fresh game restarts at period 1; a reloaded game keeps the period already in the
        // session, and the branch below passes that period on.
        if (!ServiceFacade.INSTANCE.getSessionService().isFromReloadGame()) {
            ServiceFacade.INSTANCE.getSessionService().setPeriod(1);
        }
        // As in basketball, the before-game countdown runs only for a fresh game with a
        // before-game time above zero that is not skipped.
        if ((value <= 0) || ServiceFacade.INSTANCE.getSessionService().isSkipBeforeGame() || ServiceFacade.INSTANCE.getSessionService().isFromReloadGame()) {
            // For a fresh game with a before-game time of 0, this sets up the chrono for period 1;
            // for a reloaded game it uses the stored period, for example 3, which getTimeForPeriod
            // treats as overtime when there are 2 regular periods.
            this.initialisationChronoForGame(ServiceFacade.INSTANCE.getSessionService().getPeriod());
        } else {
            // The three BUZZER BEFORE GAME parameters are read only on this branch; missing times
            // count as 0 and a missing activation flag as false.
            final long valueKlaxon = (Long) parametersSport.getValueForParam(100090012, 0L);
            final long valueKlaxon2 = (Long) parametersSport.getValueForParam(100090013, 0L);
            final boolean activationEnd = (Boolean) parametersSport.getValueForParam(100090011, false);
            this.initialisationChronoBeforeGame(value, valueKlaxon, valueKlaxon2, activationEnd);
        }
        // Teams and game behaviour are set after the chrono on both branches, whichever chrono was
        // chosen.
        this.initialisationTeamsForGame();
        this.setGameComportement();
    }

    /** {@inheritDoc} */
    @Override
    protected long getValueForParamLedRedDuration(final ParametersSportDTO parametersSport, final boolean endGame) {
        // Le korfball n'a pas de led rouge.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    protected long getValueForParamLedYellowDuration(final ParametersSportDTO parametersSport, final boolean endGame) {
        // Le korfball n'a pas de led jaune.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    protected long getTimeForPeriod(final ParametersSportDTO parametersSport, final int numberPeriod) {
        // Period 0 or below is before-game, 1 to periodMax are regular periods, anything higher is
        // overtime.
        final int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);
        // With the default of 2 periods, period 0 gives the before-game time, periods 1 and 2 give
        // 100010002 (30 minutes by default), and period 3 or 4 gives the overtime length 100020003
        // (5 minutes by default). A missing period count falls back to 1, in which case period 2
        // already counts as overtime.
        long ret;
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
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    protected int getBeforePeriodMax(final ParametersSportDTO parametersSport) {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void watchGamingActionOn(final EnumChronoAction action) {
        // The requested action goes to the watch first, whatever it is, before the deactivation
        // clean-up below.
        this.chronoActionOn(WATCH_GAMING_INTERPERIOD, action);
        // Deactivation clears the display, then stops and resets the watch, which shares
        // AFF_CHRONO_POSSESSION with the possession chrono.
        if (action == EnumChronoAction.DESACTIVATE) {
            this.chronoSetAffichage(WATCH_GAMING_INTERPERIOD, EnumDisplay.AFF_AUCUN_AFFICHAGE);
            this.chronoActionOn(WATCH_GAMING_INTERPERIOD, EnumChronoAction.STOP);
            this.chronoActionOn(WATCH_GAMING_INTERPERIOD, EnumChronoAction.RESET);
            if (this.isPossession()) {
                // The possession chrono, named POSSES, gets the shared display back only when
                // possession is in use; without possession the display stays cleared.
                this.chronoSetAffichage("POSSES", EnumDisplay.AFF_CHRONO_POSSESSION);
            }
        }
        // The sync runs after all the calls above, so the fired event carries the state left by
        // the last of them.
        this.chronoUpdateFromHard(WATCH_GAMING_INTERPERIOD);
        // The event is built from the map entry and fired with the two-argument form and true,
        // whereas watchGamingActionReinit uses the one-argument form.
        this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(WATCH_GAMING_INTERPERIOD), true);
    }

    /** {@inheritDoc} */
    @Override
    public boolean watchGamingActionReinit(final long value) {
        // The watch is kept in the session chrono map under WATCH_GAMING_INTERPERIOD, so it
        // persists between calls and is the same object that watchGamingActionOn and
        // watchGamingKlaxon act on.
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(WATCH_GAMING_INTERPERIOD);
        // Korfball has no watchGamingInit: the first reinit builds the watch with this time, as the
        // basketball init does with its parameter. False if the device refuses it.
        if (chrono == null) {
            chrono = new Chrono(WATCH_GAMING_INTERPERIOD);
            // A new watch is activated but not started, counts down in seconds on the possession
            // display, runs independent of the game phase and has neither a start nor a stop
            // button type; value becomes its starting time.
            chrono.setChronoTypeButton(EnumChronoTypeButton.NEITHER_START_NOR_STOP);
            chrono.setActive(EnumChronoActive.ACTIVATE);
            chrono.setDisplay(EnumDisplay.AFF_CHRONO_POSSESSION);
            chrono.setFormat(EnumChronoFormat.SECOND);
            chrono.setMode(EnumChronoMode.COUNTDOWN);
            chrono.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
            chrono.setStarted(false);
            chrono.setValue(value);
            // When the initialisation fails, the method returns before the STOP event is added and
            // before any of the value updates below.
            if (!this.chronoInitialisation(chrono)) {
                return false;
            }
            // The STOP action at 0 is attached only here, when the watch is first built, so later
            // reinits never add a second one.
            this.chronoAddEvent(WATCH_GAMING_INTERPERIOD, new EventChronoActionChrono(0l, EnumChronoAction.STOP));
        }
        // Both the initial and the current value take the new time, and the same time is then
        // pushed through chronoChangeTime; for example, passing 25 seconds resets an existing
        // watch to 25 seconds.
        chrono.setInitialValue(value);
        chrono.setValue(value);
        this.chronoChangeTime(WATCH_GAMING_INTERPERIOD, value);
        this.chronoUpdateFromHard(WATCH_GAMING_INTERPERIOD);
        this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(WATCH_GAMING_INTERPERIOD));
        // The returned result is that of this last reinitialisation, so a watch built above is
        // initialised and then reinitialised within the same call.
        return this.chronoReInitialisation(chrono);
    }

    /** {@inheritDoc} */
    @Override
    public void watchGamingKlaxon(final boolean klaxon) {
        // In this class the watch is created only by watchGamingActionReinit, so before that call
        // the klaxon request has no chrono to act on.
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(WATCH_GAMING_INTERPERIOD);
        // Without the watch, this call does nothing. Turning the klaxon on adds one event only when
        // none exists, with the long klaxon duration 100080003.
        if (chrono != null) {
            if (!klaxon) {
                // Switching off removes every klaxon event on the watch, not only one added by
                // this method.
                this.chronoRemoveAllEventsKlaxon(WATCH_GAMING_INTERPERIOD);
            } else if (chrono.getLstIdKlaxonEventChrono().isEmpty()) {
                final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                // A missing duration reads as 0; the tree gives 100080003 a value of 2 seconds, so
                // by default a continuous KLAXON_POSSESSION signal of 2 seconds is set at time 0.
                final long duration = (Long) parametersSport.getValueForParam(100080003, 0L);
                this.chronoAddEvent(WATCH_GAMING_INTERPERIOD,
                        new EventChronoSignal(0l, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON_POSSESSION, EnumSignalActivationMode.CONTINU, duration));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean getManagePlayer() {
        // With cards off, the result is the base class's answer; with cards on, as in
        // korfball_config_default_2, it is true even when the base returns false. Because ||
        // short-circuits, the cards parameter is read only when the base returns false.
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Les cartons sont donnés aux joueurs : les activer demande la gestion des joueurs.
        return super.getManagePlayer() || (Boolean) parametersSport.getValueForParam(KORFBALL_PRM_CARDS_GOALS_ACTIVE_CARDS, false);
    }
}
