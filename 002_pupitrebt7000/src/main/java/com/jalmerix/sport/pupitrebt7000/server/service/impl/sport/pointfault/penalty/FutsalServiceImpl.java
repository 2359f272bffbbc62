/*
 * Futsal-specific service, kept as one shared instance, that extends the penalty-sport base with
 * the rules for this sport. It builds the futsal parameter tree on first use and returns a
 * converted form of it, and it seeds three locked preset configurations when none exist for
 * futsal. It maps each futsal penalty type to a card, and only the blue card also starts a timed
 * penalty. Undo and history edits reverse a recorded point or card by removing its GameHistory
 * entry and applying the inverse change while history recording is switched off, then switch
 * recording back on. Goal recording files own goals (CSC) under the opposing roster and timestamps
 * history entries from the game chrono, the pre-match chrono, or neither. All match state lives in
 * the session service reached through ServiceFacade and in the GameHistory singleton; this class
 * only adds the cached parameter tree.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyFutsal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamCard;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FutsalService;

import java.util.List;

/**
 * Callers reach the service through INSTANCE; the overrides below adjust hooks that the inherited
 * penalty and point-fault code calls.
 */
public class FutsalServiceImpl extends PenaltySportServiceImpl implements FutsalService {
	/**
	 * Created eagerly when the class is initialised, so the constructor has already set the
	 * version and player limit before any caller can use the service.
	 */
	public static final FutsalServiceImpl INSTANCE = new FutsalServiceImpl();

	// modèle des paramètres, construit une seule fois
	private GroupParameterModel parameterModel = null;

	/**
	 * Constructeur protected, pour éviter de créer plusieurs objets dans la même JVM
	 */
	protected FutsalServiceImpl() {
		super();
		// Both inherited fields are assigned after super(), so any defaults the parent constructor
		// gives them are overwritten by these futsal values.
		version = "2.9A10";
		nbPlayerMax = 12;
	}

	/**
	 * Permet de récupérer le modèle paramètre spécifique au sport.
	 * @return le modèle paramètre spécifique au sport
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built only on the first call and then kept in parameterModel, so later calls
		// skip straight to the conversion at the end.
		if (parameterModel == null) {
			// The indentation mirrors the nesting: each startSubGroup is closed by a matching
			// endSubGroup, and the fields added between them belong to that group. All durations
			// are written as multiples of EnumTime.MINUTE or EnumTime.SECOND.getTime(), so they
			// share one time unit with the values read elsewhere in this class.
			final GroupBuilder builderDefault = GroupBuilder.get();
			// AVANT MATCH
			builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
				.addTimeField(100090001, "", 0l, 60l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
					180l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)

				.startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
				.addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.addTimeField(100090012, "", 0l, EnumTime.MINUTE.getTime(), 90l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.addTimeField(100090013, "", 0l, EnumTime.MINUTE.getTime(), 90l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()
			.endSubGroup();

			// MATCH
			builderDefault.startSubGroup(100010000, "{MATCH}")
				.addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
				.addTimeField(100010002, "", 20 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(),
					EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
				.addBooleanField(100010004, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)

				.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
				.addTimeField(100010005, "", 5l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
					EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)

				.addBooleanField(100010020, "", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
			.endSubGroup();

			// PROLONGATION
			builderDefault.startSubGroup(100020000, "{PROLONGATION}")
				.addIntegerField(100020002, "", 1, 1, 99, 1, true)
				.addTimeField(100020003, "", 10l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90l * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
				.addTimeField(100020004, "", 2l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90l * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
			.endSubGroup();

			// TEMPS REPOS
			builderDefault.startSubGroup(100030000, "{TEMPS REPOS}")
				.addTimeField(100030001, "", 15l * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90l * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
				.addTimeField(100030003, "", 2l * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10l * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)

				.addBooleanField(100030005, "pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)

				// KLAXON
				.startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
					.addTimeField(100030011, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100030012, "", 0l, EnumTime.SECOND.getTime(), 300 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
					.addTimeField(100030013, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
						EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100030014, "", true, true)
				.endSubGroup()
			.endSubGroup();

			// CARTONS BLEUS
			builderDefault.startSubGroup(FUTSAL_GRP_CARDS_EXCLUSION, "{CARD EXCLUSION}")
				.addBooleanField(103010010, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
				.addIntegerField(103010001, "", 2, 1, 9, 1, true, EnumTypeUser.NONE, getEnable(103010001, EnumTypeUser.NONE))
				.addTimeField(103010002, "", 2l * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 9l * EnumTime.MINUTE.getTime(),
					30l * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
				.addBooleanField(103010011, "", false, true)
				.addBooleanField(103010003, "", false, true)
				.addBooleanField(FUTSAL_PRM_CARDS_EXCLUSION_ACTIVE_CARDS, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER, 4)
			.endSubGroup();

			// CARTONS ROUGE JAUNES
			builderDefault.startSubGroup(FUTSAL_GRP_POINTS_FAULTS, "{CARTONS/BUTS}")
				.addBooleanField(102010001, "", false, true)

				.startSubGroup(102010010, "{CUMUL FAUTES}", EnumTypeUser.USER, false)
					.addIntegerField(102010011, "", 6, 0, 9, 1, true, EnumTypeUser.USER, getEnable(102010011, EnumTypeUser.USER), 5)
					.addIntegerField(102010012, "", EnumSportRAZ.HALFTIME.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false)
				.endSubGroup()
				.addBooleanField(103010016, "Faute sur p\u00e9nalit\u00e9", true, true)

				.addBooleanField(102050001, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
				.addBooleanField(102050002, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.addBooleanField(102050003, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
			.endSubGroup();

			// TEMPS MORTS
			builderDefault.startSubGroup(100110000, "TEMPS MORTS")
				.startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
					.addIntegerField(100110021, "", 1, 1, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addIntegerField(100110022, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
							.addTimeField(100110002, "", 60l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
								180l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup()
				.startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, true)
					.addTimeField(100110012, "", 10l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
						20l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
					.addBooleanField(100110014, "", true, true)
					.addBooleanField(100110015, "", true, true)
				.endSubGroup()
			.endSubGroup();

			// GROUP DIVERS
			builderDefault.startSubGroup(100040000, "{DIVERS}")
				.addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))
				.addTimeField(100040001, "", 10l * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90l * EnumTime.SECOND.getTime(),
					EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
			.endSubGroup()

			// EVENEMENT
			.startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
				.addBooleanField(100070003, "", false, true, EnumTypeUser.NONE, getEnable(100070003, EnumTypeUser.USER))
				.addBooleanField(100070006, "", false, true, EnumTypeUser.NONE, getEnable(100070006, EnumTypeUser.USER))
				.addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, getEnable(100070002, EnumTypeUser.USER))
			.endSubGroup()

			// GROUP TOUCHES
			.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
				.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
				.addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
				.addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
			.endSubGroup()

			// GROUP KLAXONS
			.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
				.addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
					2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.addTimeField(100080002, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
					2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
					2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.addTimeField(100080004, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
					2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
			.endSubGroup();

			// The finished tree is cached here; no field or group is added after this point, so
			// changing the futsal parameters means editing the builder chain above.
			parameterModel = builderDefault.getRoot();
		}
		// The conversion runs on every call, including the first, so callers always get a
		// GroupParameterDTO rather than the cached GroupParameterModel.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	@Override
	public Integer getDefaultHdmi() {
		// Futsal supplies no default for this setting; callers receive null.
		return null;
	}

	/**
	 * Permet de lancer l'initialisation des configurations pour le futsal
	 */
	@Override
	public void initialisationConfigModel() {
		// CONFIGURATION
		if (!isConfModel(EnumSport.FUTSAL)) {
			// The presets are created only when isConfModel(EnumSport.FUTSAL) returns false, which
			// keeps repeated initialisation from adding them twice. Preset 1 stores no values of
			// its own.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("futsal_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.FUTSAL);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			// Each preset is handed to the factory as soon as it is filled in. The next preset is
			// built in a new ConfigModel, so the presets never share a values map.
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("futsal_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.FUTSAL);
			vConf.setBlocked(true);
			// Preset 2 sets 100010002 to 15 minutes, 100030001 to 10 minutes, and 103010002 to 1
			// minute. 103010002 is the value addPenaltyPlayer reads as the blue-card duration, so
			// this preset halves the 2-minute default. It also turns off the active-cards flag
			// that getManagePlayer checks.
			vConf.getValues().put(100010002, 15l * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030001, 10l * EnumTime.MINUTE.getTime());
			vConf.getValues().put(103010002, EnumTime.MINUTE.getTime());
			vConf.getValues().put(FUTSAL_PRM_CARDS_EXCLUSION_ACTIVE_CARDS, false);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("futsal_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.FUTSAL);
			vConf.setBlocked(true);
			// Preset 3 matches preset 2 except that 100010002 is 8 minutes instead of 15.
			vConf.getValues().put(100010002, 8l * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030001, 10l * EnumTime.MINUTE.getTime());
			vConf.getValues().put(103010002, EnumTime.MINUTE.getTime());
			vConf.getValues().put(FUTSAL_PRM_CARDS_EXCLUSION_ACTIVE_CARDS, false);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
		}
	}

	@Override
	public boolean getManagePlayer() {
		// Players are managed if the base service already requires it, or if the exclusion-cards
		// flag is on. An unset flag counts as false.
		return super.getManagePlayer() || (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(FUTSAL_PRM_CARDS_EXCLUSION_ACTIVE_CARDS, false);
	}

	@Override
	public boolean addPenaltyPlayer(final EnumTypeTeam team, final EnumTypePenaltyI enumTypePenalty, final int idPlayer) {
		// The cast requires a futsal penalty type, and any other EnumTypePenaltyI throws
		// ClassCastException. A null argument fails at the switch with NullPointerException.
		final EnumTypePenaltyFutsal typePen = (EnumTypePenaltyFutsal) enumTypePenalty;
		boolean ret = false;
		EnumCard linkedCard = null;
		switch (typePen) {
			case BLUE_CARD_PENALTY:
				{
					// The duration comes from parameter 103010002 and falls back to 2 minutes when
					// unset. With preset 2 loaded it is 1 minute, so the blue penalty started
					// below runs for one minute.
					long durationBlue = (Long) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(103010002, 2l * EnumTime.MINUTE.getTime());
					// The result is true only when addPenalty returns a penalty object. A null
					// result makes the whole call report false, although the card is still applied
					// below.
					ret = addPenalty(EnumTypePenaltyFutsal.BLUE_CARD_PENALTY, team, durationBlue, idPlayer) != null;
					linkedCard = EnumCard.BLUE;
				}
				break;
			case YELLOW_CARD_PENALTY:
				// Yellow and red cards start no timed penalty, so they report success at once and
				// only change the card state below.
				ret = true;
				linkedCard = EnumCard.YELLOW;
				break;
			case RED_CARD_PENALTY:
				linkedCard = EnumCard.RED;
				ret = true;
				break;
			// Any other type leaves ret false and linkedCard null, and that null card is still
			// passed to changePlayerCard below.
			default:
				break;
		}
		//code associé (et changement de l'état du cartons)
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Parameter 103010016 is the flag the builder labels as counting a fault on a penalty. It
		// defaults to true when unset and is passed through as the last argument of
		// changePlayerCard.
		Boolean faultOnPenalty = (Boolean) parametersSport.getValueForParam(103010016, true);
		changePlayerCard(team, idPlayer, linkedCard, true, faultOnPenalty.booleanValue());

		return ret;
	}

	@Override
	protected boolean finalizeInitialisationSport() {
		// The shot, save and corner counters are replaced with an all-zero object before the base
		// finishes initialising, so the base code sees fresh counters.
		ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(new ShotAndSavesAndCornersGame(0, 0, 0, 0, 0, 0));
		return super.finalizeInitialisationSport();
	}

	@Override
	protected void razAdditionalDataSpecificToPointFaultSport() {
		// Both sides are reset, home first and then guest, when the base clears its sport-specific
		// data.
		this.setShotSaveCornerGame(EnumTypeTeam.HOME, 0, 0, 0);
		this.setShotSaveCornerGame(EnumTypeTeam.GUEST, 0, 0, 0);
	}
	
	@Override
	protected EnumChronoType getTypeChronoForPenalty(EnumTypePenaltyI enumTypePenalty) {
		// The base is still asked first, but its answer is kept only for penalty types that are
		// not futsal types. Every futsal penalty runs on the PENALTY_1 chrono.
		EnumChronoType type = super.getTypeChronoForPenalty(enumTypePenalty);
		if (enumTypePenalty instanceof EnumTypePenaltyFutsal) {
			type = EnumChronoType.PENALTY_1;
		} 
		return type;
	}
	
	@Override
	protected EnumBoardNumberPlot getNumberPlot() {
		return EnumBoardNumberPlot.BARRETTE_0_PLOTS;
	}
	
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
	
	@Override
	protected boolean isUpPenalties() {
		return true;
	}
	
	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		boolean ret = false;
		// Only point and card entries are reversed here. The match-sequence event is fired after
		// the reversal attempt even if it returned false, so clients are refreshed either way.
		if (gameHistoryDTO != null && (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame()) || EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame()))) {
			ret = actionUndoButtonModel(gameHistoryDTO.getId());
			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}
		// The base undo runs only when this class did not reverse the entry, for example for a
		// null entry, a different action type, or an entry with no team. A successful point or
		// card undo skips the base undo entirely.
		return ret || super.actionUndoButton(gameHistoryDTO);
	}
	
	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		boolean ret = false;
		// The id must name an entry in GameHistory, because the method reads its action type
		// straight away.
		final GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		if (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())) {
			final ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());
			if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
				// Recording is switched off so that the inverse changes below do not log new
				// history entries. For example, changePointPlayerAndTeamForCsc checks
				// isGameHistoryActive before adding one.
				ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
				// Modification du score du joueur si l'action concerne un joueur
				if (gameHistoryDTO.getIdPlayer() > 0) {
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					GameHistory.INSTANCE.updateVisibleLastGameHistory(true);

					// For an own goal the stored value is negated and taken off the recorded
					// team's score. For example, a value of 1 on a score of "3" leaves "2", and a
					// score of "0" stays at "0" because of the floor at zero.
					if (EnumTypeGoal.CSC.equals(gameHistoryDTO.getEnumTypeGoal())) {
						// objectParamPoint.getValueToIncrease() * -1 : Pour inverser l'évenement
						changePointPlayerAndTeamForCsc(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), objectParamPoint.getValueToIncrease() * -1);
					} else {
						// objectParamPoint.getValueToIncrease() * -1 : Pour inverser l'évenement
						changePointPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), objectParamPoint.getValueToIncrease() * -1, false, gameHistoryDTO.isCorrection());
					}
				} else {
					// A team-only point has no player record, so only the entry is removed and the
					// team score is changed by the negated value.
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					changePoint(gameHistoryDTO.getTypeTeamWhoGetAction(), objectParamPoint.getValueToIncrease() * -1);
				}
				ret = true;
			}
		} else if (EnumActionGame.CARD.equals(gameHistoryDTO.getEnumActionGame())) {
			final ObjectParamCard objectParamCard = new ObjectParamCard(gameHistoryDTO.getParams());
			if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
				ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
				// As with points, a positive player id routes the card reversal through the
				// player. Otherwise only the team-level card counter is changed.
				if (gameHistoryDTO.getIdPlayer() > 0) {
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

					changePlayerCard(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), objectParamCard.getValueToIncrease(), true, false);
				} else {
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					changeCard(gameHistoryDTO.getTypeTeamWhoGetAction(), objectParamCard.getValueToIncrease(), false);
				}
				ret = true;
			}
		}

		// Recording is set back to true on every path, including when no branch ran. It is not
		// restored to whatever state it had before the call.
		ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);

		return ret;
	}
	
	/**
	 * This method is used only by the own-goal undo above. It changes the team score but no
	 * individual score, which matches changePlayerPoint skipping individual points for a CSC.
	 */
	private void changePointPlayerAndTeamForCsc(final EnumTypeTeam typeTeam, final int idPlayer, final int valueToIncrease) {
		final TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		// The team score is stored as text. A non-numeric value makes parseInt throw
		// NumberFormatException before anything is changed.
		int score = Integer.parseInt(teamGame.getScore()) + valueToIncrease;

		// Scores are floored at zero. For example, "1" with -2 gives -1, which is stored as "0".
		if (score < 0) {
			score = 0;
		}

		teamGame.setScore(Integer.toString(score));

		// Listeners are notified in this order: the player event, then the team refresh through
		// updateTeam, then the data event, so the data event follows the team update.
		ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

		updateTeam(typeTeam);

		ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);

		// A history entry is added only when recording is active. During the undo path recording
		// has been switched off, so nothing is logged there. The entry carries no game-clock time,
		// unlike those added in changePlayerPoint.
		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			final ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);

			GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, idPlayer,
				objectParamPoint.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}

	}

	/**
	 * Permet de rajouter ou non un certain nombre de points pour un joueur, si un joueur a un certain nombre de point, c'est rajouté par rapport à son score actuel
	 */
	@Override
	public void changePlayerPoint(EnumTypeTeam typeTeam, final int idPlayer, final int valueToIncrease, final boolean deleteActionTeam,
		final EnumTypeGoal enumTypeGoal) {
		TeamModel teamModel;
		// For an own goal the player is looked up in the opposing team's roster rather than in
		// typeTeam's roster.
		if (EnumTypeGoal.CSC.equals(enumTypeGoal)) {
			teamModel = getTeamModel(typeTeam.getOpposingTeam());
		} else {
			teamModel = getTeamModel(typeTeam);
		}

		PlayerModel playerModel = null;
		for (final PlayerModel current : teamModel.getPlayers()) {
			if (current.getId() == idPlayer) {
				playerModel = current;
				break;
			}
		}

		// If no player with that id is found, the method does nothing at all: no score change, no
		// event and no history entry.
		if (playerModel != null) {
			if (!EnumTypeGoal.CSC.equals(enumTypeGoal)) { // On ne rentre pas dans les points individuelles pour un CSC
				int value;
				final PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
				// A missing individual score counts as zero. For example, null with +1 gives "1",
				// and "2" with -3 gives -1, which is stored as "0".
				if (playerGame.getScore() == null) {
					value = valueToIncrease;
				} else {
					value = Integer.parseInt(playerGame.getScore()) + valueToIncrease;
				}

				if (value <= 0) {
					value = 0;
				}

				playerGame.setScore(Integer.toString(value));

				ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);

				playerUpdatePoint(typeTeam, idPlayer);
			}
			

			// The player event is fired for both ordinary goals and own goals, even though an own
			// goal changes no individual score.
			ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, idPlayer);

			if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
				// For an own goal the history entry is filed under the opposing team, which is the
				// team whose roster held the player. The undo path later reverses the score for
				// that team.
				if (EnumTypeGoal.CSC.equals(enumTypeGoal)) {
					typeTeam = typeTeam.getOpposingTeam();
				}
				final ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);

				// The timestamp source is chosen in order: the TPS-JEU chrono if one exists,
				// otherwise the AV-MATCH chrono, otherwise an entry with no displayed time.
				if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
					// The chrono is updated before its value is read on the next lines, so the
					// time read follows that update.
					chronoUpdateFromHard("TPS-JEU");
					final Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
					final Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
					// The displayed time is capped at the period maximum when one is known. For
					// example, with a 20-minute maximum and a chrono reading 20 minutes 3 seconds,
					// the entry shows 20 minutes.
					final Long timeActionDisplay = ((timeMax != null) && (timeMax < timeWatch)) ? timeMax : timeWatch;
					GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(), EnumActionGame.POINT,
							typeTeam, idPlayer, objectParamPoint.getListParam(), deleteActionTeam, enumTypeGoal, ServiceFacade.INSTANCE.getSessionService().getPeriod());
				} else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null){
					chronoUpdateFromHard("AV-MATCH");
					ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
					// The pre-match cap is parameter 100090001 and defaults to 0 when unset. With
					// that default, any positive chrono reading is capped, so the entry shows 0.
					Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0l);
					Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
					final Long timeActionDisplay = ((timeMax != null) && (timeMax < timeWatch)) ? timeMax : timeWatch;
					GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT,
							typeTeam, idPlayer, objectParamPoint.getListParam(), deleteActionTeam, enumTypeGoal, ServiceFacade.INSTANCE.getSessionService().getPeriod());
				} else {
					GameHistory.INSTANCE.addActionTeamsAndPlayers(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, idPlayer,
							objectParamPoint.getListParam(), deleteActionTeam, ServiceFacade.INSTANCE.getSessionService().getPeriod());
				}
				// The match-sequence event is sent only when an entry was recorded, so a point
				// applied while recording is off sends no sequence update.
				fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
			}
		}
	}
	
	@Override
	public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
		boolean ret = false;
		// Each modified action copies its new time and display time onto the matching history
		// entry. Ids with no entry are skipped and do not set ret.
		for (GameActionDTO gameActionDTO : gameActionsModified) {
			GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
			if (gameHistoryDTO != null) {
				gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
				gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
				
				GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
				ret = true;
			}
		}
		// Each deletion first reverses the action's effect, and then removes the id again. The
		// second removal covers entries the undo left in place, such as those with no team or of
		// another action type. Each deletion also leaves recording switched on, because
		// actionUndoButtonModel ends by enabling it.
		for (Integer idDelete : idGameActionsDelete) {
			actionUndoButtonModel(idDelete);
			GameHistory.INSTANCE.removeGameHistory(idDelete);
			ret = true;
		}
		// A single sequence event is sent after all changes, and only if something changed. Two
		// empty lists return false and send no event.
		if (ret) {
			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}
		return ret;
	}
}
