/*
 * Defines the water polo variant of the penalty sport service as one shared instance. It declares
 * the sport's settings tree, and builds that tree only once. It also seeds three default
 * configurations and the home and guest teams. The rest is water polo penalty rules: penalty time,
 * an optional fault on each penalty, picking a chrono for each penalty type and checking chronos
 * when penalties are deleted. It also maps two remote-desk buttons to a team action. Settings are
 * read through the session's ParametersSportDTO by their numeric ids, so the ids used in
 * getParameterModelBySport must match those read in the penalty methods.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonPupitreExt;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyStandard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.WaterpoloService;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton service: the constructor is protected and callers use INSTANCE, so the cached
 * parameter tree below is shared by every caller.
 */
public class WaterpoloServiceImpl extends PenaltySportServiceImpl implements WaterpoloService {

	/**
	 * Created eagerly when the class loads, so the constructor's version and player limit are set
	 * before any method runs.
	 */
	public static final WaterpoloServiceImpl INSTANCE = new WaterpoloServiceImpl();
	/**
	 * Settings tree cached by getParameterModelBySport; it stays null until that method is first
	 * called, and is built only then.
	 */
	private GroupParameterModel parameterModel = null;

	/**
	 * Overrides the inherited version string and player limit; every team of this sport may hold
	 * up to 15 players.
	 */
	protected WaterpoloServiceImpl() {
		version = "2.9A10";

		nbPlayerMax = 15;

	}

	/**
	 * Builds the settings tree on the first call and reuses it on later calls; each call returns
	 * the result of GroupBuilder.convertedGroupParameterModel on the cached model.
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		if (parameterModel == null) {
			// Each top-level group below is appended to the same builder in turn, and every
			// startSubGroup is closed by a matching endSubGroup before the next group starts.
			// Times are multiples of EnumTime units: the match period field 100010002 defaults to
			// 8 minutes, ranges from 1 second to 90 × 60 seconds (90 minutes) and moves in
			// 1-second steps. Some fields take their enable flag from getEnable with the field id,
			// so their enabled state comes from that lookup rather than a fixed value.
			GroupBuilder builderDefault = GroupBuilder.get();
			// ******************** PARAMETRE AVANT MATCH****************
			builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
					.addTimeField(100090001, "", 0L,
							15 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 3 * 60 * 60 * EnumTime.SECOND.getTime(),
							EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
					.addBooleanField(100090011, "", false, true)
					.addTimeField(100090012, "", 0L, 3 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
							90 * 60 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
							EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100090013, "", 0L, EnumTime.SECOND.getTime() * 90, EnumTime.SECOND.getTime(), 90 * 60 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.endSubGroup().endSubGroup();

			// Groupe 'MATCH'
			builderDefault.startSubGroup(100010000, "{MATCH}").addIntegerField(100010001, "", 4, 1, 9, 1, false, 1)
					.addTimeField(100010002, "", 8 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90 * 60 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
					.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class),
							EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false)
					.addBooleanField(100010004, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100010005, "", 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
					.addTimeField(100010021, "", 0L, EnumTime.SECOND.getTime(), 300 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.endSubGroup();

			// ******************** PARAMETRE PROLONGATION **********************
			builderDefault.startSubGroup(100020000, "{PROLONGATION}")
					.addIntegerField(100020002, "", 0, 1, 99, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100020003, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100020004, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup();

			// ******************** PARAMETRE DURE REPOS **********************
			builderDefault.startSubGroup(100030000, "{TEMPS REPOS")
					.addTimeField(100030001, "temps repos mi-temps", 3 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(),
							1L * 60 * 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
					.addTimeField(100030002, "temps repos inter-période", 3 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(),
							1L * 60 * 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
					.addTimeField(100030003, "temps repos entre prolongation", 0L, EnumTime.SECOND.getTime(), 10 * EnumTime.MINUTE.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.startSubGroup(100030010, "{KLAXON MI-TEMPS}", EnumTypeUser.USER, true)
					.addTimeField(100030011, "durée klaxon avant fin", 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100030012, "valeur temps du klaxon de fin", 0L, EnumTime.SECOND.getTime(), 300 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.ss, false)
					.addTimeField(100030013, "durée klaxon de fin", 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100030014, "activation klaxon de fin", false, true)
					.endSubGroup()
					.startSubGroup(100030020, "{KLAXON INTER-PERIOD}", EnumTypeUser.USER, true)
					.addTimeField(100030022, "valeur temps du klaxon de pre fin", 0L, EnumTime.SECOND.getTime(), 30 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.ss, false)
					.addBooleanField(100030024, "activation klaxon de fin", false, true)
					.endSubGroup()
					.endSubGroup();

			// ************************* Groupe possession
			builderDefault.startSubGroup(102020000, "{POSSESSION}")
					.addTimeField(102020001, "", 30 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER), 4)

					.addTimeField(102020002, "", 20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020002, EnumTypeUser.USER))

					.addTimeField(102020003, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))

					.addBooleanField(102020007, "", false, true, EnumTypeUser.USER, getEnable(102020007, EnumTypeUser.USER))
					.addBooleanField(102020004, "", false, true, EnumTypeUser.USER, getEnable(102020004, EnumTypeUser.USER))
					.addBooleanField(102020005, "", true, true, EnumTypeUser.USER, getEnable(102020005, EnumTypeUser.USER))
					.addBooleanField(102020006, "", false, true, EnumTypeUser.NONE, getEnable(102020006, EnumTypeUser.NONE))
					.addBooleanField(102020008, "", true, true, EnumTypeUser.NONE, getEnable(102020008, EnumTypeUser.NONE))
					.endSubGroup();

			// ************************* Groupe POINTS PENALITES
			builderDefault.startSubGroup(103010000, "{POINTS PENALITES}")
					.addBooleanField(103010010, "activation", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 5)
					.addBooleanField(103010016, "Faute sur pénalité", true, true)
					.addTimeField(103010002, "durée pénalité", 20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addIntegerField(103010008, "nb pen par equipe", 3, 1, 3, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(103010003, "pénalité par joueur", false, false)
					.addIntegerField(103010013, "mode de sélection", EnumPenaltyModeSelected.LIST_PLAYER.getId(),
							EnumUtils.getMinId(EnumPenaltyModeSelected.class), EnumUtils.getMaxId(EnumPenaltyModeSelected.class),
							1, false)
					.addBooleanField(103010011, "klaxon pénalité", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(102010001, "point par joueur", false, true)
					.addIntegerField(102010002, "", 3, 1, 9, 1, false, 3)
					.addTimeField(103010009, "Temps de maintien d'une pénalité", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(103010004, "accumulation des pénalités (1:52+2'=3:52 ou 1:52 puis 2:00", false, false, EnumTypeUser.NONE, getEnable(103010004, EnumTypeUser.NONE))
					.addBooleanField(103010012, "décompte pénalité au même joueur", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup();

			// ************************* Temps morts
			builderDefault.startSubGroup(100110000, "{TEMPS MORTS}")
					.startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
					.addIntegerField(100110021, "", 3, 0, 6, 1, false)
					// Remise à zéro du nombre de plots
					.addIntegerField(100110022, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class),
							EnumUtils.getMaxId(EnumSportRAZ.class), 1, false)
					.addTimeField(100110002, "", 60 * EnumTime.SECOND.getTime(), 10 * EnumTime.SECOND.getTime(),
							120 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
					.endSubGroup()
					.startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
					.addTimeField(100110012, "", 15 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
					.addBooleanField(100110014, "", true, false)
					.addBooleanField(100110015, "", false, false)
					.endSubGroup()
					.addBooleanField(100110023, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.endSubGroup();

			// ******************** DIVERS **********************
			builderDefault.startSubGroup(100040000, "{DIVERS}")
					.addBooleanField(100040003, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100040001, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true)
					.endSubGroup();

			// Groupe évenements
			builderDefault.startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
					.addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
					.addBooleanField(100070006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
					.addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, EnumTypeUser.USER)
					.endSubGroup();

			// ******************** TOUCHES **********************
			builderDefault.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
					.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
					.addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
					.addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
					.endSubGroup();

			// ******************** KLAXON **********************
			builderDefault.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
					.addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup();

			// Caches the finished root so later calls skip the whole build above.
			parameterModel = builderDefault.getRoot();
		}
		// Runs on every call, including the first, so callers always get the converted form of the
		// cached model and never the raw builder output.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	/**
	 * Seeds the water polo configurations only when isConfModel reports none exist for the sport,
	 * so repeated start-ups create no duplicates.
	 */
	@Override
	public void initialisationConfigModel() {
		if (!isConfModel(EnumSport.WATER_POLO)) {
			// First preset: a blocked, not user-created configuration at position 1 with no
			// overridden values. Its team ids are Integer.MIN_VALUE, the same id createDefaultTeam
			// sets on the default teams before storing them.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("waterpolo_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.WATER_POLO);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			// Second preset: the same as the first except field 102010002 is set to 0 in place of
			// its declared default of 3.
			vConf = new ConfigModel();
			vConf.setName("waterpolo_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.WATER_POLO);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			vConf.getValues().put(102010002, 0);
			getFactory().create(vConf);

			// Third preset: it also shortens the period length (100010002) from the default 8
			// minutes to 7 minutes and sets 102010002 to 0 as in the second preset.
			vConf = new ConfigModel();
			vConf.setName("waterpolo_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.WATER_POLO);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			vConf.getValues().put(100010002, 7*EnumTime.MINUTE.getTime());
			vConf.getValues().put(102010002, 0);
			getFactory().create(vConf);
		}
	}

	/**
	 * Builds and stores the default home or guest team for the given sport, then returns the id
	 * the model holds once getFactory().create has run.
	 */
	@Override
	public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
		// The home text colour and both shirt colours are fixed here. The guest text colour and
		// both stroke colours come from inherited fields.
		String defaultTextColorHome = EnumColor.NOIR.getHexaColor();
		String defaultShirtColorHome = EnumColor.BLANC.getHexaColor();
		String defaultShirtColorGuest = EnumColor.BLEU.getHexaColor();
		TeamModel teamModel = null;
		List<CoachModel> coachModelListH;
		List<CoachModel> coachModelListG;
		switch (enumTypeTeam) {
		// The home team starts with a single coach entry and the default player list. The model is
		// marked not created, as the preset configurations are.
		case HOME:
			teamModel = new TeamModel();
			teamModel.setId(Integer.MIN_VALUE);
			teamModel.setName("HOME");
			teamModel.setDisplayName("HOME");
			teamModel.setDisplayNameChanged(false);
			coachModelListH = new ArrayList<>();
			coachModelListH.add(new CoachModel(1, "Coach "));
			teamModel.setCoach(coachModelListH);
			teamModel.setTextColor(defaultTextColorHome);
			teamModel.setShirtColor(defaultShirtColorHome);
			teamModel.setStrokeColor(defaultStrokeColorHome);
			teamModel.setPlayers(getDefaultPlayers());
			teamModel.setSport(enumSport);
			teamModel.setDefaultTypeTeam(EnumTypeTeam.HOME);
			teamModel.setCreated(false);
			getFactory().create(teamModel);
			break;
		// The guest team mirrors the home branch, differing only in name, colours and its default
		// team type.
		case GUEST:
			teamModel = new TeamModel();
			teamModel.setId(Integer.MIN_VALUE);
			teamModel.setName("GUEST");
			teamModel.setDisplayName("GUEST");
			teamModel.setDisplayNameChanged(false);
			coachModelListG = new ArrayList<>();
			coachModelListG.add(new CoachModel(1, "Coach "));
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
		
		return teamModel.getId();
	}
	
	/**
	 * Water polo defines no default HDMI value, so null is returned.
	 */
	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	/**
	 * Returns true, which tells the parent class that this sport manages possession.
	 */
	@Override
	protected boolean isManagePossession() {
		return true;
	}

	/**
	 * Expects a standard penalty type, because the argument is cast to EnumTypePenaltyStandard.
	 * Only a NORMAL penalty gets a duration, taken from setting 103010002 (default 20 seconds in
	 * the tree, 0 if the setting is missing). Any other standard type is added with 0 time. With
	 * the default setting, a NORMAL penalty therefore runs 20 seconds.
	 */
	@Override
	public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
		EnumTypePenaltyStandard typePen = (EnumTypePenaltyStandard) enumTypePenalty;
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long minorTime = (long) parametersSport.getValueForParam(103010002, 0L);
		long penTime = 0l;
		if(EnumTypePenaltyStandard.NORMAL == typePen)
			penTime = minorTime;
		// The result is true only when addPenalty returns a non-null penalty.
		Boolean res =  addPenalty(typePen, team, penTime, idPlayer, false, false) != null;
		// Faute sur pénalité
		Boolean faultOnPenalty = (Boolean) parametersSport.getValueForParam(103010016, true);
		// Runs whether or not the penalty was added. When setting 103010016 holds true, one fault
		// is added to both the player and the team.
		if (faultOnPenalty ) {
			changeFaultPlayerAndTeam(team, idPlayer, 1, false);
        }
		return res;
	}


	/**
	 * Null chrono gives false. Otherwise the chrono is found by name and set to the new time; the
	 * penalty type plays no part here.
	 */
	@Override
	boolean changeChronoPenaltyValue(Chrono chronoPenalty, long newTimePenalty, EnumTypePenaltyI enumTypePenalty) {
		if (chronoPenalty == null) {
			return false;
		}
		return chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty);
	}

	/**
	 * A standard NORMAL penalty uses the PENALTY_1 chrono, and any other standard type gets
	 * NOT_USED. Only non-standard types are handed to the parent class.
	 */
	@Override
	protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
		EnumChronoType type = EnumChronoType.NOT_USED;
		if (enumTypePenalty instanceof EnumTypePenaltyStandard) {
			if( EnumTypePenaltyStandard.NORMAL == enumTypePenalty)
				type = EnumChronoType.PENALTY_1;
			return type;
		}
		return super.getTypeChronoForPenalty(enumTypePenalty);

	}

	/**
	 * Decides whether a penalty chrono must be handled when some penalties are deleted. It works
	 * on copies of the team's penalty list and of the list being deleted, so the inputs are not
	 * changed here. The result is true unless manageDeletePenalty is called and returns false.
	 */
	@Override
	protected boolean manageDeletePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> listPenDelete, List<String> listChronoNameToRemove) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The per-player penalty setting 103010003 is read as a Boolean; a null value is treated
		// as false before it is passed to managePenalties.
		Boolean gestionPenParJoueurB = (Boolean) parametersSport.getValueForParam(103010003, false);
		boolean gestionPenParJoueur = gestionPenParJoueurB == null ? false : gestionPenParJoueurB;

		boolean ret = true;
		List<PenaltyGame> list = new ArrayList<PenaltyGame>(ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames());
		List<PenaltyGame> listToDelete = new ArrayList<PenaltyGame>(listPenDelete);

		// With no penalties on the team there is nothing to recompute, and the method returns
		// true.
		if (!list.isEmpty()) {
			// Builds a preview of the penalties and their chronos without committing changes,
			// using the per-player flag and the DEFAULT penalty type.
			List<PenaltyChronoObject> listPenChronoObjectList = managePenalties(enumTypeTeam, list, gestionPenParJoueur, EnumTypePenalty.DEFAULT, true);

			// The preview is formatted and logged only when service logging is switched on, so the
			// formatting cost is skipped otherwise.
			if (Log.service.ACTIVATE) {
				Log.service.debug("Prévisualisation des pénalités suite à la suppression de certaines\n" + generateLogStatePenalty(listPenChronoObjectList, true));
			}

			// Only the second entry of the preview is checked. If it has a chrono action whose
			// name is in the list of chronos to remove, the deletion is passed to
			// manageDeletePenalty with that chrono.
			if (listPenChronoObjectList.get(1) != null && listPenChronoObjectList.get(1).chronoAction != null
					&& listChronoNameToRemove.contains(listPenChronoObjectList.get(1).chronoAction.getChronoName())) {
				ret = manageDeletePenalty(enumTypeTeam, listPenChronoObjectList.get(1).chronoAction, listToDelete);
			}
		}

		return ret;
	}
	
	/**
	 * Returns true, which tells callers that player faults for this sport are sent to the
	 * hardware.
	 */
	@Override
	public boolean isSendPlayerFaultToHard() {
		return true;
	}
	
	/**
	 * The warning horn before the end sounds only in the final period. With nbPeriod = 4, period 4
	 * uses the parent's time, while periods 1 to 3 get 0.
	 */
	@Override
	protected long getTimeOfPreKlaxonForThisPeriod(ParametersSportDTO parametersSport, int period, int nbPeriod) {
		return  period == nbPeriod ? super.getTimeOfPreKlaxonForThisPeriod(parametersSport, period, nbPeriod): 0l;
	}
	
	/**
	 * Reads the buttons pressed on the remote desk from the 0x69 frame state and turns button 1 or
	 * 2 into a team, based on which side the home team is shown. Button 1 is the team on the left
	 * and button 2 the team on the right. If both buttons are pressed, button 1 wins because it is
	 * checked first.
	 */
	@Override
	protected void manageCommandDeport(Trame0x69 trame0x69) {
		List<EnumButtonPupitreExt> list = EnumButtonPupitreExt.findButtonsPressed(trame0x69.getState());
		EnumTypeTeam typeTeam = null;
		if(list.contains(EnumButtonPupitreExt.BTN_1_NEW_ON))	{
			typeTeam = ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft() ? EnumTypeTeam.HOME : EnumTypeTeam.GUEST;
		}
		else if(list.contains(EnumButtonPupitreExt.BTN_2_NEW_ON)) {
			typeTeam = ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft() ? EnumTypeTeam.GUEST : EnumTypeTeam.HOME;
		}
		// When neither button is pressed nothing happens. Otherwise stopChronoIfStartedAndStartTO
		// is called for the chosen team.
		if(typeTeam != null) {
			stopChronoIfStartedAndStartTO(typeTeam);
		}
	}
}
