/*
 * Supplies the field hockey rules to the server on top of the generic penalty-sport service. It
 * provides a cached tree of tunable parameters, five preset configurations, and the mapping of
 * green, yellow and red cards to player cards, penalty chronos and penalty durations. Card
 * durations and the cap on simultaneous penalties are read from the session's sport parameters on
 * every call, so a changed session value applies to the next card given. Undoing a card from the
 * game history reverses the player's card and drops one matching running penalty. A
 * SequenceMatchEvent then rebuilds the list of game actions for listeners.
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumPenaltyModeSelected;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyFieldHockey;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FieldHockeyService;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance is exposed through INSTANCE, and the constructor is protected, so code
 * reaches this behaviour through that field or a subclass. Many overrides only return fixed values
 * that switch superclass features on or off. addPenaltyPlayer, the history methods and the
 * parameter model carry the sport-specific logic.
 */
public class FieldHockeyServiceImpl extends PenaltySportServiceImpl implements FieldHockeyService {
	/**
	 * Singleton pattern : instance creation
	 */
	public static final FieldHockeyServiceImpl INSTANCE = new FieldHockeyServiceImpl();

	/** modèle de paramètre */
	private GroupParameterModel parameterModel = null;

	/**
	 * Registers three parameter ids in the inherited listParamUsedLong, all of which are declared
	 * with addTimeField in getParameterModelBySport. The version string and the 16-player cap are
	 * assigned after super(), so these values win over anything the superclass constructor set.
	 */
	protected FieldHockeyServiceImpl() {
		super();
		listParamUsedLong.add(FIELD_HOCKEY_PENALTIES_GREEN_CARD);
		listParamUsedLong.add(FIELD_HOCKEY_PENALTIES_YELLOW_CARD);
		// Id 100040011 is the time field labelled as the shoot-out countdown in the {DIVERS}
		// sub-group, listed beside the two card durations.
		listParamUsedLong.add(100040011);
		version = "2.9A10";
		nbPlayerMax = 16;
	}

	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built only on the first call and kept in parameterModel. Later calls skip
		// the whole builder chain and reuse the same root.
		if (parameterModel == null) {
			final GroupBuilder builderDefault = GroupBuilder.get();

			// The chain nests groups by the order of its start and end calls. {BUZZER BEFORE GAME}
			// opens before the pre-game group closes, so it sits inside it. 100030002 is added
			// after {KLAXON REPOS} has ended, so it belongs to {TEMPS REPOS}. Moving an
			// endSubGroup therefore moves fields between groups. Fields built with getEnable(id,
			// …) take their last flag from that inherited lookup instead of a fixed EnumTypeUser.
			builderDefault
					.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)

					.addTimeField(100090001, "", 0L, 60L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
							180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true,
							EnumTypeUser.USER, EnumTypeUser.USER)

					.startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)

					.addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)

					.addTimeField(100090012, "", 0L, 2L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
							5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
							EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100090013, "", 0L, 90L * EnumTime.SECOND.getTime(), EnumTime.MINUTE.getTime(),
							5L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true,
							EnumTypeUser.USER, EnumTypeUser.USER)

					.endSubGroup()
					.endSubGroup()

					.startSubGroup(100010000, "{MATCH}")

					.addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
					.addTimeField(100010002, "", 35L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
							90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,
							EnumTypeUser.USER, EnumTypeUser.USER, 2)
					.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),
							EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class),
							1, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100010004, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
							EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100010020, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100010013, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)

					.endSubGroup()

					.startSubGroup(100020000, "{PROLONGATION}")

					.addIntegerField(100020002, "", 2, 1, 99, 1, true)
					.addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
							90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
					.addTimeField(100020004, "", 3L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
							90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)

					.endSubGroup()

					.startSubGroup(100030000, "{TEMPS REPOS}")
					.addTimeField(100030001, "", 10L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
							90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
					.addTimeField(100030003, "", 2L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(),
							90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
							EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE,
							EnumTypeUser.NONE)

					.startSubGroup(100030010, "{KLAXON REPOS}")

					.addTimeField(100030011, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 20L * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
					.addTimeField(100030013, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100030014, "", true, true)

					.endSubGroup()

					.addTimeField(100030002, "", 2L * EnumTime.MINUTE.getTime(), 30L * EnumTime.SECOND.getTime(),
							90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true,
							EnumTypeUser.USER, EnumTypeUser.USER)

					.endSubGroup()

					.startSubGroup(102020000, "{POSSESSION}")

					.addTimeField(102020001, "", 40L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
							EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER))
					.addTimeField(102020002, "", 20L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(102020003, "", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
							EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))
					.addBooleanField(102020007, "", false, true, EnumTypeUser.NONE,
							getEnable(102020007, EnumTypeUser.NONE))

					.addBooleanField(102020004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(102020005, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(102020006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

					.endSubGroup()

					.startSubGroup(FIELD_HOCKEY_GRP_POINT_PENALTY, "{POINTS/PENALITES}")
					.addBooleanField(102010001, "", false, true)

					.addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
					.addTimeField(FIELD_HOCKEY_PENALTIES_GREEN_CARD, "", 2L * EnumTime.MINUTE.getTime(),
							30L * EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
					.addTimeField(FIELD_HOCKEY_PENALTIES_YELLOW_CARD, "", 5L * EnumTime.MINUTE.getTime(),
							30L * EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
					.addBooleanField(FIELD_HOCKEY_POINTS_RED_CARD, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)

					.addBooleanField(103010003, "", false, false)
					.addBooleanField(103010011, "", false, true)

					.addBooleanField(102050001, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(102050002, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(102050003, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)

					.addIntegerField(103010014, "power play ?", 2, 1, 3, 1, false, EnumTypeUser.NONE,
							EnumTypeUser.NONE)

					.addTimeField(103010009, "Temps de maintien d'une p\u00e9nalit\u00e9", 0L, EnumTime.SECOND.getTime(),
							5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
							EnumTypeUser.NONE, EnumTypeUser.NONE)

					.addIntegerField(103010013, "",
							EnumPenaltyModeSelected.LIST_PLAYER.getId(),
							EnumUtils.getMinId(EnumPenaltyModeSelected.class),
							EnumUtils.getMaxId(EnumPenaltyModeSelected.class),
							1, false, EnumTypeUser.USER, EnumTypeUser.USER)

					.endSubGroup()

					.startSubGroup(102040000, "{YOUNG}", EnumTypeUser.USER)

					.addTimeField(102040001, "Interval changement", 0L, 90L * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss,
							true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(102040002, "Stop chrono auto", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(102040003, "klaxon a 0", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

					.endSubGroup()

					.startSubGroup(100040000, "{DIVERS}")
					.addBooleanField(100040003, "", true, true, EnumTypeUser.USER,
							getEnable(100040003, EnumTypeUser.USER))
					.addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

					.addTimeField(100040011, "{D\u00e9compte shoot out}", 8L * EnumTime.SECOND.getTime(), 0L,
							90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

					.endSubGroup()
					.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)

					.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE,
							getEnable(100060001, EnumTypeUser.NONE))
					.addBooleanField(100060005, "", true, true, EnumTypeUser.NONE,
							getEnable(100060005, EnumTypeUser.NONE))
					.addBooleanField(100060006, "", true, true, EnumTypeUser.NONE,
							getEnable(100060006, EnumTypeUser.NONE))

					.endSubGroup()
					.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)

					.addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080004, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)

					.endSubGroup();

			// The root is stored only once the whole chain has run. If the builder throws,
			// parameterModel stays null and the next call builds again.
			this.parameterModel = builderDefault.getRoot();
		}
		// Conversion runs on every call, including the cached path, so each caller receives a
		// converted DTO of the one shared model.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	@Override
	public Integer getDefaultHdmi() {
		// No default HDMI value is given for this sport.
		return null;
	}

	@Override
	public void initialisationConfigModel() {

		// Presets are written only when isConfModel finds none for FIELD_HOCKEY. Calling this
		// again therefore adds no duplicates.
		if (!isConfModel(EnumSport.FIELD_HOCKEY)) {

			// Each preset is blocked, marked not created, placed at a position from 1 to 5, and
			// stores only the ids it puts into getValues(). Durations are multiples of EnumTime
			// units. For example, preset 1 stores 4 for 100010001 and 15L *
			// EnumTime.MINUTE.getTime() for 100010002.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("field_hockey_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.FIELD_HOCKEY);
			vConf.setBlocked(true);
			vConf.getValues().put(100090001, 60L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100090012, 180L * EnumTime.SECOND.getTime());
			vConf.getValues().put(100090013, 90L * EnumTime.SECOND.getTime());
			vConf.getValues().put(100010001, 4);
			vConf.getValues().put(100010002, 15L * EnumTime.MINUTE.getTime());
			// create persists the preset before vConf is reassigned to a fresh ConfigModel, so the
			// five presets never share one values map.
			getFactory().create(vConf);

			// Preset 2 leaves 100010002 alone. It sets 100020003 to 4 minutes, sets 100030002 and
			// 100030003 to 0, and switches off 102050001 and 102050002.
			vConf = new ConfigModel();
			vConf.setName("field_hockey_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.FIELD_HOCKEY);
			vConf.setBlocked(true);
			vConf.getValues().put(100020003, 4L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030002, 0L);
			vConf.getValues().put(100030003, 0L);
			vConf.getValues().put(102050002, false);
			vConf.getValues().put(102050001, false);
			getFactory().create(vConf);

			// Presets 3 to 5 also shorten the card penalties to 1 minute for green and 3 minutes
			// for yellow. These are the ids addPenaltyPlayer reads for the two card durations.
			vConf = new ConfigModel();
			vConf.setName("field_hockey_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.FIELD_HOCKEY);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 30L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030001, 5L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100020003, 3L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(FIELD_HOCKEY_PENALTIES_GREEN_CARD, EnumTime.MINUTE.getTime());
			vConf.getValues().put(FIELD_HOCKEY_PENALTIES_YELLOW_CARD, 3L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030002, 0L);
			vConf.getValues().put(100030003, 0L);
			vConf.getValues().put(102050002, false);
			vConf.getValues().put(102050001, false);
			getFactory().create(vConf);

			// Preset 4 stores the same values as preset 3 except that it leaves 100020003 unset.
			vConf = new ConfigModel();
			vConf.setName("field_hockey_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.FIELD_HOCKEY);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 30L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030001, 5L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(FIELD_HOCKEY_PENALTIES_GREEN_CARD, EnumTime.MINUTE.getTime());
			vConf.getValues().put(FIELD_HOCKEY_PENALTIES_YELLOW_CARD, 3L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030002, 0L);
			vConf.getValues().put(100030003, 0L);
			vConf.getValues().put(102050002, false);
			vConf.getValues().put(102050001, false);
			getFactory().create(vConf);

			// Preset 5 uses 20 minutes for 100010002 and 4 minutes for 100020003. It keeps the
			// same card durations, rest values and switched-off flags as presets 3 and 4.
			vConf = new ConfigModel();
			vConf.setName("field_hockey_config_default_5");
			vConf.setCreated(false);
			vConf.setPosition(5);
			vConf.setTypeSport(EnumSport.FIELD_HOCKEY);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 20L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030001, 5L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100020003, 4L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030002, 0L);
			vConf.getValues().put(100030003, 0L);
			vConf.getValues().put(FIELD_HOCKEY_PENALTIES_GREEN_CARD, EnumTime.MINUTE.getTime());
			vConf.getValues().put(FIELD_HOCKEY_PENALTIES_YELLOW_CARD, 3L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(102050002, false);
			vConf.getValues().put(102050001, false);
			getFactory().create(vConf);
		}
	}

	@Override
	protected boolean finalizeInitialisationSport() {
		// A new ShotAndSavesAndCornersGame with six zero counters replaces the session's object
		// before the superclass completes initialisation, so the new game begins with zeroed
		// shots, saves and corners.
		ServiceFacade.INSTANCE.getSessionService()
				.setShotAndStopShotGame(new ShotAndSavesAndCornersGame(0, 0, 0, 0, 0, 0));
		return super.finalizeInitialisationSport();
	}

	@Override
	protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
		// Starts from the superclass choice and overrides it only for the two timed cards:
		// GREEN_CARD_MINOR maps to PENALTY_1 and YELLOW_CARD_MAJOR to PENALTY_2. RED_CARD, any
		// other field hockey type and any other penalty enum keep the inherited chrono type.
		EnumChronoType type = super.getTypeChronoForPenalty(enumTypePenalty);
		if (enumTypePenalty instanceof EnumTypePenaltyFieldHockey) {
			switch ((EnumTypePenaltyFieldHockey) enumTypePenalty) {
			case GREEN_CARD_MINOR: 
				type = EnumChronoType.PENALTY_1;
				break;
			case YELLOW_CARD_MAJOR:
				type = EnumChronoType.PENALTY_2;
				break;
			default:
				break;
			}
		}
		return type;
	}

	@Override
	public EnumDisplay getTeamFaultDisplay() {
		// Team faults get no display for this sport.
		return EnumDisplay.AFF_AUCUN_AFFICHAGE;
	}

	@Override
	protected EnumBoardNumberPlot getNumberPlot() {
		// Cards are drawn with the BARRETTE_CARDS number plot.
		return EnumBoardNumberPlot.BARRETTE_CARDS;
	}

	@Override
	public boolean isSendTeamFaultToHard() {
		// Team faults are sent to the hardware, while player faults, handled by the next method,
		// are not.
		return true;
	}

	@Override
	public boolean isSendPlayerFaultToHard() {
		return false;
	}

	@Override
	protected boolean isShowLastIndividualFault() {
		// The last individual fault stays shown, and cards are sent to the hardware.
		return true;
	}

	@Override
	protected boolean isSendCardToHard() {
		return true;
	}

	@Override
	protected boolean isUpPenalties() {
		// Penalties are flagged as counting up for this sport.
		return true;
	}

	@Override
	public boolean addPenaltyPlayer(EnumTypeTeam team, EnumTypePenaltyI enumTypePenalty, int idPlayer) {
		// The cast requires an EnumTypePenaltyFieldHockey. Any other EnumTypePenaltyI
		// implementation throws ClassCastException here.
		EnumTypePenaltyFieldHockey typePen = (EnumTypePenaltyFieldHockey) enumTypePenalty;
		boolean result = false;
		long penTime = 0;
		EnumCard linkedCard = null;
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Both durations are read from the session each call, with 2 and 5 minutes passed as
		// fallback values, and the casts require the stored values to be Long. For example, a
		// session holding 1 minute for the green card gives GREEN_CARD_MINOR a penTime of
		// EnumTime.MINUTE.getTime().
		long minorTime = (Long) parametersSport.getValueForParam(FIELD_HOCKEY_PENALTIES_GREEN_CARD,
				2L * EnumTime.MINUTE.getTime());
		long majorTime = (Long) parametersSport.getValueForParam(FIELD_HOCKEY_PENALTIES_YELLOW_CARD,
				5L * EnumTime.MINUTE.getTime());

		switch (typePen) {
		case GREEN_CARD_MINOR:
			linkedCard = EnumCard.GREEN;
			penTime = minorTime;
			break;
		case YELLOW_CARD_MAJOR:
			linkedCard = EnumCard.YELLOW;
			penTime = majorTime;
			break;
		// A red card returns true immediately. No card change, no penalty chrono and no debug log
		// are produced for it in this method.
		case RED_CARD:
			linkedCard = EnumCard.RED;
			result = true;
			return result;

		default:
			break;
		}

		// The card is changed before the penalty is added, so the player's card is updated even
		// when addPenalty later returns null.
		changePlayerCard(team, idPlayer, linkedCard, true, true);// visible
																	// car il y
																	// a eu un
																	// tirage
																	// d'une
																	// nouvelle
																	// carte
		Chrono chronoPen = addPenalty(typePen, team, penTime, idPlayer);
		// result becomes true only when addPenalty returns a chrono. A null chrono leaves false
		// even though the card has already changed.
		if (chronoPen != null) {
			result = true;
		}

		// The chrono dump is built only when service debug logging is active, so logInfoChrono is
		// not evaluated otherwise.
		if (Log.service.ACTIVATE) {
			Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + logInfoChrono());
		}

		return result;
	}

	@Override
	protected int getNumberMaxPenaltyStartForATeam(EnumTypePenaltyI currentGestion) {
		// Reads the "power play ?" integer field, with 2 passed as the fallback value, and the
		// cast requires an Integer.
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		Integer nbMaxPenaltiesSimultaneously = (Integer) parametersSport.getValueForParam(103010014, 2);
		// A stored 0 means no cap and becomes Integer.MAX_VALUE. For example, a value of 3 limits
		// a team to three started penalties, while 0 never limits.
		if (nbMaxPenaltiesSimultaneously == 0) {
			nbMaxPenaltiesSimultaneously = Integer.MAX_VALUE;
		}
		return nbMaxPenaltiesSimultaneously;

	}

	@Override
	protected boolean isManagePossession() {
		// Possession handling from the superclass is switched on for this sport.
		return true;
	}

	@Override
	protected void razAdditionalDataSpecificToPointFaultSport() {
		// When point/fault data is reset, both teams' shot, save and corner figures return to
		// zero.
		setShotSaveCornerGame(EnumTypeTeam.HOME, 0, 0, 0);
		setShotSaveCornerGame(EnumTypeTeam.GUEST, 0, 0, 0);
	}

	@Override
	public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified,
			List<Integer> idGameActionsDelete) {
		// ret stays false unless at least one history entry is edited or one deletion is
		// requested.
		boolean ret = false;
		for (GameActionDTO gameActionDTO : gameActionsModified) {
			GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
			// Ids with no history entry are skipped silently. Only the action time and its display
			// text are copied before updateGameHistory stores the entry.
			if (gameHistoryDTO != null) {
				gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
				gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
				GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
				ret = true;
			}
		}

		for (Integer idDelete : idGameActionsDelete) {
			// The undo must run before the removal, because actionUndoButtonModel looks the entry
			// up by id and would find nothing once it is gone. removeGameHistory then covers
			// entries the undo leaves in place, such as non-card actions.
			actionUndoButtonModel(idDelete);
			GameHistory.INSTANCE.removeGameHistory(idDelete);
			// Any requested deletion marks a change, even for an id that has no entry.
			ret = true;
		}

		// The action list is rebuilt and broadcast once, after all edits and deletions, and only
		// when something changed.
		if (ret) {
			// REFRESH model histogramme :
			fireEvent(new SequenceMatchEvent(
					ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}

		return ret;
	}

	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		// Unlike the batch update path, this fires the refresh event whether or not the undo
		// changed anything.
		boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
		fireEvent(new SequenceMatchEvent(
				ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		return ret;
	}

	/**
	 * Action UNDO sur un GameHistory
	 *
	 * @param idGameHistoryDTO
	 * @return boolean
	 */
	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		// ret reports whether a card action was actually reversed.
		boolean ret = false;
		GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		if (gameHistoryDTO != null) {

			// Only CARD actions that name a team are reversed. Any other entry is left in history
			// here and ret stays false.
			if (EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame())) {
				ObjectParamCard objectParamCard = new ObjectParamCard(gameHistoryDTO.getParams());
				if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {

					// History recording is switched off while the card and penalties change, then
					// switched back on once the entry has been handled.
					ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);

					// A positive idPlayer means the card went to a player, while zero or less
					// means a card recorded without one. In the player case, changePlayerCard gets
					// the card stored in the entry's params and a last flag of false, where
					// addPenaltyPlayer passes true.
					if (gameHistoryDTO.getIdPlayer() > 0) {
						// remove GameHistory
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
						// changePlayerCard
						changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(),
								objectParamCard.getValueToIncrease(), true, false);

						// S'il y a un penalty associé il faut le supprimer
						PenaltiesDTO listPenalty = getPenaltiesOfAll();
						// The list stays empty unless the team is HOME or GUEST, and in that case
						// no penalty is removed.
						List<PenaltyDTO> listPenaltyDTO = new ArrayList<PenaltyDTO>();
						if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
							listPenaltyDTO = listPenalty.getListHome();
						} else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
							listPenaltyDTO = listPenalty.getListGuest();
						}
						for (PenaltyDTO penaltyDTO : listPenaltyDTO) {
							// Only the first penalty of that team belonging to the same player is
							// removed. The break also stops iteration over a list removePenalty
							// may have changed. For example, with two running penalties for player
							// 7, undoing one card removes only the first one listed.
							if (penaltyDTO.getIdPlayer() == gameHistoryDTO.getIdPlayer()) {
								removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
								break;
							}
						}
					} else {
						// remove GameHistory
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

						// The team case mirrors the player case but matches penalties that have no
						// player.
						List<PenaltyDTO> listPenaltyDTO = new ArrayList<PenaltyDTO>();
						// S'il y a un penalty associé il faut le supprimer
						PenaltiesDTO listPenalty = getPenaltiesOfAll();
						if (EnumTypeTeam.HOME.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
							listPenaltyDTO = listPenalty.getListHome();
						} else if (EnumTypeTeam.GUEST.equals(gameHistoryDTO.getTypeTeamWhoGetAction())) {
							listPenaltyDTO = listPenalty.getListGuest();
						}
						for (PenaltyDTO penaltyDTO : listPenaltyDTO) {
							// Only a penalty with no player and a positive penaltyTime qualifies,
							// and only the first such one is removed per undo.
							if (penaltyDTO.getIdPlayer() <= 0) {
								if (penaltyDTO.getPenaltyTime() > 0) {
									removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(), penaltyDTO);
									break;
								}
							}
						}
					}
					// ret becomes true once a team card has been processed, even if no matching
					// penalty was found to remove.
					ret = true;
				}
			}
			// Recording is re-enabled for every entry found, including non-card entries for which
			// it was never disabled.
			ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
		}
		return ret;
	}

}
