/*
 * Rugby league service, used through one shared instance. It sets the player limit, builds the
 * tree of sport parameters the first time it is asked for, caches it, and returns it converted to
 * a DTO. initialisationConfigModel seeds three blocked preset configurations for the sport. The
 * presets are keyed by the same parameter ids that the tree declares, and each one sets only the
 * values it wants to differ.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.RugbyLeagueService;

/**
 * Service pour le sport <i>Rugby à XIII</i>.
 *
 * @see RugbyService
 * @see EnumSport#RUGBY_LEAGUE
 * @see RugbyLeagueService
 */
public class RugbyLeagueServiceImpl extends RugbyServiceImpl implements RugbyLeagueService {

    /**
     * Created eagerly when the class loads. The constructor is protected, so this field is not the
     * only possible way to get an instance from the package or subclasses.
     */
    public static final RugbyLeagueServiceImpl INSTANCE = new RugbyLeagueServiceImpl();

    /**
     * Cache of the parameter tree root. A null value means getParameterModelBySport has not built
     * it yet.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * constructeur.
     */
    protected RugbyLeagueServiceImpl() {
        super();
        // Runs after super(), so 17 replaces whatever value the parent constructor gave
        // nbPlayerMax.
        this.nbPlayerMax = 17;
    }

    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built only while the cache is empty. Later calls skip the whole builder
        // chain and reuse the stored root.
        if (this.parameterModel == null) {
            // The chain opens groups with startSubGroup and closes them with endSubGroup, and
            // every opening here is paired with a closing. Inner groups such as the buzzer, watch
            // display, timeout plots, timeout klaxon and rest klaxon are closed by a double
            // endSubGroup() or an endSubGroup() before their parent continues. Because of this,
            // getRoot is reached back at the top level. Time values are multiples of EnumTime
            // units: for example, 40L * EnumTime.MINUTE.getTime() is forty minute units. Some ids
            // come from inherited constants such as RUGBY_GRP_EXCLUSION. Some enabled flags come
            // from getEnable(id, user type) rather than a literal.
            GroupBuilder builderDefault = GroupBuilder.get();

            // PREMIER GROUPE - Paramètres chrono avant et après rencontre
            builderDefault.startSubGroup(100090000, "{GRP_BEFORE_GAME}", EnumTypeUser.USER)
                    .addTimeField(100090001, "",
                            0L,
                            60L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            180L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm,
                            true, EnumTypeUser.USER, EnumTypeUser.USER)
                    // Buzzer
                    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
                    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090012, "",
                            2L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            5L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm,
                            true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100090013, "",
                            2L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            5L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            EnumFormatTime.mm,
                            true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup().endSubGroup()


                    // PREMIER GROUPE - Paramètres de rencontre
                    .startSubGroup(100010000, "{MATCH}")

                    .addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1) // Nombre de périodes
                    .addTimeField(100010002, "", 40L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2) // Longueur période
                    .addIntegerField(100010003, "", EnumSportModePeriod.UP.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER) // Comptage
                    // Durée de la mi temps
                    .addBooleanField(100010004, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), 0L, 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER) // période de 5 secondes après fin de période
                    .addBooleanField(100010006, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .startSubGroup(100010011, "{GAME DISPLAY WATCH}", EnumTypeUser.USER, false)
                    .addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(), EnumUtils.getMinId(EnumWatchDisplayMode.class), EnumUtils.getMaxId(EnumWatchDisplayMode.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER) // Ne pas donner la possibilité de changer
                    .endSubGroup().endSubGroup()


                    // DEUXIEME GROUPE - Gestion periode prolongations
                    .startSubGroup(100020000, "{PROLONGATION}")
                    .addIntegerField(100020002, "",
                            2,
                            1, 99, 1,
                            true)
                    .addTimeField(100020003, "",
                            10L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            90L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss,
                            false)
                    .addTimeField(100020004, "",
                            5L * EnumTime.MINUTE.getTime(),
                            EnumTime.MINUTE.getTime(),
                            90L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss,
                            true)
                    .endSubGroup()

                    // TROISIEME GROUPE - Temps morts
                    .startSubGroup(100110000, "TEMPS MORTS")
                    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
                    .addIntegerField(100110021, "", 0, 0, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addIntegerField(100110022, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addTimeField(100110002, "", 30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.NONE, true)
                    .addTimeField(100110012, "", 0L, EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100110014, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100110015, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup().endSubGroup()

                    // QUATRIEME GROUPE - Gestion des temps repos
                    .startSubGroup(100030000, "{TEMPS REPOS}")
                    .addTimeField(100030001, "",
                            5L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(),
                            90L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss,
                            true)
                    .addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE,
                            EnumTypeUser.NONE)
                    // paramètre de klaxon
                    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true).addTimeField(100030011, "",
					3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(),
					EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100030012, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
                    .addTimeField(100030013, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss,
                            false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100030014, "", true, true).endSubGroup()
                    // Le temps de repos par défaut
                    .addTimeField(100030003, "",
                            5L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(),
                            10L * EnumTime.MINUTE.getTime(),
                            EnumTime.SECOND.getTime(),
                            EnumFormatTime.mm_ss,
                            false)
                    .endSubGroup()


                    // CINQUIEME GROUPE - Exclusions
                    .startSubGroup(RUGBY_GRP_EXCLUSION, "{EXCLUSION}")
                    .addTimeField(103010002, "", 10L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 20L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true) // Le temps d'exclusion
                    .addBooleanField(103010003, "", true, true) // Les chronos peuvent se déplacer
                    .addBooleanField(103010011, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE) // Les chronos peuvent avoir la même couleur
                    .endSubGroup()

                    // SIXIEME GROUPE Paramètres Points/Cartons
                    .startSubGroup(RUGBY_GRP_POINTS_CARDS, "{CARTONS/BUTS}")
                    .addBooleanField(RUGBY_PRM_POINTS_CARDS_ACTIVE_CARDS, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addBooleanField(102010001, "", false, true)
                    .addBooleanField(RUGBY_PRM_POINTS_CARDS_ACTIVE_GOAL, "", true, true, EnumTypeUser.USER,
                            getEnable(RUGBY_PRM_POINTS_CARDS_ACTIVE_GOAL, EnumTypeUser.USER))
                    .addBooleanField(RUGBY_PRM_POINTS_CARDS_WHITE_CARD, "", false, true)
                    .endSubGroup()

                    // SEPTIEME GROUPE - Divers
                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
                    .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER) // Temps sonore de la pénalité
                    .endSubGroup()

                    // Paramètre touche
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
                    .addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(100060003, EnumTypeUser.NONE))
                    .addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
                    .addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
                    .endSubGroup()
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(),
                            2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080002, "", 0L,
                            2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "", 0L,
                            2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080004, "", 2L * EnumTime.SECOND.getTime(),
                            2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();

            // Storing the root means any later call returns this same tree instead of building a
            // new one.
            this.parameterModel = builderDefault.getRoot();
        }
        // The conversion to a DTO runs on every call, even when the tree comes from the cache.
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        // No HDMI default is supplied for this sport, so callers receive a null Integer.
        return null;
    }

    @Override
    public void initialisationConfigModel() {
        // The presets are created only when isConfModel reports no configuration for RUGBY_LEAGUE.
        // Without this check, every call would add three more presets.
        if (!isConfModel(EnumSport.RUGBY_LEAGUE)) {

            // Preset 1: position 1, marked not created and blocked. It turns on 102010001 and both
            // the cards and goal flags. It also sets the rest time 100030001 to 10 minute units,
            // where the builder lists 5L * minute first for that field.
            ConfigModel vConf = new ConfigModel();
            vConf.setName("rugby_league_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.RUGBY_LEAGUE);
            vConf.setBlocked(true);
            vConf.getValues().put(102010001, true);
            vConf.getValues().put(RUGBY_PRM_POINTS_CARDS_ACTIVE_CARDS, true);
            vConf.getValues().put(RUGBY_PRM_POINTS_CARDS_ACTIVE_GOAL, true);
            vConf.getValues().put(100030001, 10L * EnumTime.MINUTE.getTime());
            // All three presets put Integer.MIN_VALUE in both team ids instead of an id taken from
            // a team.
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // The preset is handed to the factory before the variable is replaced. Each preset is
            // therefore a separate ConfigModel with its own values map.
            getFactory().create(vConf);

            // Preset 2 keeps the 10-minute rest time. It turns off 103010003, the field the
            // builder comments as letting chronos move.
            vConf = new ConfigModel();
            vConf.setName("rugby_league_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.RUGBY_LEAGUE);
            vConf.setBlocked(true);
            vConf.getValues().put(100030001, 10L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(103010003, false);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            getFactory().create(vConf);

            // Preset 3 differs the most from the tree. Period length 100010002 becomes 35 minute
            // units instead of the 40 written in the builder. Timeout field 100110021 becomes 1
            // instead of 0, and exclusion time 103010002 becomes 5 minute units instead of 10.
            // Chrono moving is off and the white-card flag is on.
            vConf = new ConfigModel();
            vConf.setName("rugby_league_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.RUGBY_LEAGUE);
            vConf.setBlocked(true);
            vConf.getValues().put(100010002, 35L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(100110021, 1);
            vConf.getValues().put(103010003, false);
            vConf.getValues().put(103010002, 5L * EnumTime.MINUTE.getTime());
            vConf.getValues().put(RUGBY_PRM_POINTS_CARDS_WHITE_CARD, true);
            vConf.setIdTeamHome(Integer.MIN_VALUE);
            vConf.setIdTeamGuest(Integer.MIN_VALUE);
            // The third preset is persisted like the others. Any parameter it does not put in its
            // values map is left to whatever the factory or the parameter tree supplies.
            getFactory().create(vConf);
        }
    }
}
