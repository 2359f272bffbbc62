/*
 * Configures the mini-basketball variant of the scoreboard service on top of
 * BasketballGlobalServiceImpl. It provides one shared INSTANCE whose constructor adjusts the
 * inherited parameter lists, a lazily built parameter tree, three default configuration presets,
 * and overrides of the inherited period hooks. A game runs a block of leading periods, counted by
 * MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, then the normal periods counted by parameter
 * 100010001, then overtime. Each period hook reads that leading count from the ParametersSportDTO,
 * falling back to 1, and shifts period numbers by it. This keeps timing, fault and time-out
 * resets, data loading and the overtime threshold on the same numbering.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.MiniBasketballService;

import java.util.HashMap;

public class MiniBasketballServiceImpl extends BasketballGlobalServiceImpl implements MiniBasketballService {

    /**
     * Shared instance of this service. The constructor is protected, so other classes outside the
     * package reach it through this field or through a subclass.
     */
    public static final MiniBasketballServiceImpl INSTANCE = new MiniBasketballServiceImpl();

    protected MiniBasketballServiceImpl() {
        super();
        version = "2.9A10";
        // These assignments run after super(), so they replace any values the parent constructor
        // gave version and nbPlayerMax.
        nbPlayerMax = 8;
        // Adds the three-points event id and four numeric parameter ids to the inherited
        // listParamNotUseOrNotDevelop list.
        listParamNotUseOrNotDevelop.add(MINI_BASKETBALL_PRM_EVENT_THREE_POINTS);
        listParamNotUseOrNotDevelop.add(100070001);
        listParamNotUseOrNotDevelop.add(100070002);
        listParamNotUseOrNotDevelop.add(100010003);
        listParamNotUseOrNotDevelop.add(100060002);
        // The leading-period duration is a time value held as a long, which getTimeForPeriod reads
        // back with a long cast, so it is registered in listParamUsedLong.
        listParamUsedLong.add(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_TIME);
    }

    /**
     * Récupération du modèle de paramètre en fonction du sport
     *
     * @return Le modèle de paramètre en fonction du sport
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built only on the first call and kept in the inherited parameterModel field.
        // Later calls skip the builder and reuse that root.
        if (parameterModel == null) {

            final GroupBuilder builderDefault = GroupBuilder.get();
            // Each startSubGroup must be closed by a matching endSubGroup. The horn subgroups nest
            // inside the rest-time group, the fault-accumulation subgroup inside the faults group,
            // and both time-out subgroups inside the time-out group, which is why some groups end
            // with two endSubGroup calls in a row. Time values are built as multiples of
            // EnumTime.MINUTE or EnumTime.SECOND with a long literal, so the products stay long.
            // Enum-backed integer fields take their bounds from EnumUtils.getMinId and getMaxId,
            // so adding constants to EnumSportModePeriod or EnumSportRAZ widens those ranges.
            builderDefault
                    .startSubGroup(100010000, "{MATCH}")

                    //Nombre de période avant la période normal
                    .addIntegerField(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, "", 2, 1, 9, 1, false, 3)

                    //Durée de la période de la période avant la période normal
                    .addTimeField(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_TIME, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)

                    //Nombre de périodes
                    .addIntegerField(100010001, "", 6, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)

                    //Durée de la période
                    .addTimeField(100010002, "", 4L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)

                    //Comportement du chrono
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, getEnable(100010003, EnumTypeUser.USER))

                    //Durée du blanc entre les périodes
                    .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    //pouvoir corriger temps de jeu
                    .addBooleanField(100010020, "", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()

                    //PROLONGATION
                    .startSubGroup(100020000, "{PROLONGATION}", EnumTypeUser.USER)

                    //Nombre de prolongations
                    .addIntegerField(100020002, "", 9, 0, 99, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Durée des prolongations
                    .addTimeField(100020003, "", 4L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Durée du blanc entre les prolongations
                    .addTimeField(100020004, "", 2L * EnumTime.MINUTE.getTime(), 0L, 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()

                    //TEMPS REPOS
                    .startSubGroup(100030000, "{TEMPS REPOS")
                    //Temps repos de la mi-temps
                    .addTimeField(100030001, "", 0L, EnumTime.SECOND.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Temps repos entre 2 périodes
                    .addTimeField(100030002, "", 0L, 0L, 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Temps repos entre 2 prolongations
                    .addTimeField(100030003, "", 2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    //pouvoir corriger temps repos
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)

                    //KLAXON REPOS
                    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)

                    //Durée du klaxon entre les périodes
                    .addTimeField(100030011, "", 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Durée de klaxon avant la fin de la mi-temps
                    .addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 300L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    //Durée du klaxon au milieu des périodes
                    .addTimeField(100030013, "", 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Utilisation de rouge et jaune
                    .addBooleanField(100030014, "", false, true)
                    .endSubGroup()

                    //KLAXON REPOS INTER PERIOD
                    .startSubGroup(100030020, "{KLAXON REPOS INTER PERIOD}", EnumTypeUser.USER, true)
                    //Durée du klaxon au milieu des périodes
                    .addTimeField(100030022, "", 0L, EnumTime.SECOND.getTime(), 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    //Utilisation de rouge et jaune
                    .addBooleanField(100030024, "", false, true)
                    .endSubGroup()
                    .endSubGroup()

                    //FAUTES
                    .startSubGroup(102010000, "{FAUTES}")

                    //Cumul des fautes avant élimination
                    .startSubGroup(102010010, "{CUMUL FAUTES}", EnumTypeUser.USER, false)
                    .addIntegerField(102010011, "", 3, 0, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Remise à Zéro des fautes
                    .addIntegerField(102010012, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false)
                    .endSubGroup()
                    .endSubGroup()

                    //TEMPS MORTS
                    .startSubGroup(100110000, "TEMPS MORTS")

                    //PLOTS TEMPS MORTS
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)

                    //Nombre de temps morts
                    .addIntegerField(100110021, "", 1, 0, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    //Remise à Zéro de temps morts
                    .addIntegerField(100110022, "", EnumSportRAZ.HALFTIME.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    //Durée du temps mort
                    .addTimeField(100110002, "", 60L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

                    .endSubGroup()

                    //KLAXON TEMPS MORTS
                    .startSubGroup(100110010, "KLAXON TEMPS MORTS")

                    //Durée du klaxon d'un temps mort
                    .addTimeField(100110012, "", 0L, EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
                    //Utilisation de rouge et jaune
                    .addBooleanField(100110014, "", false, true)
                    .endSubGroup()

                    .endSubGroup()

                    //DIVERS
                    .startSubGroup(100040000, "{DIVERS}")
                    //Durée de maintient d'affichage du score
                    .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

                    //autorisation modification des points
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .endSubGroup()

                    //TOUCHES
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)

                    //Cumul des touches sans fermer le temps de jeu
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))

                    //Accumulation des touches non autorisée
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                    .endSubGroup()

                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)

                    //Durée du klaxon simple
                    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    //Durée du klaxon critique
                    .addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    //Durée du klaxon long
                    .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();
            // getRoot is taken after the final endSubGroup, once every subgroup has been closed.
            parameterModel = builderDefault.getRoot();
        }
        // Every call, the first included, returns the cached tree passed through
        // GroupBuilder.convertedGroupParameterModel rather than the raw parameterModel.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // This sport supplies no default HDMI value, so callers receive null and must handle it.
        return null;
    }

    @Override
    public void initialisationConfigModel() {
        // Presets are created only when isConfModel reports none for MINI_BASKETBALL, and then all
        // three are created together at positions 1, 2 and 3.
        if (!isConfModel(EnumSport.MINI_BASKETBALL)) {
            ConfigModel vConf = new ConfigModel();
            vConf.setName("mini_basketball_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.MINI_BASKETBALL);
            // Only this first preset is blocked. The other two are created with setBlocked(false).
            vConf.setBlocked(true);
            // The values map holds only overrides keyed by parameter id. Here 100020002, declared
            // under {PROLONGATION} with a model default of 9, is set to 0.
            vConf.setValues(new HashMap<Integer, Object>());
            vConf.getValues().put(100020002, 0);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            // vConf is reassigned to a new ConfigModel with its own HashMap before each further
            // create call, so no two presets share a values map.
            vConf = new ConfigModel();
            vConf.setName("mini_basketball_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.MINI_BASKETBALL);
            vConf.setBlocked(false);
            vConf.setValues(new HashMap<Integer, Object>());
            // Overrides 100020004 from its model default of 2 minutes to 4 minutes, and 102010011
            // from its default of 3 to 0.
            vConf.getValues().put(100020004, 4L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(102010011, 0);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);

            getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("mini_basketball_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.MINI_BASKETBALL);
            vConf.setBlocked(false);
            vConf.setValues(new HashMap<Integer, Object>());
            // The third preset repeats the second preset's overrides and also sets the
            // leading-period count to 1 instead of the model default of 2. This shifts every
            // period hook below by one period.
            vConf.getValues().put(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
            vConf.getValues().put(100020004, 4L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(102010011, 0);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);
        }
    }

    /**
     * Initialises the chrono with 1, then calls setGameComportement, then
     * initialisationTeamsForGame, which this class routes to initialisationTeamsForGame(false).
     */
    @Override
    public void initialisationBasketballScoreboard() {
        //Initialisation du chrono
        initialisationChronoForGame(1);
        //initialisation du comportement
        setGameComportement();
        // Initialisation des équipes
        initialisationTeamsForGame();
    }

    @Override
    protected boolean initWatchGameInstantOfGame() {
        return true;
    }

    @Override
    protected boolean setDataGame(final int nbPeriod, final boolean prolongation, final EnumTypeTeam typeTeam) {
        final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // Falls back to one leading period when the parameter has no value. The stored value must
        // be an Integer for the cast to succeed.
        final Integer nbBeforePeriodMax = (Integer) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
        // Numbers past the leading block are rebased so data lookups see normal periods counted
        // from 1. With 2 leading periods, period 5 becomes 3, while periods 1 and 2 keep their own
        // numbers.
        final int nbPeriodData = nbPeriod > nbBeforePeriodMax ? nbPeriod - nbBeforePeriodMax : nbPeriod;

        // The four-argument overload receives the rebased number and false, but firePeriodEvent
        // still receives the original nbPeriod. When the overload fails, no event fires and false
        // is returned.
        if (setDataGame(nbPeriodData, prolongation, typeTeam, false)) {
            firePeriodEvent(nbPeriod, prolongation);
            return true;
        }
        return false;
    }

    @Override
    protected void manageRAZFaultAndTimeOut(final int paramRazPointFoul, final int paramRazTimeOut, final int period,
                                            final ParametersSportDTO parametersSport) {
        // Uses the same fallback of one leading period as the other hooks, so the reset point
        // moves with that setting.
        final Integer nbBeforePeriodMax = (Integer) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
        // Première période normale : remise à zéro des fautes et des temps morts
        if (period == (nbBeforePeriodMax + 1)) {
            // With 2 leading periods this branch runs at period 3 and clears faults and time-outs
            // regardless of paramRazPointFoul and paramRazTimeOut. Every other period defers to
            // the parent's handling.
            razFault();
            razTimeOut();
        } else {
            super.manageRAZFaultAndTimeOut(paramRazPointFoul, paramRazTimeOut, period, parametersSport);
        }
    }

    @Override
    protected long getTimeForInterPeriod(final ParametersSportDTO parametersSport, final int numberPeriod) {
        // Casting the returned Object to int or long unboxes it through Integer or Long, so each
        // parameter read here must hold that wrapper type.
        final int beforePeriodMax = (int) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
        final int periodMax = (int) parametersSport.getValueForParam(100010001, 1);
        final long ret;

        // Tests for the halftime pause. With 2 leading and 6 normal periods, periodMax / 2 is 3,
        // so period 5 (5 - 2 = 3) takes the halftime rest 100030001. Because of integer division,
        // 5 normal periods also give 2, placing halftime after the second normal period. This test
        // runs before the overtime branch.
        if (periodMax / 2 == numberPeriod - beforePeriodMax) {
            ret = (long) parametersSport.getValueForParam(100030001, 0L);
        } else if (numberPeriod > beforePeriodMax + periodMax) {
            ret = (long) parametersSport.getValueForParam(100020004, 0L);
        } else {
            ret = (long) parametersSport.getValueForParam(100030002, 0L);
        }

        final Long maintainTime = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
        // The score-hold time 100040001 is raised to at least DEFAULT_MAINTAIN_DURATION, and the
        // returned pause is never shorter than that corrected hold. For example, a zero rest with
        // a 10-second hold yields 10 seconds, provided DEFAULT_MAINTAIN_DURATION is not larger.
        final Long maintainTimeCorrected = maintainTime < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainTime;
        return (ret < maintainTimeCorrected) ? maintainTimeCorrected : ret;
    }

    @Override
    protected long getValueForParamLedRedDuration(final ParametersSportDTO parametersSport, final boolean endGame) {
        // Red and yellow LED durations are both zero for this sport, whether or not the game has
        // ended.
        return 0;
    }

    @Override
    protected long getValueForParamLedYellowDuration(final ParametersSportDTO parametersSport, final boolean endGame) {
        return 0;
    }

    @Override
    protected long getTimeForPeriod(final ParametersSportDTO parametersSport, final int numberPeriod) {
        final int beforePeriodMax = (int) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
        final int periodMax = (int) parametersSport.getValueForParam(100010001, 1);
        final long ret;
        // Period numbers fall into three bands. With 2 leading and 6 normal periods, periods 1 and
        // 2 use the leading-period duration (model default 2 minutes), periods 3 to 8 use
        // 100010002 (default 4 minutes), and period 9 onward uses the overtime duration 100020003.
        if (numberPeriod <= beforePeriodMax) {
            ret = (long) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_TIME, 0L);
        } else if (numberPeriod <= beforePeriodMax + periodMax) {
            ret = (long) parametersSport.getValueForParam(100010002, 0L);
        } else {
            ret = (long) parametersSport.getValueForParam(100020003, 0L);
        }
        return ret;
    }

    @Override
    protected int getPeriodMaxBeforeProlongation(final ParametersSportDTO parametersSport) {
        // Overtime starts after the leading plus normal periods, with 1 as the fallback for each
        // count. The model defaults of 6 and 2 give 8.
        return (int) parametersSport.getValueForParam(100010001, 1)
                + (int) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
    }

    @Override
    protected void initialisationTeamsForGame() {
        initialisationTeamsForGame(false);
    }

    @Override
    protected int getBeforePeriodMax(final ParametersSportDTO parametersSport) {
        // Gives inherited code the same leading-period count, with the same fallback of 1, that
        // the overrides in this class use.
        return (int) parametersSport.getValueForParam(MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER, 1);
    }
}
