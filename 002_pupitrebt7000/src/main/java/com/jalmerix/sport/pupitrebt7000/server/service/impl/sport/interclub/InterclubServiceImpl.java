/*
 * Runs the server side of an interclub competition: a list of matches between a home and a guest
 * team, kept in one InterclubDTO that is built lazily from the session's sport parameters and
 * broadcast to listeners as an InterclubEvent. The match list comes from a JSON string parameter
 * whose entries either name each match by type or list player letters that are split into home and
 * guest sides. The parameter 49020002, not the JSON's own type field, decides which of the two
 * layouts is built. initialisationConfigModel seeds eight blocked preset configurations holding
 * such strings. When automatic scoring is on, setInterclubDTO turns changes in the number of won
 * matches into team score updates before it replaces the stored DTO. quitGame clears the stored
 * DTO, configChanged rebuilds it when the format parameters change, and reloadGame wipes each
 * match's result in place.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.interclub;

import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.interclub.InterclubDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.interclub.MatchInterclubDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.interclub.MatchInterclubDTOFormatAZ;
import com.jalmerix.sport.pupitrebt7000.share.dto.interclub.MatchInterclubDTOFormatDefault;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub.EnumFormatInterclub;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub.EnumFormatPlayerInterclub;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.interclub.InterclubEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.interclub.InterclubMatchWinEvent;
import com.jalmerix.sport.pupitrebt7000.share.json.JSonParser;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonArray;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonBoolean;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonValue;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.interclub.InterclubService;

import java.util.ArrayList;
import java.util.List;

/**
 * Service interclub
 */
public class InterclubServiceImpl extends PointFaultSportServiceImpl implements InterclubService {

    /**
     * Instance
     */
    public static final InterclubServiceImpl INSTANCE = new InterclubServiceImpl();

    /**
     * Chaine par default pour les noms de joueurs
     */
    private final String DEFAULT_PLAYER_NAME_INTERCLUB = "- -";

    /**
     * parametres du sport
     */
    protected GroupParameterModel parameterModel = null;

    /**
     * interclubDTO
     */
    private InterclubDTO interclubDTO = null;

    /**
     * Constructeur
     */
    protected InterclubServiceImpl() {
        // The player limit is set to 4 here; getDefaultPlayers builds one default player for each
        // number from nbPlayerMin up to this limit.
        super();
        this.nbPlayerMax = 4;
        this.version = "2.9A12";
    }

    /**
     * Permet de transformer une chaine de caractere en un JSonObject si possible
     * @param string chaine de caractere
     * @return Jsonobject
     */
    private static JSonObject getJsonObjectOfString(final String string) {

        // Stays null unless the input is non-empty and parses to a JSON object. A parsed array or
        // scalar also yields null, so a caller gets null for anything other than an object.
        JSonObject retour = null;

        if (string != null && !string.isEmpty()) {
            final JSonParser vParser = new JSonParser();
            final JSonValue vValue = vParser.parse(string);

            if (vValue instanceof JSonObject) {
                retour = (JSonObject) vValue;
            }
        }
        return retour;
    }

    /**
     * Builds the parameter tree once and caches it in parameterModel. Later calls skip the builder
     * and only pass the cached model through GroupBuilder.convertedGroupParameterModel.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {

        if (this.parameterModel == null) {

            final GroupBuilder builderDefault = GroupBuilder.get();
            // Each startSubGroup is closed by a matching endSubGroup, so the nesting must stay
            // balanced when fields are added. The INTERCLUB_FORMAT group sits inside FORMAT and
            // holds the ids that initInterclubDTO reads: 49020002 as the format code, 49020001 as
            // the match count and 49020004 as the JSON match list. 49030002 is added after the
            // inner group closes, so it belongs to FORMAT; setInterclubDTO reads it as the
            // automatic-score switch. Times are products of EnumTime units, e.g. 120L *
            // EnumTime.MINUTE.getTime() for 120 minutes.
            builderDefault.startSubGroup(49010000, "{FORMAT}")
                    .startSubGroup(49020000, "{INTERCLUB_FORMAT}", EnumTypeUser.USER, false)
                    .addIntegerField(49020002, "", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(1), false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addIntegerField(49020001, "", Integer.valueOf(5), Integer.valueOf(1), Integer.valueOf(20), Integer.valueOf(1), false, EnumTypeUser.USER,
                    EnumTypeUser.USER, 2)
                    .addStringField(49020004, "", "", 0, Integer.MAX_VALUE, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup().addBooleanField(49030002, "", Boolean.valueOf(true), true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100010000, "{SESSION}")
                    .addIntegerField(100010001, "", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(2),
                    Integer.valueOf(1), false,
                    EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100010002,
                    "",
                    Long.valueOf(120L * EnumTime.MINUTE.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                    Long.valueOf(300L * EnumTime.MINUTE.getTime()),
                    Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.mm_ss, false, EnumTypeUser.NONE,
                    EnumTypeUser.NONE)
                    .addIntegerField(100010003, "", Integer.valueOf(EnumSportModePeriod.UP.getId()), Integer.valueOf(EnumUtils.getMinId(EnumSportModePeriod.class)), Integer.valueOf(EnumUtils.getMaxId(EnumSportModePeriod.class)), Integer.valueOf(1), false,
                    EnumTypeUser.NONE,
                    getEnable(Integer.valueOf(100010003),
                    EnumTypeUser.NONE))
                    .addBooleanField(100010006, "", Boolean.valueOf(true), true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100010005, "", Long.valueOf(EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()),
                    Long.valueOf(5L * EnumTime.SECOND.getTime()), Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(49030001, "", Boolean.valueOf(true), true, EnumTypeUser.NONE, EnumTypeUser.NONE).endSubGroup()
                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "", Boolean.valueOf(true), true, EnumTypeUser.NONE, getEnable(Integer.valueOf(100040003), EnumTypeUser.NONE))
                    .addTimeField(100040001, "", Long.valueOf(3L * EnumTime.SECOND.getTime()),
                    Long.valueOf(EnumTime.SECOND.getTime()), Long.valueOf(90L * EnumTime.SECOND.getTime()),
                    Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.ss, false, EnumTypeUser.NONE,
                    EnumTypeUser.NONE)
                    .addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
                    .addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()
                    .startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
                    .addBooleanField(100060004, "", Boolean.valueOf(true), true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100060001, "", Boolean.valueOf(true), true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100060005, "", Boolean.valueOf(true), true, EnumTypeUser.NONE, EnumTypeUser.NONE).endSubGroup()
                    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    .addTimeField(100080001, "", Long.valueOf(2L * EnumTime.SECOND.getTime()),
                    Long.valueOf(2L * EnumTime.SECOND.getTime()),
                    Long.valueOf(2L * EnumTime.SECOND.getTime()),
                    Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.ss, false, EnumTypeUser.NONE,
                    EnumTypeUser.NONE)
                    .addTimeField(100080003, "", Long.valueOf(EnumTime.SECOND.getTime()), Long.valueOf(2L * EnumTime.SECOND.getTime()),
                    Long.valueOf(2L * EnumTime.SECOND.getTime()),
                    Long.valueOf(EnumTime.SECOND.getTime()), EnumFormatTime.ss, true, EnumTypeUser.NONE,
                    EnumTypeUser.NONE)
                    .endSubGroup();
            // getRoot is called only after the whole chain has run, so the cache holds the
            // complete tree.
            this.parameterModel = builderDefault.getRoot();

        }
        return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    /**
     * Seeds presets only when isConfModel finds none for INTERCLUB, so a later run creates no
     * duplicates. Eight configs are made, at positions 1 to 8, each with setCreated(false) and
     * blocked. The first three use the letter layout and set 49020002 to 2. The other five use the
     * type layout and leave 49020002 out of their values, so their format code comes from whatever
     * the parameters otherwise supply.
     */
    @Override
    public void initialisationConfigModel() {
        if (!this.isConfModel(EnumSport.INTERCLUB)) {

            /**
             * Case par défaut du sport
             */
            ConfigModel vConf = new ConfigModel();
            vConf.setName("interclub_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.INTERCLUB);

            // In every preset the count stored in 49020001 equals the number of objects in the
            // JSON matchs array, e.g. 5 here and five entries below. When the string is present,
            // initInterclubDTO sizes the list from the JSON, not from this count.
            vConf.getValues().put(49020001, 5);
            vConf.getValues().put(49020002, 2);
            // Each letters array holds the home and guest letters together; initInterclubDTO sorts
            // every letter into a side with EnumFormatPlayerInterclub.isEnumHomePlayer. The final
            // double has an empty letters array, which gives a match with no players on either
            // side.
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"LETTER_AZ\",\"matchs\":[{\"isDouble\":false,\"letters\":[\"A\",\"Z\"]},"
                    + "{\"isDouble\":true,\"letters\":[\"B\",\"C\",\"W\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"W\"]},"
                    + "{\"isDouble\":true,\"letters\":[]}]}");
            // The blocked flag is set on the model before it is passed to the factory, so it is
            // part of what gets created.
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);

            /**
             * Initialisation des 8 configurations prévues par défaut
             */
            /** 14 matchs */
            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(2);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 14);
            vConf.getValues().put(49020002, 2);
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"LETTER_AZ\",\"matchs\":[{\"isDouble\":false,\"letters\":[\"A\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"Z\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"A\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"Z\"]},"
                    + "{\"isDouble\":true,\"letters\":[]},"
                    + "{\"isDouble\":true,\"letters\":[]},"
                    + "{\"isDouble\":false,\"letters\":[\"A\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"Z\"]}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);

            /** 18 matchs */
            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 18);
            vConf.getValues().put(49020002, 2);
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"LETTER_AZ\",\"matchs\":[{\"isDouble\":false,\"letters\":[\"A\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"Z\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"A\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"Z\"]},"
                    + "{\"isDouble\":true,\"letters\":[]},"
                    + "{\"isDouble\":true,\"letters\":[]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"A\",\"Z\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"C\",\"W\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"D\",\"X\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"A\",\"Y\"]},"
                    + "{\"isDouble\":false,\"letters\":[\"B\",\"Z\"]}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);

            /** 8 matchs / Double : DH / DD / MX1 / MX2 */
            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_4");
            vConf.setCreated(false);
            vConf.setPosition(4);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 8);
            // Entries in this layout carry a type label and an isDouble flag instead of letters;
            // initInterclubDTO copies both into a MatchInterclubDTOFormatDefault.
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"DEFAULT\",\"matchs\":[{\"type\":\"SH1\",\"isDouble\":false},"
                    + "{\"type\":\"SH2\",\"isDouble\":false},"
                    + "{\"type\":\"SD1\",\"isDouble\":false},"
                    + "{\"type\":\"SD2\",\"isDouble\":false},"
                    + "{\"type\":\"DH\",\"isDouble\":true},"
                    + "{\"type\":\"DD\",\"isDouble\":true},"
                    + "{\"type\":\"MX1\",\"isDouble\":true},"
                    + "{\"type\":\"MX2\",\"isDouble\":true}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);

            /** 7 matchs / Double: DH1 / DH2 */
            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_5");
            vConf.setCreated(false);
            vConf.setPosition(5);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 7);
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"DEFAULT\",\"matchs\":[{\"type\":\"SH1\",\"isDouble\":false},"
                    + "{\"type\":\"SH2\",\"isDouble\":false},"
                    + "{\"type\":\"SH3\",\"isDouble\":false},"
                    + "{\"type\":\"DH1\",\"isDouble\":true},"
                    + "{\"type\":\"DH2\",\"isDouble\":true},"
                    + "{\"type\":\"SH4\",\"isDouble\":false},"
                    + "{\"type\":\"SH5\",\"isDouble\":false}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);

            /** 5 matchs / Double : D1 */
            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_7");
            vConf.setCreated(false);
            vConf.setPosition(6);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 5);
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"DEFAULT\",\"matchs\":[{\"type\":\"S1\",\"isDouble\":false},"
                    + "{\"type\":\"S2\",\"isDouble\":false},"
                    + "{\"type\":\"D1\",\"isDouble\":true},"
                    + "{\"type\":\"S3\",\"isDouble\":false},"
                    + "{\"type\":\"S4\",\"isDouble\":false}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);
            /** 6 matchs / Double : D1 / D2 */
            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_8");
            vConf.setCreated(false);
            vConf.setPosition(7);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 6);
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"DEFAULT\",\"matchs\":[{\"type\":\"S4\",\"isDouble\":false},"
                    + "{\"type\":\"S2\",\"isDouble\":false},"
                    + "{\"type\":\"S3\",\"isDouble\":false},"
                    + "{\"type\":\"S1\",\"isDouble\":false},"
                    + "{\"type\":\"D1\",\"isDouble\":true},"
                    + "{\"type\":\"D2\",\"isDouble\":true}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);

            vConf = new ConfigModel();
            vConf.setName("interclub_config_default_9");
            vConf.setCreated(false);
            vConf.setPosition(8);
            vConf.setTypeSport(EnumSport.INTERCLUB);
            vConf.getValues().put(49020001, 3);
            vConf.getValues()
                    .put(49020004,
                    "{\"type\":\"DEFAULT\",\"matchs\":[{\"type\":\"S1\",\"isDouble\":false},"
                    + "{\"type\":\"S2\",\"isDouble\":false},"
                    + "{\"type\":\"D1\",\"isDouble\":true}]}");
            vConf.setBlocked(Boolean.TRUE);
            this.getFactory().create(vConf);
        }
    }

    @Override
    public Integer getDefaultHdmi() {
        // This sport gives no default HDMI value; callers receive null.
        return null;
    }

    @Override
    protected boolean finalizeInitialisationSport() {
        // Sport setup ends by applying the klaxon-only button layout, and the result of
        // buttonConfig is returned unchanged.
        return this.buttonConfig(EnumConfigButton.ONLY_KLAXON);
    }

    @Override
    public void quitGame(final boolean keepSaveGame) {
        // The DTO is dropped before the parent quits, so the next getInterclubDTO or
        // fireInterclubUpdate rebuilds the list from the current parameters instead of reusing the
        // finished game's results.
        this.interclubDTO = null;
        super.quitGame(keepSaveGame);
    }

    @Override
    public void reloadGame() {
        /** Vider les donnees des matches **/
        for (final MatchInterclubDTO m : this.getInterclubDTO().getMatchsList()) {
            // Each match keeps its type, double flag and players but loses its score, its order
            // selection and its winner. If no list exists yet, getInterclubDTO builds it first.
            m.setScore("-");
            m.setSelectedForOrder(false);
            m.setTeamWin(null);

        }
        /** Vider le vainqueur global du match **/
        ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);

        // The parent reload runs after the matches and the overall winner have been cleared. The
        // InterclubEvent is sent last, so listeners receive the reset list.
        super.reloadGame();
        this.fireInterclubUpdate();
    }

    /**
     * Permet de créer un interclubDTO à partir de donnees des parametres
     */
    private void initInterclubDTO() {
        // Rebuilds the stored DTO from the session's sport parameters and replaces any previous
        // one, so every result the old list held is lost.
        final ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // An absent 49020004 becomes the empty string, which leads to the else branch and its
        // placeholder matches.
        final String jsonSaveFormat = (String) parametersSportDTO.getValueForParam(49020004, "");
        this.interclubDTO = new InterclubDTO();
        // The format comes from code 49020002, or 1 when absent. Only this value chooses the match
        // class; the JSON's type field is never read.
        this.interclubDTO.setFormatInterclub(EnumFormatInterclub
                .getByCode((Integer) parametersSportDTO.getValueForParam(49020002, 1)));
        // The match count only sizes the placeholder list. When a JSON string is present, the list
        // length follows the matchs array.
        this.interclubDTO.setNbMatchs((Integer) parametersSportDTO.getValueForParam(49020001, 1));
        final ArrayList<MatchInterclubDTO> matchList = new ArrayList<MatchInterclubDTO>();

        if (jsonSaveFormat != null && !jsonSaveFormat.isEmpty()) {
            // The string must hold a JSON object whose matchs field is an array of objects, and
            // the casts below assume that shape and each entry's field types.
            final JSonObject obj = getJsonObjectOfString(jsonSaveFormat);

            for (final JSonValue v : ((JSonArray) obj.getField("matchs").getValue()).getValues()) {

                final JSonObject object = (JSonObject) v;

                MatchInterclubDTO match;

                // Entries in this branch need a string type field and a boolean isDouble field.
                if (EnumFormatInterclub.DEFAULT.equals(this.interclubDTO.getFormatInterclub())) {
                    match = new MatchInterclubDTOFormatDefault();
                    match.setType(((JSonString) object.getField("type").getValue()).getValue());
                    match.setDouble(((JSonBoolean) object.getField("isDouble").getValue()).isValue());
                }
                else {
                    match = new MatchInterclubDTOFormatAZ();
                    match.setDouble(((JSonBoolean) object.getField("isDouble").getValue()).isValue());

                    final ArrayList<EnumFormatPlayerInterclub> playersHome = new ArrayList<>();
                    final ArrayList<EnumFormatPlayerInterclub> playersGuest = new ArrayList<>();

                    for (final JSonValue value : ((JSonArray) object.getField("letters").getValue()).getValues()) {
                        final JSonString letter = (JSonString) value;
                        // Enum valueOf needs each letter to match a constant name of
                        // EnumFormatPlayerInterclub exactly; an unknown letter throws
                        // IllegalArgumentException.
                        final EnumFormatPlayerInterclub player = EnumFormatPlayerInterclub.valueOf(letter.getValue());

                        // Letters are split by side and keep their JSON order within each side. A
                        // double entry with four letters therefore fills both lists, and an empty
                        // array leaves both empty.
                        if (EnumFormatPlayerInterclub.isEnumHomePlayer(player)) {
                            playersHome.add(player);
                        }
                        else {
                            playersGuest.add(player);
                        }
                    }

                    ((MatchInterclubDTOFormatAZ) match).setPlayersHome(playersHome);
                    ((MatchInterclubDTOFormatAZ) match).setPlayersGuest(playersGuest);

                }
                matchList.add(match);
            }
        }
        else {
            // Without a JSON list, nbMatchs empty matches of the format's class are created; a
            // count of 0 gives an empty list.
            for (int i = 0; i < this.interclubDTO.getNbMatchs(); i++) {
                if (EnumFormatInterclub.DEFAULT.equals(this.interclubDTO.getFormatInterclub())) {
                    matchList.add(new MatchInterclubDTOFormatDefault());
                }
                else {
                    matchList.add(new MatchInterclubDTOFormatAZ());
                }
            }
        }

        // The list is attached only after it is complete.
        this.interclubDTO.setMatchsList(matchList);
    }

    /**
     * Builds the DTO on first use and then broadcasts it. A DTO already present is sent as it is,
     * without the parameters being read again.
     */
    @Override
    public void fireInterclubUpdate() {
        if (this.interclubDTO == null) {
            this.initInterclubDTO();
        }

        this.fireEvent(new InterclubEvent(this.interclubDTO));

    }

    /**
     * The first call, or the first after quitGame, builds the DTO from the parameters. Later calls
     * return the same instance, so changes a caller makes to it are seen by this service.
     */
    @Override
    public InterclubDTO getInterclubDTO() {
        if (this.interclubDTO == null) {
            this.initInterclubDTO();
        }

        return this.interclubDTO;
    }

    /**
     * Replaces the stored DTO with one sent by a client; a null dto changes nothing. With
     * automatic scoring on, it compares won-match counts in the incoming and stored lists and
     * shifts each team's score by the difference. That comparison must run before the stored DTO
     * is replaced further down.
     */
    @Override
    public void setInterclubDTO(final InterclubDTO dto) {

        // Unboxing assumes 49030002 holds a Boolean. When it is absent it defaults to false and
        // scores are left to manual entry.
        final boolean calculScoreAuto = (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                .getValueForParam(49030002, false);

        /** Si le calcul du score final est automatique **/
        if (calculScoreAuto && dto != null) {
            /** On compte les match gagnés par les 2 équipes */
            int countWinHome = 0;
            // The old counts describe the stored list and the plain counts describe the incoming
            // dto; only their differences reach the scores.
            int countWinGuest = 0;
            int oldCountWinHome = 0;
            int oldCountWinGuest = 0;

            // A match with no winner counts for neither team.
            for (final MatchInterclubDTO match : dto.getMatchsList()) {
                countWinGuest += EnumTypeTeam.GUEST.equals(match.getTeamWin()) ? 1 : 0;
                countWinHome += EnumTypeTeam.HOME.equals(match.getTeamWin()) ? 1 : 0;
            }
            // The stored list may be built here for the first time through getInterclubDTO. If the
            // caller passes that same instance, both counts are equal and no score changes.
            for (final MatchInterclubDTO match : this.getInterclubDTO().getMatchsList()) {
                oldCountWinGuest += EnumTypeTeam.GUEST.equals(match.getTeamWin()) ? 1 : 0;
                oldCountWinHome += EnumTypeTeam.HOME.equals(match.getTeamWin()) ? 1 : 0;
            }

            /** On a un match win au par rapport à l'intérclubDTO courant il faut mettre à jour le score */
            if (countWinHome != oldCountWinHome || countWinGuest != oldCountWinGuest) {
                /** Team Home Update Score */
                int countScoreHome = Integer.valueOf(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getScore());
                // Example: the stored list has 2 home wins and the incoming list has 3, so a home
                // score of "4" becomes 4 + (3 - 2) = 5. Undoing a win subtracts 1 instead. The
                // team's score string must parse as an integer.
                countScoreHome = countScoreHome + (countWinHome - oldCountWinHome);
                // Clamps at 0 so removing wins never makes the score negative; e.g. a score of 0
                // with one win removed stays 0.
                countScoreHome = countScoreHome >= 0 ? countScoreHome : 0;
                /** Team Guest Update Score */
                int countScoreGuest = Integer.valueOf(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getScore());
                countScoreGuest = countScoreGuest + (countWinGuest - oldCountWinGuest);
                // Both scores are computed before the single updateTeamScore call, so a change for
                // one team also resends the other team's current score.
                countScoreGuest = countScoreGuest >= 0 ? countScoreGuest : 0;

                /** On lance la mise a jour des scores des equipes */
                this.updateTeamScore("" + countScoreHome, "" + countScoreGuest);
            }

        }
        if (dto != null) {

            // Receiving a list marks the match as running. The state change and its
            // StateOfGameEvent are sent only when the state differs, so repeated updates do not
            // resend them.
            if (!EnumMatchState.MATCH_RUNNING.equals(this.getStateOfMatch())) {
                ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
                this.fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
            }

            // The incoming instance itself is kept. Its InterclubEvent goes out after any score
            // and state events caused by the same call.
            this.interclubDTO = dto;
            this.fireEvent(new InterclubEvent(this.interclubDTO));
        }
    }

    /**
     * Records the overall winner in the session and announces it. This value is separate from the
     * per-match winners inside the DTO, and reloadGame sets it back to null.
     */
    @Override
    public void setMatchWin(final EnumTypeTeam teamWin) {
        ServiceFacade.INSTANCE.getSessionService().setTeamWin(teamWin);
        this.fireEvent(new InterclubMatchWinEvent(teamWin));
    }

    @Override
    public void updateTeamList(final TeamDTO teamDTO) {
        // The event is addressed by the team's own default type, so the DTO decides which side it
        // updates.
        this.fireEvent(new TeamEvent(teamDTO.getDefaultTypeTeam(), teamDTO));
    }

    @Override
    protected boolean isManageButtonPressed() {
        // Always false for this service.
        return false;
    }

    /**
     * Start and stop actions are empty, so these buttons have no effect for this sport.
     */
    @Override
    public void actionStartButton(final int etat) {

    }

    @Override
    public void actionStopButton(final int etat) {

    }

    /**
     * After the parent has handled the change, a change to the match-list JSON, the match count or
     * the format group id rebuilds the DTO and broadcasts it. The rebuild discards every current
     * match score and winner.
     */
    @Override
    protected void configChanged(final ConfigEventService eventService, final boolean isGameStarted) {
        super.configChanged(eventService, isGameStarted);

        if (eventService.isParameterChanged(49020004) || eventService.isParameterChanged(49020001)
                || eventService.isParameterChanged(49020000)) {
            // The explicit rebuild is needed because fireInterclubUpdate builds only when no DTO
            // exists and would otherwise resend the old list.
            this.initInterclubDTO();
            this.fireInterclubUpdate();
        }
    }

    @Override
    protected List<PlayerModel> getDefaultPlayers() {

        final List<PlayerModel> listPlayersModel = new ArrayList<PlayerModel>();
        // Both bounds are inclusive. With nbPlayerMin at 1 and the maximum of 4 set in the
        // constructor, players 1 to 4 are made, each numbered with its index as text and named
        // with the "- -" placeholder.
        for (int i = this.nbPlayerMin; i <= this.nbPlayerMax; i++) {
            listPlayersModel.add(new PlayerModel(i, Integer.toString(i), DEFAULT_PLAYER_NAME_INTERCLUB));
        }
        return listPlayersModel;
    }

}
