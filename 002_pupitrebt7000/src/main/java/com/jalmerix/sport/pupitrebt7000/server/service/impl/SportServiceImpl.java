package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x32;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x33;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x34;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x35;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x36;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x37;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x38;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3C;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3D;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3E;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3F;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x40;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x44;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x45;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x48;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4C;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4E;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x50;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x51;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x52;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x53;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x54;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x56;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x58;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x59;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x5A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x5B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x5D;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x60;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x63;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x96;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x97;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x98;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xFE;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeType;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoClearDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoMessageInfo;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.ScoreOnBoard;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.secondary.SecondaryConnectService;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PupitreModeEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.StartingGameEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.TeamEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.BeforeGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ChronoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TimeOutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.category.CategoryEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts.RevertLayoutEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.EndPeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayersEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for the sport-specific services: team defaults, team creation and chrono setup with the
 * scorepad. Subclasses may change the player and coach ranges and default colours before the
 * default builders run.
 *
 * Each chrono or phase change is sent to the device first, and the session map and state are
 * updated only after an ACK reply.
 *
 * Base for the sport services. It runs the before-game countdown on the chrono named "AV-MATCH",
 * sends display-zone and event frames to the console, and leaves the change* hooks and
 * configChanged to subclasses.
 *
 * Base for per-sport services. It holds the layout revert flag and the additional time, and builds
 * the events resent to clients.
 */
public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener {

	public static final int EVENT_NAK = -1;
	protected static final int TIME_CALCULATED = 10;
	/**
	 * Evaluates to -2, one below EVENT_NAK, so the two markers never compare equal.
	 */
	private static final int EVENT_NAK_EMULATED = EVENT_NAK - 1;
	protected final String DEFAULT_HOME_NAME = "HOME";
	protected final String DEFAULT_GUEST_NAME = "GUEST";
	protected final String DEFAULT_HOME_NAME_INT = "HOME INT";
	protected final String DEFAULT_GUEST_NAME_INT = "GUEST INT";
	protected final String DEFAULT_COACH_NAME = "Coach ";
	private final String DEFAULT_PLAYER_NAME = "Player";
	/**
	 * Liste des types de pupitres attendu pour valider le départ de match
	 */
	private final List<EnumPupitreState> listOfScorepadTypeToWaitToStartGame = new ArrayList<EnumPupitreState>();
	/**
	 * Identifiant de l'évenement pour la fin de l'avant match
	 */
	protected int idEventBeforeGameEnd = -1;
	/**
	 * Stays -1 until a START records the id of the end-of-time-out stop event.
	 */
	protected int idEventTimeOutEnd = -1;
	@Deprecated
	protected String version = "";
	// Nb player Min/Max
	protected int nbPlayerMax = 10;
	protected int nbPlayerMin = 1;

	// Nb coach Min/Max
	protected int nbCoachMax = 4;
	protected int nbCoachMin = 1;
	/** Liste des id des parametres decriptes sous forme de long */
	protected List<Integer> listParamUsedLong = new ArrayList<>();
	/** Liste des id des parametres qui son non utilise ou pas developpe dans Super Pupitre (utilise dans getEnable) */
	protected List<Integer> listParamNotUseOrNotDevelop = new ArrayList<>();
	// color
	protected String defaultShirtColorHome = EnumColor.BLEU_HOME.getHexaColor();
	protected String defaultTextColorHome = EnumColor.BLANC.getHexaColor();
	protected String defaultStrokeColorHome = EnumColor.JAUNE_JALMERIX.getHexaColor();

	protected String defaultShirtColorGuest = EnumColor.ROUGE_GUEST.getHexaColor();
	protected String defaultTextColorGuest = EnumColor.BLANC.getHexaColor();
	protected String defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();
	/**
	 * Resent by sendMeAllEventForTheCurrentGame with the other game events.
	 */
	protected int additionalTime = 0;
	/**
	 * Date a laquelle un demande de départ de match à été émise. <code>0</code>
	 * si aucune.
	 */
	private long timeToHaveARequestToStartNewGame = 0;
	private boolean layoutRevert = false;

	// Constructeur
	protected SportServiceImpl() {
		// Ids of parameters that isParamLongConfig reports as long.
		listParamUsedLong.add(100090012);
		listParamUsedLong.add(100090013);
		listParamUsedLong.add(100090001);
		listParamUsedLong.add(100030003);
		listParamUsedLong.add(100030011);
		listParamUsedLong.add(100030013);
		listParamUsedLong.add(100030012);
		listParamUsedLong.add(100030001);
		listParamUsedLong.add(100030002);
		listParamUsedLong.add(100080001);
		listParamUsedLong.add(100080003);
		listParamUsedLong.add(100080004);
		listParamUsedLong.add(100080002);
		listParamUsedLong.add(100010021);
		listParamUsedLong.add(100010005);
		listParamUsedLong.add(100010002);
		listParamUsedLong.add(100020003);
		listParamUsedLong.add(100020004);
		listParamUsedLong.add(100040001);
		listParamUsedLong.add(100110002);
		listParamUsedLong.add(100110012);
		listParamUsedLong.add(100110003);

		//Parametres pas developpe
		listParamNotUseOrNotDevelop.add(100040003);

	}

	/**
	 * Returns null for a null model. Coaches are converted through convertedCoachModelToCoachDTO,
	 * so the coach list is never null.
	 */
	public static TeamDTO createTeamEditDTO(TeamModel teamModel) {
		TeamDTO teamDTO = null;
		if (teamModel != null) {
			teamDTO = new TeamDTO(
					teamModel.getName(),
					teamModel.getDisplayName(),
					teamModel.getTrigramName(),
					teamModel.getTextColor(),
					teamModel.getShirtColor(),
					teamModel.getStrokeColor(),
					convertedCoachModelToCoachDTO(teamModel.getCoach()),
					teamModel.isCreated(),
					teamModel.getDefaultTypeTeam(),
					teamModel.getDisplayNameChanged(),
					teamModel.getSport());

			teamDTO.setId(teamModel.getId());
			for (PlayerModel playerModel : teamModel.getPlayers()) {
				// The PlayerDTO order is id, name, number, the reverse of PlayerModel's number,
				// name. Every player is passed true.
				PlayerDTO playerDTOCurrent = new PlayerDTO(playerModel.getId(), playerModel.getName(), playerModel.getNumber(), true);
				teamDTO.getPlayer().add(playerDTOCurrent);
			}

		}
		return teamDTO;

	}

	private static List<CoachDTO> convertedCoachModelToCoachDTO(List<CoachModel> listCoachModel) {
		List<CoachDTO> lstCoachDTO = new ArrayList<CoachDTO>();
		// A null or empty input gives an empty list, never null.
		if (listCoachModel != null && listCoachModel.size() > 0) {
			for (CoachModel coachModel : listCoachModel) {
				// Every coach is converted with EnumCard.NONE, whatever it held before.
				lstCoachDTO.add(new CoachDTO(coachModel.getId(), coachModel.getName(), "0", 0, EnumCard.NONE, true));
			}
		}
		return lstCoachDTO;
	}

	/**
	 * Search into the map of chrono for chrono Id
	 */
	protected static Chrono findChronoById(Map<String, Chrono> map, int ii_id) {
		// Linear scan that returns the first chrono with this id, or null if none matches.
		for (Map.Entry<String, Chrono> entry : map.entrySet()) {
			if (entry.getValue().getIdChrono() == ii_id) {
				return entry.getValue();
			}
		}
		return null;
	}

	@Override
	public String getVersion() {
		return version;
	}

	/**
	 * Verifit si le parametres est de type long
	 *
	 * @param idParam id du parametre
	 * @return true si le parametre es un long
	 */
	@Override
	public boolean isParamLongConfig(Integer idParam) {
		// The lookup uses Integer equality, so a null id simply returns false.
		return listParamUsedLong.contains(idParam);
	}

	/**
	 * Retourne s'il doit avoir la valeur par defaut ou a NONE
	 *
	 * @param idParam id du parametre
	 * @return le type user indique
	 */
	public EnumTypeUser getEnable(Integer idParam, EnumTypeUser defaultTypeUser) {
		// Any id not listed in listParamNotUseOrNotDevelop keeps the caller's default type.
		return listParamNotUseOrNotDevelop.contains(idParam) ? EnumTypeUser.NONE : defaultTypeUser;
	}

	@Override
	public void createDefaultTeam(EnumSport enumSport) {
		createDefaultTeam(enumSport, EnumTypeTeam.HOME);
		createDefaultTeam(enumSport, EnumTypeTeam.GUEST);
	}

	@Override
	public TeamDTO getDefaultNewTeamDTO(EnumSport sport) {
		if (sport == null) {
			// A null sport falls back to the sport of the current session.
			sport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
		}
		String defaultTextColor = EnumColor.BLANC.getHexaColor();
		// New teams use this fixed shirt colour, not the home or guest defaults.
		String defaultShirtColor = "#D9585C";
		String defaultStrokeColor = EnumColor.JAUNE_JALMERIX.getHexaColor();

		TeamModel teamModel = new TeamModel();
		teamModel.setId(-1);
		teamModel.setName("Team");
		teamModel.setDisplayName("Team");
		teamModel.setTrigramName("");
		teamModel.setDisplayNameChanged(false);
		teamModel.setCoach(getDefaultCoachsModel());
		teamModel.setTextColor(defaultTextColor);
		teamModel.setShirtColor(defaultShirtColor);
		teamModel.setStrokeColor(defaultStrokeColor);
		teamModel.setPlayers(getDefaultPlayers());
		teamModel.setSport(sport);
		teamModel.setCreated(true);

		// The id of -1 set above is carried into the returned DTO; nothing is stored through the
		// factory here.
		return GlobalServiceImpl.convertedToTeamDTO(teamModel);
	}

	private List<CoachModel> convertedCoachDTOToCoachModel(List<CoachDTO> listCoachDTO) {
		List<CoachModel> lstCoachModel = new ArrayList<CoachModel>();
		if (listCoachDTO != null && listCoachDTO.size() > 0) {
			for (CoachDTO coachDto : listCoachDTO) {
				lstCoachModel.add(new CoachModel(coachDto.getId(), coachDto.getName()));
			}
		}
		return lstCoachModel;
	}

	@SuppressWarnings("unused")
	private List<PlayerModel> convertedPlayersDTOToPlayersModel(List<PlayerDTO> listPlayerDTO) {
		List<PlayerModel> lstPlayerModel = new ArrayList<PlayerModel>();

		if (listPlayerDTO != null && listPlayerDTO.size() > 0) {
			for (PlayerDTO playerDTO : listPlayerDTO) {
				lstPlayerModel.add(new PlayerModel(playerDTO.getId(), playerDTO.getShirtNumber(), playerDTO.getName()));
			}
		}
		return lstPlayerModel;
	}

	@Override
	public TeamDTO createNewTeam(TeamDTO newTeam) {
		boolean doubleName = false;
		for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
			if (newTeam.getName().equals(teamModel.getName())
					&& newTeam.getEnumSport().equals(teamModel.getSport())
					) {
				doubleName = true;
				break;
			}
		}

		TeamDTO ret = null;
		// Returns null, and fires no event, when the name is empty or already used in the same
		// sport. Names in other sports do not count as duplicates.
		if (doubleName == false && !newTeam.getName().equals("")) {
			TeamModel teamModel = new TeamModel();
			teamModel.setName(newTeam.getName());
			teamModel.setDisplayName(newTeam.getDisplayName());
			teamModel.setTrigramName(newTeam.getTrigramName());
			teamModel.setDisplayNameChanged(false);
			teamModel.setCoach(GlobalServiceImpl.getListCoachModelWithValidId(newTeam));
			teamModel.setTextColor(newTeam.getTextColor());
			teamModel.setShirtColor(newTeam.getShirtColor());
			teamModel.setStrokeColor(newTeam.getStrokeColor());
			teamModel.setPlayers(GlobalServiceImpl.getListPlayerModelWithValidId(newTeam));
			teamModel.setSport(newTeam.getEnumSport());
			teamModel.setCreated(true);
			getFactory().create(teamModel);
			ret = createTeamEditDTO(teamModel);

			fireEventService(new TeamEventService(TeamEventService.Type.CREATE, newTeam.getEnumSport()));
		}
		return ret;
	}

	@Override
	public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
		TeamModel teamModel = null;

		switch (enumTypeTeam) {
			case HOME:
				teamModel = new TeamModel();
				// The id is set to Integer.MIN_VALUE before create. The method returns whatever id
				// the model holds after create.
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName(DEFAULT_HOME_NAME);
				teamModel.setDisplayName(DEFAULT_HOME_NAME);
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelListH = new ArrayList<CoachModel>();
				// Default teams get a single coach, id 1, named "Coach " with its trailing space
				// and no number. The other default builders use the full coach range.
				coachModelListH.add(new CoachModel(1, DEFAULT_COACH_NAME));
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
			case GUEST:
				teamModel = new TeamModel();
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName(DEFAULT_GUEST_NAME);
				teamModel.setDisplayName(DEFAULT_GUEST_NAME);
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelListG = new ArrayList<CoachModel>();
				coachModelListG.add(new CoachModel(1, DEFAULT_COACH_NAME));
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

	@Override
	public TeamDTO getOrCreateTeam(TeamDTO team) {
		// The lookup is by sport and name. createNewTeam can still return null, for example for an
		// empty name.
		TeamDTO existingTeam = ServiceFacade.INSTANCE.getGlobalService().getTeamDTOByName(team.getEnumSport(), team.getName());
		if (existingTeam != null) {
			return existingTeam;
		}

		return createNewTeam(team);
	}

	@Override
	public TeamDTO createTeam(EnumSport enumSport, String nameTeam) {

		// This local shadows the field of the same name, so the stroke colour below is always
		// JAUNE_JALMERIX whatever a subclass assigns to the field.
		String defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();

		boolean doubleName = false;
		for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
			if (nameTeam.equals(teamModel.getName())
					&& enumSport.equals(teamModel.getSport())
					) {
				doubleName = true;
				break;
			}
		}

		TeamDTO ret = null;
		// Unlike createNewTeam, an empty name is not rejected here. Only a name already used in
		// the same sport returns null.
		if (doubleName == false) {
			TeamModel teamModel = new TeamModel();
			teamModel.setName(nameTeam);
			teamModel.setDisplayName(nameTeam);
			teamModel.setDisplayNameChanged(false);
			teamModel.setCoach(getDefaultCoachsModel());
			teamModel.setTextColor(defaultTextColorGuest);
			teamModel.setShirtColor(defaultShirtColorGuest);
			teamModel.setStrokeColor(defaultStrokeColorGuest);
			teamModel.setPlayers(getDefaultPlayers());
			teamModel.setSport(enumSport);
			teamModel.setCreated(true);
			getFactory().create(teamModel);
			ret = createTeamEditDTO(teamModel);

			fireEventService(new TeamEventService(TeamEventService.Type.CREATE, enumSport));
		}
		return ret;
	}

	protected List<PlayerModel> getDefaultPlayers() {
		List<PlayerModel> listPlayersModel = new ArrayList<PlayerModel>();
		// The range is inclusive, so the defaults 1..10 give 10 players. Each player's id is i,
		// its number is the text of i, and all share the same name. The list is empty if
		// nbPlayerMin > nbPlayerMax.
		for (int i = nbPlayerMin; i <= nbPlayerMax; i++) {
			listPlayersModel.add(new PlayerModel(i, Integer.toString(i), DEFAULT_PLAYER_NAME));
		}
		return listPlayersModel;
	}

	@Override
	public List<PlayerDTO> getDefaultPlayersDTO() {
		List<PlayerDTO> listPlayersDTO = new ArrayList<PlayerDTO>();
		for (int i = nbPlayerMin; i <= nbPlayerMax; i++) {
			// PlayerDTO takes the name before the number, while PlayerModel above takes the number
			// before the name.
			listPlayersDTO.add(new PlayerDTO(i, DEFAULT_PLAYER_NAME, Integer.toString(i), true));
		}
		return listPlayersDTO;
	}

	@Override
	public List<CoachDTO> getDefaultCoachsDTO() {
		List<CoachDTO> listCoachDTO = new ArrayList<CoachDTO>();
		// With the defaults 1..4 this gives "Coach 1" to "Coach 4", ids 1 to 4.
		for (int i = nbCoachMin; i <= nbCoachMax; i++) {
			listCoachDTO.add(new CoachDTO(i, DEFAULT_COACH_NAME + i));
		}
		return listCoachDTO;
	}

	public List<CoachModel> getDefaultCoachsModel() {
		List<CoachModel> listCoachModel = new ArrayList<CoachModel>();
		for (int i = nbCoachMin; i <= nbCoachMax; i++) {
			listCoachModel.add(new CoachModel(i, DEFAULT_COACH_NAME + i));
		}
		return listCoachModel;

	}

	protected TeamModel getTeamModel(EnumTypeTeam teamType) {
		TeamModel teamModel = null;
		if (EnumTypeTeam.HOME.equals(teamType)) {
			// Team types other than HOME and GUEST return null.
			teamModel = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getIdTeamModelHome());
		} else if (EnumTypeTeam.GUEST.equals(teamType)) {
			teamModel = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getIdTeamModelGuest());
		}

		return teamModel;
	}

	protected boolean isConfModel(EnumSport enumSport) {
		boolean ret = false;
		// Returns true as soon as any stored config has this sport.
		for (ConfigModel vConf : getFactory().getListe(ConfigModel.class)) {
			if (vConf.getTypeSport().equals(enumSport)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public boolean updateChrono() {
		return updateChrono(false);
	}

	/**
	 * Demande les valeurs des chronos au pupitre et les mets a jour dans la session.
	 */
	private boolean updateChrono(boolean fireDesactivated) {
		// Ids are gathered from a copy of the session map rather than from the session map itself.
		Map<String, Chrono> copyMap = new HashMap<String, Chrono>(ServiceFacade.INSTANCE.getSessionService().getMapChrono());
		List<Integer> list = new ArrayList<Integer>();
		for (Map.Entry<String, Chrono> entry : copyMap.entrySet()) {
			list.add(entry.getValue().getIdChrono());
		}
		// The public updateChrono() passes false here.
		return updateChronoListFromHard(list, true, fireDesactivated);
	}

	public String logInfoChrono() {
		Map<String, Chrono> mapChrono = new HashMap<String, Chrono>(ServiceFacade.INSTANCE.getSessionService().getMapChrono());
		String str = "Info Chronos : \n";
		for (Chrono c : mapChrono.values()) {
			str = str.concat(logInfoChrono(c.getChronoName()));
		}
		return str;
	}

	protected String logInfoChrono(String chronoName) {
		// An unknown name gives null, and logInfoChrono(Chrono) then prints only the header and
		// the separator.
		Chrono c = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
		return logInfoChrono(c);
	}

	public String logInfoChrono(Chrono c) {
		String str = "Chrono : ";
		if (c != null) {
			str = str + c.getChronoName() + " [Val:" + c.getValue() + "]\n";
			str = str + c.toString() + "\n";
			// Events are sorted in a copy, so the chrono's own event map is left unchanged.
			List<EventChrono> lst = new ArrayList<EventChrono>(c.gethEventChrono().values());
			Collections.sort(lst, EventChrono.COMPARATOR_EVENT);
			for (EventChrono ev : lst) {
				str = str.concat(ev.toDetailString() + "\n");
			}
		}
		str = str + "--------------------\n";
		return str;
	}

	/**
	 * Chronometres
	 * Initialisation d'un chrono
	 * Trame 0x32, reponse 0x33
	 * 
	 * @param chrono
	 * @return boolean
	 */
	public boolean chronoInitialisation(Chrono chrono) {
		Trame0x32 trameChronoInit = new Trame0x32();
		trameChronoInit.setPhaseMatch(chrono.getPhaseChrono());
		trameChronoInit.setTypeChrono(chrono.getTypeChrono());
		trameChronoInit.setModeChrono(chrono.getMode());
		trameChronoInit.setChronoActif(chrono.getActive());
		trameChronoInit.setEnumTypeTeam(chrono.getEnumTypeTeam());
		trameChronoInit.setFormat(chrono.getFormat());
		trameChronoInit.setNomJoueur(chrono.getPlayerShortNumber());
		trameChronoInit.setChronoTempsJeu(chrono.getValue());
		// The initial value is recorded before sending, so it is set even when initialisation then
		// fails.
		chrono.setInitialValue(chrono.getValue());
		trameChronoInit.setNomChrono(chrono.getChronoName());
		trameChronoInit.setChronoStarted(chrono.isStarted());
		trameChronoInit.setChronoTypeButton(chrono.getChronoTypeButton());
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameChronoInit);

		// The type is checked before the cast to Trame0x33 below. Any other reply type returns
		// false, so the cast cannot fail.
		if (EnumTrame.INIT_CHRONO_ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE) {
				Log.service.error("1 Initialisation impossible du chrono " + chrono.getChronoName());
			}
			return false;
		} else {
			Trame0x33 trame33 = (Trame0x33) trameResult;

			// An acknowledged reply can still refuse the chrono. Either flag aborts, and no id is
			// stored.
			if (trame33.isMaxNbChrono() || trame33.isPlayerError()) {
				if (Log.service.ACTIVATE) {
					Log.service.error("2 Initialisation impossible du chrono " + chrono.getChronoName() + "\n" + trame33.toString());
				}
				return false;
			}
		}
		// The id and the session entry are written only after a clean acknowledgement. The map is
		// keyed by chrono name, so re-initialising a chrono of the same name replaces the earlier
		// entry.
		chrono.setIdChrono(((Trame0x33) trameResult).getIdChrono());
		ServiceFacade.INSTANCE.getSessionService().getMapChrono().put(chrono.getChronoName(), chrono);
		if (Log.service.ACTIVATE) {
			Log.service.debug("Initialisation termin\u00E9e du chrono " + chrono);
		}

		return true;
	}

	/**
	 * Chronometres
	 * Reinitialisation du chrono
	 * 
	 * @param chrono a reinitialiser
	 * @return boolean
	 */
	protected boolean chronoReInitialisation(Chrono chrono) {
		// Same as the two-argument form with true.
		return chronoReInitialisation(chrono, true);
	}

	/**
	 * @param chronoWSetEffectif contrôle si la valeur effective doit etre remise a jour (sinon garde l'ancienne)
	 */
	protected boolean chronoReInitialisation(final Chrono chrono, final boolean chronoWSetEffectif) {
		boolean result;
		
		// A null chrono returns false and sends nothing.
		if (chrono != null) {
			final Trame0x35 trameChronoReInit = new Trame0x35();
			trameChronoReInit.setIdChrono(chrono.getIdChrono());
			trameChronoReInit.setTypeChrono(chrono.getTypeChrono());
			trameChronoReInit.setFormat(chrono.getFormat());
			trameChronoReInit.setChronoTypeButton(chrono.getChronoTypeButton());
			trameChronoReInit.setEnumTypeTeam(chrono.getEnumTypeTeam());
			trameChronoReInit.setNomJoueur(chrono.getPlayerShortNumber());
			// When chronoWSetEffectif is false, -1 is sent in place of the current value, which
			// per the parameter doc keeps the effective value the device already has.
			if(chronoWSetEffectif) {
				trameChronoReInit.setChronoTempsJeu(chrono.getValue());
			}else {
				trameChronoReInit.setChronoTempsJeu(-1L);
			}
			trameChronoReInit.setChronoTempsJeuInit(chrono.getInitialValue());
				
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameChronoReInit);

			if (EnumTrame.ACK != trameResult.getTrameType()) {
				if (Log.service.ACTIVATE){
					Log.service.error("Re-Initialisation impossible du chrono "
							+ chrono.getChronoName());
				}
				result = false;
			} else {
				// The map is updated only after an ACK. This replaces any chrono stored under the
				// same name.
				ServiceFacade.INSTANCE.getSessionService().getMapChrono()
						.put(chrono.getChronoName(), chrono);
				if (Log.service.ACTIVATE){
					Log.service.debug("Re-Initialisation terminée du chrono "
							+ chrono.getChronoName() + " ["
							+ chrono.getIdChrono() + "] => "
							+ chrono.getInitialValue()+"\n"+chrono);
				}
				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}

	protected boolean chronoSetAffichage(final String chronoName,
			final EnumDisplay afficheur) {
		
		final Chrono chrono = ServiceFacade.INSTANCE.getSessionService()
				.getMapChrono().get(chronoName);
		if (chrono != null) {
			final EnumDisplay oldDisplay = chrono.getDisplay();
			chrono.setDisplay(afficheur);
			// The display is set on the map's chrono before sending because updateDisplayMap
			// matches chronos by id. If the trame is not acknowledged, the old display is restored
			// so the map stays unchanged.
			if (!this.chronoSetAffichage(chrono, afficheur)) {
				chrono.setDisplay(oldDisplay);
				return false;
			} else {
				return true;
			}
		}
		
		return false;
	}

	protected boolean chronoSetAffichage(final Chrono chrono,
			final EnumDisplay afficheur) {
		return chronoSetAffichage(chrono, afficheur, EnumBlink.DONT_CHANGE);
	}
	
	protected boolean chronoSetAffichage(final Chrono chrono,
			final EnumDisplay afficheur, EnumBlink blink) {
		final Trame0x40 trameAffichage = new Trame0x40();
		// Only the low 8 bits of the id are sent, so ids above 127 become negative bytes.
		trameAffichage.setNumChrono((byte) chrono.getIdChrono());
		trameAffichage.setAffichage(afficheur.getId());
		trameAffichage.setBlink(blink);
		
		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameAffichage);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Initialisation impossible de l'affichage "
						+ afficheur.getId() + " pour le chrono "
						+ (byte) chrono.getIdChrono());
			}
			return false;
		}

		// No event is fired here. Callers that need listeners notified must fire the events
		// themselves.
		updateDisplayMap(afficheur, chrono, false);
		
		if (Log.service.ACTIVATE){	
			Log.service.debug("Affichage du chrono "
					+ chrono.getChronoName() + "[" + chrono.getIdChrono()
					+ "] sur l'afficheur " + afficheur.toString());
		}

		return true;
	}

	/**
	 * Met a jour les affichages des chronos : les chronos déjà sur cet affichage
	 * passent sans affichage, le chrono passé prend cet affichage.
	 * @param display affichage à attribuer
	 * @param chrono chrono à afficher
	 * @param fireChronoChanged lance un ChronoEvent pour les chronos modifiés
	 */
	private void updateDisplayMap(final EnumDisplay display, final Chrono chrono, boolean fireChronoChanged) {
			// The clear test runs before the id test. The target chrono therefore ends with the
			// display even if it already had it, and every other chrono on that display loses it.
			// Every chrono in the map must have a non-null display.
			for(Chrono chrono1 : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values()) {
				if(chrono1.getDisplay().equals(display)) {
					chrono1.setDisplay(EnumDisplay.AFF_AUCUN_AFFICHAGE);
					if(fireChronoChanged)fireChronoEvent(chrono1);
				}
				if(chrono != null && chrono1.getIdChrono() == chrono.getIdChrono()){
					chrono1.setDisplay(display);
				}
			}
			// fireChronoEvent ignores null, so a null chrono only clears the display.
			if(fireChronoChanged)fireChronoEvent(chrono);
	}
	
	/**
	 * Reset tout les chronos en cours existant
	 * 
	 * @return {@code true} si la suppression à réussi
	 */
	public boolean chronoDeleteAll() {
		final Trame0x34 trameChronoReset = new Trame0x34();
		// Chrono number -1 targets all chronos. The local map is cleared only after an ACK.
		trameChronoReset.setNumChrono(-1);

		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameChronoReset);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Reset impossible des chronos");
			}
			return false;
		}else {
			ServiceFacade.INSTANCE.getSessionService().getMapChrono().clear();
		}

		return true;
	}

	/**
	 * Supprime le chrono nommé
	 * 
	 * @param chronoName nom symbolique du chrono à supprimer
	 * @return {@code true} si le chrono à été supprimé
	 */
	protected boolean chronoDelete(final String chronoName) {
		return chronoDelete(ServiceFacade.INSTANCE.getSessionService()
				.getMapChrono().get(chronoName));
	}

	/**
	 * Supprime l'objet chrono passé en paramètre.</br>
	 * Peux être null.
	 * @param chrono à supprimer
	 * @return {@code true} si le chrono à été supprimé
	 */
	protected boolean chronoDelete(final Chrono chrono) {
		// A null chrono sends nothing and counts as success.
		if (chrono == null)
			return true; // on peux passer un chrono null

		final Trame0x34 trameChronoReset = new Trame0x34();
		trameChronoReset.setNumChrono((byte) chrono.getIdChrono());

		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameChronoReset);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Reset impossible du chrono : "
						+ (byte) chrono.getIdChrono() + " : "
						+ chrono.getChronoName());
			}
			return false;
		}else {
			return chronoDeleteOnMap(chrono);
		}
	}
	
	private boolean chronoDeleteOnMap(final Chrono chrono) {
		// Map updates lock on the map instance itself, the same lock used by
		// chronoChangeTimeOnMap.
		synchronized (ServiceFacade.INSTANCE.getSessionService().getMapChrono()) {
			
			ServiceFacade.INSTANCE.getSessionService().getMapChrono()
			.remove(chrono.getChronoName());
			
			if (Log.service.ACTIVATE){
				Log.service.debug("Suppression du chrono "
						+ (byte) chrono.getIdChrono() + " : "
						+ chrono.getChronoName());
			}
		}
		return true;
	}

	/**
	 * @param fire provoque ou non un évenement
	 */
	protected boolean chronoChangeTime(final String chronoName,
			final long timeToSet, boolean fire) {
		boolean re = chronoChangeTime(chronoName, timeToSet);
		if(re && fire)
			this.fireChronoEvent(ServiceFacade.INSTANCE.getSessionService()
					.getMapChrono().get(chronoName), true);
		return re;
	}
	
	public boolean chronoChangeTime(final String chronoName,
			final long timeToSet) {
		final Trame0x38 trameSetChrono = new Trame0x38();

		// An unknown chronoName throws NullPointerException here, before any trame is sent.
		trameSetChrono
				.setNumChrono(ServiceFacade.INSTANCE
						.getSessionService().getMapChrono().get(chronoName)
						.getIdChrono());
		trameSetChrono.setValueChrono(timeToSet);
		
		trameResult = CommunicationManager.INSTANCE
				.sendTrame(trameSetChrono);

		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE){
				Log.service.error("Impossible de setter le chrono  "
						+ chronoName + " à la valeur " + timeToSet + " ms");
			}
			return false;
		}
		if (Log.service.ACTIVATE){
			Log.service.info("Changement de la valeur du chrono  "
					+ chronoName + " à la valeur " + timeToSet + " ms");
		}
		// Returns false if the chrono left the map between the send and this update.
		return chronoChangeTimeOnMap(chronoName, timeToSet);	
	}
	
	private boolean chronoChangeTimeOnMap(final String chronoName, final long timeToSet) {
		synchronized (ServiceFacade.INSTANCE.getSessionService().getMapChrono()) {
			
			Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
			if (chrono != null){
				chrono
				.setValue(timeToSet);
				
				return true;
			}
			
			if (Log.service.ACTIVATE){
				Log.service.debug("Modification du chrono " + chronoName
						+ " impossible ; valeur désirée : " + timeToSet);
			}
		}
		return false;
	}

	protected boolean chronoRemoveAllEventsKlaxon(
			final String chronoName) {
		boolean ret = true;
		
		if (Log.service.ACTIVATE){
			Log.service
					.debug("Suppression de tout les événents Klaxon du chrono  "
							+ chronoName + " ..." +
							"\n" +logInfoChrono(chronoName));
		}
		
		Chrono chrono = ServiceFacade.INSTANCE.getSessionService()
				.getMapChrono().get(chronoName);

		if (chrono != null) {
			// ret is combined with &= so every event is still attempted after a failure. The id
			// list is cleared even when some deletions failed.
			for (Integer idEvent : chrono.getLstIdKlaxonEventChrono()) {
				ret &= this.chronoRemoveEvent(chrono.getChronoName(), idEvent);
			}
			chrono.getLstIdKlaxonEventChrono().clear();
			
			if (Log.service.ACTIVATE){
				Log.service
					.debug("Suppression de tout les événents Klaxon du chrono  "
							+ chronoName + " OK ? " + ret + "\n" +logInfoChrono(chronoName));
			}
		}else{
			if (Log.service.ACTIVATE){
				Log.service
					.debug("Suppression de tout les événents Klaxon du chrono  "
							+ chronoName + "  : chrono NULL");
			}
		}
		
		return ret;
	}	
		
	/**
	 * Supprime tout les evennements du chrono
	 */
	protected boolean chronoRemoveAllEvents(final String chronoName)  {
		
		if (Log.service.ACTIVATE) {
			Log.service
					.debug("Suppression de tout les événents du chrono  "
							+ chronoName + " ..." +
							"\n" +logInfoChrono(chronoName));
		}
		
		boolean ret = true;
		final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
		
		// The key set is copied first because chronoRemoveEvent removes entries from this same
		// map; iterating the live key set while removing would modify the collection being walked.
		// Unlike the Klaxon variant, the chrono name must be present in the map, or this line
		// throws NullPointerException.
		final Collection<Integer> lstId = new ArrayList<Integer>(chrono.gethEventChrono().keySet());
		for (final Integer idEvent : lstId) {
			ret &= this.chronoRemoveEvent(chrono.getChronoName(), idEvent);
		}
		
		// The Klaxon id list is cleared whatever ret is.
		chrono.getLstIdKlaxonEventChrono().clear();		
		
		if (Log.service.ACTIVATE) {
			Log.service
					.debug("Suppression de tout les événents du chrono  "
							+ chronoName + " OK ? " + ret + "\n" +logInfoChrono(chronoName));
		}
		
		return ret;
	}
	
	/**
	 * Supprime l'évennement idEvent du chrono chronoName
	 * 
	 * @param chronoName nom symbolique du chrono
	 * @param idEvent id de l'event à supprimer
	 * @return {@code true} si la suppression ce passe bien.
	 */
	protected boolean chronoRemoveEvent(final String chronoName, final int idEvent){
		// A negative idEvent sends nothing and counts as success. An unknown chrono name returns
		// false.
		if (idEvent >= 0) {
			final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
			if(chrono == null) return false;
			
			// The description is built before removal so the later logs can still show the event's
			// details.
			final String eventStr = "Event "
					+ (chrono.gethEventChrono().get(idEvent) != null ? idEvent
							+ " : "
							+ chrono.gethEventChrono().get(idEvent)
									.toDetailString() : " n° " + idEvent
							+ " inconnu pour ce chrono " + chronoName);

			final Trame0x3E trameDelEvent = new Trame0x3E();
			trameDelEvent.setNumChrono(chrono.getIdChrono());
			trameDelEvent.setNumEvent(idEvent);
			
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameDelEvent);

			if (EnumTrame.ACK != trameResult.getTrameType()) {
				if (Log.service.ACTIVATE){
					Log.service.error("Impossible de supprimer l'event "
							+ idEvent
							+ " du chrono  "
							+ chronoName + "\n"
							+ eventStr + "\n"
							+ logInfoChrono(chronoName));
				}
				return false;
			} else {
				try {
					// The int id is boxed to an Integer key here, so the entry is removed by key.
					// If that removal throws, the error is only logged and the method still
					// returns true, because the device already acknowledged the deletion.
					chrono.gethEventChrono().remove(idEvent);
				} catch (Exception e) {
					if (Log.service.ACTIVATE){
						Log.service.error("Erreur lors de la suppression de l'event "
							+ idEvent
							+ " de la liste des évents du chrono  "
							+ chronoName + "\n"
							+ eventStr + "\n"
							+ logInfoChrono(chronoName)
							, e);
					}
				}
				if (Log.service.ACTIVATE){
					Log.service.debug("Suppression de l'event "
						+ idEvent
						+ " du chrono  "
						+ chronoName + "\n"
						+ eventStr + "\n"
						+ logInfoChrono(chronoName));
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Set la phase de jeu dans laquelle doit se trouver l'automate
	 */
	@Override
	public void setGamePhase(final EnumGamePhase gameMode) {
		setGamePhase(gameMode, false);
	}

	/**
	 * Set la phase de jeu dans laquelle doit se trouver l'automate
	 * 
	 * @param gameMode
	 *            le mode dans lequel l'automate devra passé
	 * @param force
	 *            <code>true</code> si l'on change le mode même si le mode de
	 *            jeu en mémoire est déjà bon
	 */
	protected void setGamePhase(final EnumGamePhase gameMode, final boolean force){
		// Nothing is sent when the session is already in this phase, unless force is true.
		if ((force || ServiceFacade.INSTANCE.getSessionService()
				.getGameState() != gameMode)) {
			if (Log.service.ACTIVATE){
				Log.service.debug(" Demande de changement de phase de jeu vers "
						+ gameMode + " ...");
			}

			final Trame0x56 tramePhaseMatch = new Trame0x56();

			// Only MATCH and PAUSE set a phase on the trame. Other values send it without calling
			// setPhase.
			if (EnumGamePhase.MATCH.equals(gameMode)) {
				tramePhaseMatch.setPhase(EnumChronoPhase.GAME.getId());

			} else if (EnumGamePhase.PAUSE.equals(gameMode)) {
				tramePhaseMatch.setPhase(EnumChronoPhase.PAUSE.getId());
			}

			trameResult = CommunicationManager.INSTANCE
					.sendTrame(tramePhaseMatch);

			if (EnumTrame.ACK != trameResult.getTrameType()) {
				if (Log.service.ACTIVATE){
					Log.service.error("Initialisation impossible du mode de jeu");
				}
			} else {
				// The session state and GameEvent change only after an ACK. On failure both stay
				// as they were.
				setGamePhaseVhitoutSendToHard(gameMode);
			}
		}
	}

	/**
	 * Méthode a appeler pour setter la gamePhase SANS envoyer d'ordre a
	 * l'automate.
	 */
	private void setGamePhaseVhitoutSendToHard(final EnumGamePhase gamePhase) {
		ServiceFacade.INSTANCE.getSessionService().setGameState(gamePhase);
		if (Log.service.ACTIVATE){
			Log.service.info("changement de phase de jeu vers " + gamePhase);
		}
		
		// Changement de la phase de jeu :
		fireEvent(new GameEvent(gamePhase));
	}


	/**
	 * Lance un ChronoEvent avec les valeurs du chrono, s'il est actif
	 */
	protected void fireChronoEvent(final Chrono chrono){
		fireChronoEvent(chrono,false);
	}
	
	protected void fireChronoEvent(final Chrono chrono, final boolean force){
		// Inactive chronos fire only when forced. Only the chrono named TPS-JEU updates the
		// session's master chrono.
		if(chrono != null && (force || chrono.getActive() == EnumChronoActive.ACTIVATE )) {
			fireEvent(madeChronoEventForChrono(chrono));	
			
			// chrono de temps de jeu : mise à jour du chrono master dans la session
			if(chrono != null  && "TPS-JEU".equals(chrono.getChronoName()))
				ServiceFacade.INSTANCE.getSessionService().updateChronoMaster(chrono);
		}			
	}
	
	protected ChronoEvent madeChronoEventForChrono(final Chrono chrono){
		return new ChronoEvent(chrono.getIdChrono(), 
				chrono.getChronoName(),
				chrono.getRefTime(),
				chrono.getValue(),
				chrono.getInitialValue(),
				chrono.isStarted(),
				chrono.getDisplay(),
				chrono.getActive(),
				chrono.getMode(),
				chrono.getEnumTypeTeam(),
				chrono.getFormat());
	}
	
	/** Demande d'interrogation des pupitres afin de savoir si il sont en mesure de lancer un match.
	 *  Les pupitres dont on attend la validation se retrouvent dans listOfScorepadTypeToWaitToStartGame.
	 */
	@Override
	public void requestToStartGame() {
		// on memorise le mode de notre pupitre, et SECONDARY en plus
		// si le sport a un secondaire et que l'on est en MASTER_WITH_SECONDARY
		listOfScorepadTypeToWaitToStartGame.clear();
		// The list is rebuilt on each request. SECONDARY is awaited only when the sport has a
		// secondary and this scorepad is MASTER_WITH_SECONDARY.
		listOfScorepadTypeToWaitToStartGame
				.add(ServiceFacade.INSTANCE.getSessionGlobalService()
						.getModePupitre());
		if (ServiceFacade.INSTANCE.getSessionService().getCurrentSport()
				.isSportHadSecondary()
				&& ServiceFacade.INSTANCE
						.getSessionGlobalService().getModePupitre()
						.equals(EnumPupitreState.MASTER_WITH_SECONDARY)
				) {
			listOfScorepadTypeToWaitToStartGame
					.add(EnumPupitreState.SECONDARY);
		}
		
		if (Log.service.ACTIVATE){
			Log.service.info("On attend les validations de : " + listOfScorepadTypeToWaitToStartGame);
		}
		
		fireStartingEvent(StartingGameEvent.State.REQUEST_TO_START_NEW_GAME);
		
		// Records when the request was made. The field reads 0 until the first request.
		timeToHaveARequestToStartNewGame = TimeServerManager.INSTANCE.getReferenceMillis();
		// Each request schedules its own Timer with a 5000 ms timeout. When it fires, an empty
		// list means no validation is pending and nothing is done.
		final Timer startTimeoutTimer = new Timer();
		startTimeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				startTimeoutTimer.cancel();
				synchronized (listOfScorepadTypeToWaitToStartGame) {
				
					if (!listOfScorepadTypeToWaitToStartGame
							.isEmpty()) {
						// on test si on est bien en mode MASTER_ALONE ou MASTER_WITH_SECONDARY
						if(!ServiceFacade.INSTANCE
								.getSessionGlobalService().getModePupitre()
								.equals(EnumPupitreState.MASTER_WITH_SECONDARY) 
								&& !ServiceFacade.INSTANCE
								.getSessionGlobalService().getModePupitre()
								.equals(EnumPupitreState.MASTER_ALONE)
								) {
							fireStartingEvent(StartingGameEvent.State.START_ABORT);
						}
						// sinon, si le secondaire est de la partie 
						else if (listOfScorepadTypeToWaitToStartGame
								.contains(EnumPupitreState.SECONDARY)) {
							if (Log.service.ACTIVATE){
								Log.service
										.warn("C'est la merde, on est tojours en attente de "
												+ listOfScorepadTypeToWaitToStartGame
												+ " après "
												+ 5000
												+ "ms. on passe le master en MASTER_ALONE");
							}
							
							// si nous sommes en master with secondary, on passe en MASTER_ALONE et on démarre
							if (ServiceFacade.INSTANCE
									.getSessionGlobalService().getModePupitre()
									.equals(EnumPupitreState.MASTER_WITH_SECONDARY)) {
								ServiceFacade.INSTANCE.getPupitreService()
										.setPupitreMode(
												EnumPupitreState.MASTER_ALONE);
								fireStartingEvent(StartingGameEvent.State.START_FORCED);
								startNewGame();
							// sinon, si on est en MASTER_ALONE, on repasse en MASTER_WITH_SECONDARY
							} else if(ServiceFacade.INSTANCE
									.getSessionGlobalService().getModePupitre()
									.equals(EnumPupitreState.MASTER_ALONE)) {
								ServiceFacade.INSTANCE.getPupitreService()
								.setPupitreMode(
										EnumPupitreState.MASTER_WITH_SECONDARY);
							}
						} else if (listOfScorepadTypeToWaitToStartGame
								.contains(EnumPupitreState.MASTER_WITH_SECONDARY) && ServiceFacade.INSTANCE
										.getSessionGlobalService().getModePupitre()
										.equals(EnumPupitreState.MASTER_ALONE)){
							// on s'etait passé en MASTER_ALONE, on revient en MASTER_WITH_SECONDARY
							ServiceFacade.INSTANCE.getPupitreService()
							.setPupitreMode(
									EnumPupitreState.MASTER_WITH_SECONDARY);
						}
					}
				}
			}
		}, 5000);
	}
	
	private void fireStartingEvent(StartingGameEvent.State state) {
		// The session state is set before either event is fired so listeners read the new state.
		// Both events receive the live wait list, not a copy.
		ServiceFacade.INSTANCE.getSessionService().setStartingGameState(state);
		fireEventService(new StartingGameEventService(
				ServiceFacade.INSTANCE.getSessionService().getCurrentSport(), state, listOfScorepadTypeToWaitToStartGame));
		fireEvent(new StartingGameEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentSport(),
				state, listOfScorepadTypeToWaitToStartGame));		
	}
	
	
	/**
	 * A switch from MASTER_WITH_SECONDARY to MASTER_ALONE while the master's own validation is
	 * pending counts as that validation. oldState must not be null.
	 */
	private void manageReadyToStartGame(EnumPupitreState oldState, EnumPupitreState newState) {
		// passage de MASTER_WITH_SECONDARY en MASTER_ALONE pendant l'attente d'un départ de match :
		// on valide le départ pour MASTER_WITH_SECONDARY
		if (oldState.equals(EnumPupitreState.MASTER_WITH_SECONDARY) && newState.equals(EnumPupitreState.MASTER_ALONE)
				&& !listOfScorepadTypeToWaitToStartGame.isEmpty()
				&& listOfScorepadTypeToWaitToStartGame.contains(EnumPupitreState.MASTER_WITH_SECONDARY)) {
			readyToStartGame(EnumPupitreState.MASTER_WITH_SECONDARY);
		}
	}

	@Override
	public void readyToStartGame(EnumPupitreState scorepadWhoAsk) {
		if (Log.service.ACTIVATE) {
			Log.service.info("Réception de " + scorepadWhoAsk);
		}
		// List.remove drops a single occurrence, so a scorepad listed twice must validate twice. A
		// scorepad not in the list changes nothing.
		listOfScorepadTypeToWaitToStartGame.remove(scorepadWhoAsk);
		if (Log.service.ACTIVATE) {
			Log.service.info("On attend les validations de : "
					+ listOfScorepadTypeToWaitToStartGame);
		}
		// The game starts only once every awaited scorepad has validated. An already empty list
		// starts a game on every call.
		if (listOfScorepadTypeToWaitToStartGame.isEmpty()) {
			startNewGame();
		}

	}

	@Override
	public boolean startNewGame() {
		fireStartingEvent(StartingGameEvent.State.START_LOADING);
		if (Log.service.ACTIVATE) {
			// If no start request time was recorded, the logged delay is the whole reference time.
			Log.service.debug("Start new game après "
					+ (TimeServerManager.INSTANCE.getReferenceMillis() - timeToHaveARequestToStartNewGame)
					+ "ms depuis le " + StartingGameEvent.State.REQUEST_TO_START_NEW_GAME);
		}
		timeToHaveARequestToStartNewGame = 0;
		// Frames are not handled during the reset. startGame adds the listener back; on failure
		// it is added back below.
		CommunicationManager.INSTANCE.removeTrameListener(this);
		// startGame runs only when setRazGame succeeds.
		boolean result = setRazGame() && startGame();
		if (!result) {
			CommunicationManager.INSTANCE.addTrameListener(this);
		}
		if (Log.service.ACTIVATE) {
			Log.service.debug("Fin du Start new game [result=" + result + "]");
		}
		// Fired whatever the result, so listeners waiting on loading always get the end notice.
		fireStartingEvent(StartingGameEvent.State.END_OF_START_NEW_GAME);
		SecondaryConnectService.INSTANCE.firePupitreModeEvent();
		// Runs after startGame has already called manageRescureGame(false), so the false call
		// always comes first.
		manageRescureGame(true);
		return result;
	}


	protected boolean startGame() {
		if (Log.service.ACTIVATE) {
			Log.service.debug("Start game");
		}
		boolean ret;

		try {
			ServiceFacade.INSTANCE.getPupitreService().updatePlugElements();
			ServiceFacade.INSTANCE.getSessionService().setHomeOnLeft(true);
			ServiceFacade.INSTANCE.getGlobalService().setBeeperButton();
			// The result starts from the button configuration and is then ANDed with the watch
			// display result. Any exception makes it false.
			ret = buttonConfig(EnumConfigButton.DISABLE_STOP);
			//new status to start the game 
			ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_NOT_STARTED);

			ServiceFacade.INSTANCE.getSessionService().setBonusGame(new BonusGame(false, false, false, false));
			ServiceFacade.INSTANCE.getSessionService().setSportStatGame(new SportStatGame());
			fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_NOT_STARTED));
			GameHistory.INSTANCE.initAction();
			CommunicationManager.INSTANCE.addTrameListener(this);
			ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(true);
			ServiceFacade.INSTANCE.getSessionService().setBuzzerMain(true);

			//allume les afficheurs utilisés par le sport
			displaysSetUsedByListToHard(getDisplayUsedBySport());

			ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()).initialisationScoreboard();
			// Additional time goes back to zero for each new game and is broadcast so clients show
			// the reset value.
			additionalTime = 0;
			fireEvent(new AdditionalTimeEvent(additionalTime));
			ret &= manageDisplayWatch();
			manageRescureGame(false);
			if (Log.service.ACTIVATE) {
				Log.service.debug("!!! Fin du startGame !!! Chronos programmés\n" + logInfoChrono());
			}
		} catch (Exception e) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Erreur lors de l'initialisation du match", e);
			}
			ret = false;
		}
		return ret;
	}

	protected abstract void manageRescureGame(boolean firstStart);


	/**
	 * Gestion de la façon d'afficher la montre (heure ou score)
	 */
	protected boolean manageDisplayWatch() {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// A missing parameter 100010012, or a code no EnumWatchDisplayMode matches, falls back to
		// WATCH_SCORE.
		final Integer displayWatch = (Integer) parametersSport.getValueForParam(100010012, (Integer) null);
		EnumWatchDisplayMode enumWatchDisplayMode = null;
		if (displayWatch != null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.getEnumByCode(displayWatch);
		}
		if (enumWatchDisplayMode == null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.WATCH_SCORE;//Default value
		}
		// Marks the main chrono display as used or not used before the board mode is set.
		manageDisplayWatch(enumWatchDisplayMode);
		switch (enumWatchDisplayMode) {

			case ONLY_SCORE:
				// ONLY_SCORE leaves the forced time display flag as it was.
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
				break;
			case TIME_HOUR_SCORE:
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME_HOUR);
				ServiceFacade.INSTANCE.getSessionGlobalService().setForceDisplayTime(true);
				break;
			case WATCH_SCORE:
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
				ServiceFacade.INSTANCE.getSessionGlobalService().setForceDisplayTime(false);
				break;
			default:
				break;
		}
		// Always true, so it never lowers the startGame result.
		return true;
	}

	/**
	 * Applies only the display usage part, without reading parameters or changing the board mode.
	 */
	public void manageDisplayWatchForTest(EnumWatchDisplayMode mode) {
		manageDisplayWatch(mode);
	}

	protected void manageDisplayWatch(EnumWatchDisplayMode mode) {
		switch (mode) {
			case ONLY_SCORE:
				displaysSetNotUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE);
				break;
			case TIME_HOUR_SCORE:
			case WATCH_SCORE:
				displaysSetUsed(EnumDisplay.AFF_CHRONO_PRINCIPALE);
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the same mode resolution as manageDisplayWatch, so it is true for WATCH_SCORE and for
	 * the default when the parameter is missing or unknown.
	 */
	protected boolean isManagePlotStop() {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final Integer displayWatch = (Integer) parametersSport.getValueForParam(100010012, (Integer) null);
		EnumWatchDisplayMode enumWatchDisplayMode = null;
		if (displayWatch != null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.getEnumByCode(displayWatch);
		}
		if (enumWatchDisplayMode == null) {
			enumWatchDisplayMode = EnumWatchDisplayMode.WATCH_SCORE;//Default value
		}
		return enumWatchDisplayMode.equals(EnumWatchDisplayMode.WATCH_SCORE);
	}


	/**
	 * PAr défaut mais peut être surchargé
	 * Affiche tous les afficheurs
	 */
	public List<EnumDisplay> getDisplayUsedBySport() {
		// Returns a new mutable list each call, so callers and overrides may add or remove
		// displays.
		return new ArrayList<EnumDisplay>(Arrays.asList(EnumDisplay.values()));
	}

	/**
	 * Réception d'une trame
	 *
	 * @param trame reçu par le port de communication
	 */
	@Override
	public final void trameReceived(Trame trame) {
		// Frames with no type are ignored. Types other than button press and chrono event go to
		// trameCheckedReceived.
		if (trame.getTrameType() != null) {
			switch (trame.getTrameType()) {

				case APPUI_BOUTON:
					buttonPressed((Trame0x60) trame);
					break;
				case NOTIF_EVENEMENT_CHRONO:
					Trame0x42 trameEventChrono = (Trame0x42) trame;
					Chrono chrono = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), trameEventChrono.getNumChrono());
					// A frame for a chrono created at or after the frame's reference time is
					// dropped, so an event sent for a deleted chrono whose ID was reused never
					// reaches the new one.
					if (chrono != null && isTimeStampReceivedIsOk(chrono, trameEventChrono)) {
						EventChrono eventChrono = chrono.gethEventChrono().get(trameEventChrono.getNumEvent());
						if (eventChrono != null && eventChrono.isTheGoodReceived(trameEventChrono)) {
							if (Log.service.ACTIVATE) {
								Log.service.debug("Analyse Event Chrono " + chrono.getChronoName() + "[idChronoDansTrame : " + trameEventChrono.getNumChrono() + "] : idEvent : " + trameEventChrono.getNumEvent()
										+ " type : " + eventChrono.toDetailString()
										+ "\nData : " + Trame.convertTabByteToString(trameEventChrono.getData()));
							}
							switch (eventChrono.getEventType()) {
								case MESSAGE_INFO:
									EventChronoMessageInfo eventMessageInfo = (EventChronoMessageInfo) eventChrono;
									notifyEventChronoInfo(chrono, eventMessageInfo);

									break;
								case ACTION_CHRONO:
									EventChronoActionChrono eventChronoActionChrono = (EventChronoActionChrono) eventChrono;
									// An ID of -1 or 99 means the action targets every chrono; any
									// other ID is looked up, and an unknown ID falls back to the
									// chrono that raised the event.
									boolean allChrono = eventChronoActionChrono.getIdChrono() == -1 || eventChronoActionChrono.getIdChrono() == 99;
									Chrono chronoForAction = null;
									if (!allChrono) {
										chronoForAction = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoActionChrono.getIdChrono());
									}
									if (chronoForAction == null) {
										//Action sur tous les chronos ou chrono introuvable : on agit sur le chrono de l'évènement
										chronoForAction = chrono;
									}
									if (eventChronoActionChrono.getAction() != null) {
										boolean fireChronoEvent = true;
										boolean updateChronoFromHard = true;
										switch (eventChronoActionChrono.getAction()) {
											case START:
												if (allChrono) {
													// chronoActionOn already covers all chronos, so the
													// full refresh from hardware below is skipped for
													// START, STOP, ACTIVATE and DESACTIVATE on all
													// chronos.
													chronoActionOn(false, EnumChronoAction.START, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setStarted(true);
												}
												break;
											case STOP:
												if (allChrono) {
													chronoActionOn(false, EnumChronoAction.STOP, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setStarted(false);
												}
												// The maintain-time map is keyed by the name of the
												// chrono that raised the event, not the action
												// target. The entry is removed before
												// endOfMaintainTime runs, so that call cannot find
												// and end the same maintain time again.
												String chronoOfMaintainTime = ServiceFacade.INSTANCE.getSessionService().getMapChronoMaintain().get(chrono.getChronoName());
												if (chronoOfMaintainTime != null) {
													chronoDelete(chrono);
													ServiceFacade.INSTANCE.getSessionService().getMapChronoMaintain().remove(chrono.getChronoName());
													endOfMaintainTime(chronoOfMaintainTime);
												}
												break;
											case ACTIVATE:
												if (allChrono) {
													chronoActionOn(false, EnumChronoAction.ACTIVATE, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setActive(EnumChronoActive.ACTIVATE);
												}
												break;
											case DESACTIVATE:
												if (allChrono) {
													chronoActionOn(false, EnumChronoAction.DESACTIVATE, true);
													updateChronoFromHard = false;
												} else {
													chronoForAction.setActive(EnumChronoActive.DESACTIVATE);
												}
												break;
											case DELETE:
												manageNotifEventDeleteChronoReceived(chronoForAction, trameEventChrono);
												// When chronoDeleteOnMap returns true, the refresh
												// that follows fires no chrono event.
												fireChronoEvent = !chronoDeleteOnMap(chronoForAction);
												break;
											default:
												break;

										}
										// With an ID of -1 or 99, DELETE and unlisted actions
										// still refresh every chrono from hardware.
										if (allChrono && updateChronoFromHard) {
											updateAllChronoFromHard();
										} else {
											chronoUpdateFromHard(chronoForAction.getChronoName(), fireChronoEvent);
										}

									}
									break;
								case SIGNAL:
									EventChronoSignal eventChronoSignal = (EventChronoSignal) eventChrono;
									// Only the two klaxon signal types raise a KlaxonEvent. Other
									// signal types are dropped.
									if (eventChronoSignal.getType().equals(EnumSignalType.KLAXON) || eventChronoSignal.getType().equals(EnumSignalType.KLAXON_POSSESSION)) {
										fireEvent(new KlaxonEvent(eventChronoSignal.getAction(), eventChronoSignal.getType(),
												eventChronoSignal.getDuration(), eventChronoSignal.getActivationMode()));
									}
									break;
								case SET_PHASE:
									EventChronoSetPhase eventChronoSetPhase = (EventChronoSetPhase) eventChrono;
									if (eventChronoSetPhase.getPhase() != null) {
										switch (eventChronoSetPhase.getPhase()) {
											case GAME:
												setGamePhaseVhitoutSendToHard(EnumGamePhase.MATCH);
												break;
											case PAUSE:
												setGamePhaseVhitoutSendToHard(EnumGamePhase.PAUSE);
												break;
											default:
												break;
										}
									}
									break;
								case SET_AFF_CHRONO:
									EventChronoChangeDisplay eventChronoChangeDisplay = (EventChronoChangeDisplay) eventChrono;
									Chrono chronoForActionDisplay = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoChangeDisplay.getIdChrono());
									if (chronoForActionDisplay != null) {
										// With no target display, every display showing this
										// chrono is refreshed and a chrono event is fired.
										if (eventChronoChangeDisplay.getDisplay() != null) {
											updateDisplayMap(eventChronoChangeDisplay.getDisplay(), chronoForActionDisplay, true);
										} else {
											//On met à jour tous les afficheurs avec le chrono courant
											chronoUpdateFromHard(chronoForActionDisplay.getChronoName());
											fireChronoEvent(chronoForActionDisplay);
										}

									}
									break;
								case CHANGE_TYPE_CHRONO:
									EventChronoChangeType eventChronoChangeType = (EventChronoChangeType) eventChrono;
									Chrono chronoForActionChangeType = findChronoById(ServiceFacade.INSTANCE.getSessionService().getMapChrono(), eventChronoChangeType.getIdChrono());
									if (chronoForActionChangeType != null) {
										chronoForActionChangeType.setTypeChrono(eventChronoChangeType.getEnumChronoType());
										chronoUpdateFromHard(chronoForActionChangeType.getChronoName());
										fireChronoEvent(chronoForActionChangeType);
									}
									break;

								default:
									break;
							}

							// Runs for every event that passed both checks, including types with
							// no case here.
							manageNotifEventReceived(trameEventChrono);

						} else if (Log.service.ACTIVATE) {
							Log.service.error("Event ignoré ! \nAnalyse d'un event chrono qui à changé ! [idChronoDansTrame : " + trameEventChrono.getNumChrono() + "] : idEvent : " + trameEventChrono.getNumEvent()
									+ "\nData : " + Trame.convertTabByteToString(trameEventChrono.getData()));
						}
					} else if (Log.service.ACTIVATE) {
						Log.service.error("Event ignoré ! \nAnalyse d'un event sur un chrono qui n'existe plus (Chrono=null) ou qui a été créé après et qu'on a réutilisé l'ID (chrono!=null) ! " +
								"\n[idChronoDansTrame : " + trameEventChrono.getNumChrono() + "\nChrono : " + chrono + " ] \n\n idEvent : " + trameEventChrono.getNumEvent()
								+ "\nData : " + Trame.convertTabByteToString(trameEventChrono.getData()));
					}
					break;
				default:
					trameCheckedReceived(trame);
					break;
			}
		}
	}


	/**
	 * true si le chrono a été créé avant l'horodatage de la trame reçue
	 */
	private boolean isTimeStampReceivedIsOk(Chrono chronoFind, Trame0x42 trameEventChrono) {
		// Strict comparison: a chrono created at exactly the frame's reference time is treated as
		// newer and its event is ignored.
		return chronoFind.getTimeCreated() < trameEventChrono.getRefTime();
	}


	/**
	 * Réception d'une trame autre qu'un appui bouton ou un évènement chrono
	 */
	protected abstract void trameCheckedReceived(Trame trame);

	/**
	 * Appelle lorsque l'on a reçu et traiter un évènements chrono du pupitre
	 */
	protected abstract void manageNotifEventReceived(Trame0x42 trame);

	/**
	 * Appelle lorsque l'on a reçu et traiter un évènements chrono du pupitre SUPPRIME_CHRONO
	 */
	protected void manageNotifEventDeleteChronoReceived(Chrono chronoForAction, Trame0x42 trameEventChrono) {
	}


	private void notifyEventChronoInfo(Chrono chrono, EventChronoMessageInfo eventMessageInfo) {

	}

	/**
	 * The state is a bit mask. Each button is tested on its own, so one frame can trigger start,
	 * stop, klaxon and undo, in that order. Frames that are not activated trigger nothing.
	 */
	private void buttonPressed(Trame0x60 trame) {
		//Start
		if (trame.isActivated() && (trame.getState() & EnumButton.START_NEW_ON.getId()) == EnumButton.START_NEW_ON.getId()) {
			// A forced time display keeps its mode when start is pressed.
			if (isSwitchToGameModeOnStart() && !ServiceFacade.INSTANCE.getSessionGlobalService().isForceDisplayTime()) {
				ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
			}
			actionStartButton(trame.getState());
		}

		//Stop
		if (trame.isActivated() && (trame.getState() & EnumButton.STOP_NEW_ON.getId()) == EnumButton.STOP_NEW_ON.getId()) {
			actionStopButton(trame.getState());
		}

		//Klaxon
		if (trame.isActivated() && (trame.getState() & EnumButton.KLAXON_NEW_ON.getId()) == EnumButton.KLAXON_NEW_ON.getId()) {
			actionKlaxonButton(trame.getState());
		}
		//Historique
		if (trame.isActivated() && (trame.getState() & EnumButton.UNDO_NEW_ON.getId()) == EnumButton.UNDO_NEW_ON.getId()) {
			fireEvent(new ButtonEvent(EnumButton.UNDO_NEW_ON));
		}
	}

	protected boolean isSwitchToGameModeOnStart() {
		return true;
	}

	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		return false;
	}

    @Override
	public boolean actionUndoButton( ) {
    	
    	boolean ret = false;
    	
    	List<GameHistoryDTO> listGameHistoryDTOs = ServiceFacade.INSTANCE.getGlobalService().getListUndoActions();
		
		// Sorts the undo list in place, ascending on action game time, with the timestamp breaking
		// ties, so the last element is the latest action.
		Collections.sort( listGameHistoryDTOs, new Comparator<GameHistoryDTO>() {
			@Override
			public int compare(GameHistoryDTO game1, GameHistoryDTO game2) {
				int ret = 0;				
				if(game1.getTimeActionGame() - game2.getTimeActionGame() > 0){
					ret = 1;
				}else if( game1.getTimeActionGame() - game2.getTimeActionGame() < 0){
					ret = -1;
				}else if( game1.getTimeStamp() - game2.getTimeStamp() > 0){
					ret = 1;
				}else if( game1.getTimeStamp() - game2.getTimeStamp() < 0){
					ret = -1;
				}
				
				return ret;
			}
		});
    	
    	if(!listGameHistoryDTOs.isEmpty()) {
    		// After the ascending sort, the last element is the one undone. An empty list leaves
    		// the result false.
    		GameHistoryDTO historyMax = listGameHistoryDTOs.get(listGameHistoryDTOs.size() - 1 );
    		if(historyMax != null) {
    			ret = actionUndoButton(historyMax);
    		}
    	}
		return ret;
	}   
     
    @Override
    public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
    	return false;
    }
    

    
    private void actionKlaxonButton(int etat) {}
       
       
    
    

    /**
     * Demande au PC-Pupitre la mise à jour du chrono
     */
    public boolean chronoUpdateFromHard(String chronoName) {
        return chronoUpdateFromHard(chronoName, false);
    }

    /**
     * Demande au PC-Pupitre la valeur du chrono et la stocke dans ce chrono
     *
     * @param chronoName chrono pour lequelle on demande la mise à jour
     * @param fire       indique si on déclenche un événement
     * @return true si la mise à jour c'est bien passé
     */
    protected boolean chronoUpdateFromHard(String chronoName, boolean fire) {
        boolean ret = false;
        // An unknown chrono name returns false without sending anything.
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
        if (chrono != null) {
            final List<Integer> list = new ArrayList<Integer>();
            list.add(chrono.getIdChrono());
            ret = updateChronoListFromHard(list, fire);
        }
        return ret;

    }
    
    protected boolean updateChronoListFromHard(List<Integer> list, boolean fire) {
    	return updateChronoListFromHard(list, fire, false);
    }
    
    protected boolean updateChronoListFromHard(List<Integer> list, boolean fire, boolean fireDesactivated) {
    	
    	boolean result = false;
        
    	//demande des chronos par lots de 9 au plus
    	boolean ending = false;
    	int start = 0;
    	int stop = 0;
    	
    	while (!ending) {
    		
    		// Ids are requested in batches of at most 9. For example, 20 ids give the sub-lists
    		// [0,9), [9,18) and [18,20), and exactly 9 ids give a single batch. An empty list
    		// still sends one request with an empty sub-list.
    		stop = start + 9;

    		if (stop >= list.size()) {
    			stop = list.size();
    		}
    		if (stop == list.size()) {
    			ending = true;
    		}

    		// The value kept is the result of the last batch only, so an earlier batch whose reply
    		// count did not match does not show in the returned value.
    		result = updateChronoListFromHardLimited(list.subList(start, stop), fire, fireDesactivated);
    		
    		start = stop;
    	}
    	
    	return result;
    }

    private boolean updateChronoListFromHardLimited(List<Integer> list, boolean fire, boolean fireDesactivated) {
    	
    	boolean ret = false;
        final Trame0x3A trameDemandeChrono = new Trame0x3A();
        trameDemandeChrono.setListIdChrono(list);
        // trameResult is a shared field and is overwritten by every send.
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameDemandeChrono);
        if (trameResult instanceof Trame0x3B) {
            final Trame0x3B trChronoResult = (Trame0x3B) trameResult;
            // Nothing is applied unless the reply holds exactly as many chrono states as ids were
            // asked. In that case false is returned and only the error is logged.
            if (list.size() == trChronoResult.getChronoStateFromHardList().size()){
	            Chrono chrono;
	            for (Trame0x3B.ChronoStateFromHard c : trChronoResult.getChronoStateFromHardList()) {
	                // Replies are matched to session chronos by name, not by id. A name missing
	                // from the session map is skipped, and the batch still counts as a success.
	                if ((chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(c.getNomChrono())) != null) {
	                    // Every chrono in the batch gets the same reference time, taken from the
	                    // reply trame.
	                    chrono.setRefTime(trameResult.getRefTime());
	                    chrono.setValue(c.getValueChrono());
	                    chrono.setStarted(c.isChronoStarted());
	                    chrono.setActive(c.getChronoActif());
	                    chrono.setDisplay(c.getChronoDisplay());
	                    chrono.setDisplayBlink(c.getBlink());
	                    chrono.setPlayerShortNumber(c.getPlayer());
	                    chrono.setEnumTypeTeam(c.getEnumTypeTeam());
	                    chrono.setMode(c.getModeChrono());
	                    if (fire) {
	                        fireChronoEvent(chrono, fireDesactivated);
	                    }
	                }
	            }
	            ret = true;
            }else if(Log.service.ACTIVATE){
            	Log.service.error("Attention, on demande la valeur de "+list.size()+" chrono(s) et on a "+trChronoResult.getChronoStateFromHardList().size() +" réponse(s)");
            }
        }
        return ret;
    }
    
	@Override
	public void actionStopButtonManual(int state) {
		final EnumConfigButton enumConfigButton = ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration();
		// Only acts in these two configurations. The state argument is ignored, and STOP_NEW_ON is
		// passed instead after the chrono stop action.
		if (enumConfigButton == EnumConfigButton.DISABLE_START || enumConfigButton == EnumConfigButton.DISABLE_START_AND_KLAXON) {
            chronoActionOn(EnumChronoAction.STOP);
			actionStopButton(EnumButton.STOP_NEW_ON.getId());
        }
	}
	
	protected boolean isManageButtonPressed(){
		return true;
	}
	
    @Override
    public void actionStopButton(int state) {
    	boolean manageButton = isManageButtonPressed();
    	if(Log.service.ACTIVATE){
        	Log.service.info("Appui sur boutton STOP...[manageButton="+manageButton+"]");
        }
    	if(manageButton){
    		buttonConfig(EnumConfigButton.DISABLE_STOP);
    	}        
        // TPS-JEU is refreshed first, with an event. The following refresh excludes TPS-JEU so
        // that it is not requested twice.
        chronoUpdateFromHard("TPS-JEU", true);
        refreshChronosWithoutIndependantModeAndWatchGame();
    }

    /**
     * Refreshes every chrono except TPS-JEU and those in INDEPENDANT phase, and fires an event for
     * each one updated.
     */
    private void refreshChronosWithoutIndependantModeAndWatchGame(){
	    final List<Integer> list = new ArrayList<Integer>();
	    for (Map.Entry<String, Chrono> entry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
	        if (!entry.getKey().equals("TPS-JEU")) {
	            if (entry.getValue().getPhaseChrono() != EnumChronoPhase.INDEPENDANT) {
	                list.add(entry.getValue().getIdChrono());
	            }
	        }
	    }
	    updateChronoListFromHard(list, true);
    }
    
    public boolean updateAllChronoFromHard() { return updateAllChronoFromHard(false); }
    public boolean updateAllChronoFromHard(boolean fireDesactivated)
    {
    	// Refreshes all chronos via updateChrono. fireDesactivated defaults to false.
    	return updateChrono(fireDesactivated);
    }
    
	@Override
	public void actionStartButtonManual(int state) {
		final EnumConfigButton enumConfigButton = ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration();
        // Only acts in these two configurations. The state argument is ignored, and START_NEW_ON
        // is passed instead after the chrono start action.
        if (enumConfigButton == EnumConfigButton.DISABLE_STOP || enumConfigButton == EnumConfigButton.DISABLE_STOP_AND_KLAXON) {
        	chronoActionOn(EnumChronoAction.START);
            actionStartButton(EnumButton.START_NEW_ON.getId());
            
        }
	}
    
    public void actionStartButton(int state) {
    	boolean manageButton = isManageButtonPressed();        	
    	if(Log.service.ACTIVATE){
        	Log.service.info("Appui sur boutton START... [state="+state+", manageButton="+manageButton+"]");
        }
    	if(manageButton){
    		buttonConfig(EnumConfigButton.DISABLE_START);
    	}
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        if (chrono != null) {
        	// The game is marked started only when TPS-JEU is in a valid phase, the game is not
        	// started yet and button handling is enabled.
        	if (isChronoIsInValidPhase(chrono) && !isGameIsStarted() && chrono.getChronoName().equals("TPS-JEU") && manageButton) {
                setGameIsStartedByStartButton();            	
            }
            // The refresh does not fire the event, so the event is fired here explicitly. It goes
            // out even when the refresh from the hard fails.
            chronoUpdateFromHard(chrono.getChronoName());
            fireChronoEvent(chrono);            
        }
        refreshChronosWithoutIndependantModeAndWatchGame();
    }
    
    private boolean isChronoIsInValidPhase(Chrono chrono) {
    	if(chrono == null){
    		return false;
    	}
    	// The chrono must be ACTIVATE, and its phase must match the game state: GAME during MATCH,
    	// or PAUSE during PAUSE.
    	final boolean chronoInPhase = chrono.getActive() == EnumChronoActive.ACTIVATE
				          		   	&& (chrono.getPhaseChrono() == EnumChronoPhase.GAME && ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH
				          		   			|| (chrono.getPhaseChrono() == EnumChronoPhase.PAUSE && ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE));
    	final boolean chronoActiveOnStartButton = chrono.getChronoTypeButton() == EnumChronoTypeButton.START_AND_STOP || chrono.getChronoTypeButton() == EnumChronoTypeButton.START_ONLY;
    	// The chrono must also react to the start button, and the button configuration must be
    	// DISABLE_START or DISABLE_STOP.
    	return chronoInPhase
    		&& chronoActiveOnStartButton
    		&& (ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration() == EnumConfigButton.DISABLE_START || ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration() == EnumConfigButton.DISABLE_STOP);
    }
    
    
    protected void setGameIsStartedByStartButton(){
    	setGameIsStarted();
    }
    

    /**
     * Envoie au pupitre la configuration des boutons
     *
     * @param configuration type de bouton a autorisé ou non à l'utilisation
     * @return true si la commande c'est bien passé
     */
    protected boolean buttonConfig(EnumConfigButton configuration) {
        return buttonConfig(configuration, ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
    }
    
    protected boolean buttonConfig(EnumConfigButton configuration, final boolean isSiffletHFAuthorized) {
    	// The session flag is written only when it differs from the requested one. The requested
    	// flag is always the one sent with the configuration.
    	if (ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized() != isSiffletHFAuthorized)   {
    		if(Log.service.ACTIVATE){
	      		Log.service.info("SHF : Changement d'autorisation du sifflet HF. Paassage à  "+isSiffletHFAuthorized);		
	        }
    		ServiceFacade.INSTANCE.getSessionService().setSiffletHFAuthorized(isSiffletHFAuthorized);
        }

        return ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(configuration, isSiffletHFAuthorized);
    }
    
    
    protected void setInitGameWhithoutChangeMode(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator) {
         // Always uses BARRETTE_5_PLOTS and leaves the display mode untouched. The send result is
         // dropped.
         setInitGame(digit, indicator, EnumBoardNumberPlot.BARRETTE_5_PLOTS, isManagePlotStop(), isManagePlotStopOnPossession(), false);
     }
    
    /**
     * On envoie la trame d'initialisation du pupitre
     *
     * @param digit     voir cahier des charges
     * @param indicator voir cahier des charges
     * @return true si OK
     */
    protected boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator) {
        return setInitGame(digit, indicator, EnumBoardNumberPlot.BARRETTE_5_PLOTS, isManagePlotStop(), isManagePlotStopOnPossession(),true);
    }
    
    protected boolean isManagePlotStopOnPossession(){
    	return false;
    }
    
    /**
     * On envoie la trame d'initialisation du pupitre à RAZ et on ne change pas le mode
     * @return true si OK
     */
    private boolean setRazGame(){
    	// The STOP button state event is fired before the reset trame is sent, whatever the
    	// outcome of the send.
    	setSHFinStop();
        final Trame0x45 trame = new Trame0x45();
        trame.setIdSportVideoSport(EnumSport.getIdSportForVideoSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        if(EnumTrame.ACK != trameResult.getTrameType()){
            if(Log.service.ACTIVATE){
        		Log.service.error("Problème pour faire RAZ Match "+trame.toString());
            }
            return false;
        }
        return true;
    }
    
    public void setSHFinStop(){
    	// Does nothing when no HF whistle plug is configured.
    	if(!ServiceFacade.INSTANCE.getSessionGlobalService().getSiffletHFPlug().equals(EnumPupitrePlugin.NONE)){
			final List<EnumButton> list = new ArrayList<EnumButton>();
	        list.add(EnumButton.STOP_NEW_ON);
    		fireEvent(new ButtonsStateEvent(list, true, true));
    	}
    }

    protected boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator, EnumBoardNumberPlot plot, boolean managePlotStop) {
        return setInitGame(digit, indicator, plot, managePlotStop, isManagePlotStopOnPossession(), true);
    }

    private boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator, EnumBoardNumberPlot plot, boolean managePlotStop, boolean managePlotStopOnPossession, boolean changeMode) {
        // --- sending needed initial game datas
        final Trame0x44 trameinitDigit = new Trame0x44();
        trameinitDigit.setNbDecimal(digit.getNb());
        trameinitDigit.setIndicator(indicator.getId());
        trameinitDigit.setPlot(plot);
        trameinitDigit.setManagePlotStop(managePlotStop);
        trameinitDigit.setManagePlotStopOnPossession(managePlotStopOnPossession);
        trameinitDigit.setTeamPenaltiesDisplay(getTeamPenaltiesDisplay());
        trameinitDigit.setTeamFaultsDisplay(getTeamFaultDisplay());
        
        

        trameResult = CommunicationManager.INSTANCE.sendTrame(trameinitDigit);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème pour initialiser le match : " + trameinitDigit.toString());
            }
            return false;
        }
        // The board only switches to MODE_GAME after the init trame is acknowledged and changeMode
        // is true. A failed send leaves the display mode unchanged.
        if(changeMode){
        	ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
        }
        return true;
    }

    protected boolean isShowPenaltyDurationOnPlayerDigit() { return false; }

    public EnumDisplay getTeamPenaltiesDisplay() { return EnumDisplay.AFF_AUCUN_AFFICHAGE; }
    
    public EnumDisplay getTeamFaultDisplay() { return EnumDisplay.AFF_FAUTES_EQUIPE; }

    protected boolean setDataGame(int nbPeriod, boolean prolongation, EnumTypeTeam typeTeam) {
        return setDataGame(nbPeriod, prolongation, typeTeam, true);
    }

    protected boolean setDataGame(int nbPeriod, boolean prolongation, EnumTypeTeam typeTeam, boolean sendEvent) {

        final Trame0x58 trameSetDataGame = new Trame0x58();        
        // A prolongation overrides nbPeriod and sends getProlongationFormat(), which is 0x4F
        // unless a subclass overrides it.
        if (prolongation == true) {
        	trameSetDataGame.setNbPeriod(getProlongationFormat()); }
        else if (nbPeriod == -98){
            //période particulière -98 : envoyée au pupitre sous la valeur 32
        	trameSetDataGame.setNbPeriod((byte)32);
        }else {
        	// Narrowed to a byte, so values outside -128..127 wrap. For example, 300 is sent as
        	// 44.
        	trameSetDataGame.setNbPeriod((byte)nbPeriod);
        }
        if(typeTeam != null){
        	trameSetDataGame.setTeam(typeTeam.id);
        }else{
        	// With no team given, 3 is sent as the team value.
        	trameSetDataGame.setTeam((byte)3);
        }
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetDataGame);
        if(EnumTrame.ACK != trameResult.getTrameType()){
            if(Log.service.ACTIVATE){
            	Log.service.error("Problème pour setter les data du match : nbPeriod="+nbPeriod+" typeTeam="+typeTeam);
            }
            return false;
        }
        if(sendEvent) {
        	// The event carries the nbPeriod that was passed in, not the value sent. For example,
        	// -98 is sent as 32, but the event gets -98. It only fires after an ACK and when
        	// sendEvent is true.
        	firePeriodEvent(nbPeriod, prolongation);
        }
        return true;
    }

    public byte getProlongationFormat() { return 0x4F; }

    /**
     * Envoie un evenement relatif a la gestion de la période
     *
     * @param nbPeriod     période en cours
     * @param prolongation période en Prolongation
     */
    protected void firePeriodEvent(int nbPeriod, boolean prolongation) {
        fireEvent(getPeriodEvent(nbPeriod, prolongation));
    }

    private Event getPeriodEvent(int nbPeriod, boolean prolongation) {
        return new PeriodEvent(nbPeriod, prolongation, (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010001, 1));
    }

    @Override
    public int getPeriodHard() {
        return getDataGamePeriod();
    }

    private int getDataGamePeriod() {
        int ret = 0;
        final Trame0x59 trame0x59 = new Trame0x59();
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x59);
        if (trameResult instanceof Trame0x5A) {
            final Trame0x5A trame0x5A = (Trame0x5A) trameResult;
            // 0 is returned whenever the reply is not a Trame0x5A.
            ret = trame0x5A.getNbPeriod();
        }
        return ret;
    }

    @Override
    public boolean teamInitialisation(EnumTypeTeam typeTeam, TeamGame team) {
        team.setScore("0");
        team.setFaults(0);
        team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        team.resetTimeOutInPeriodMap();
        //--- First : data for players
        for (int i = 0; i < team.getPlayersGame().size(); i++) {
            team.getPlayersGame().get(i).setScore("0");
            team.getPlayersGame().get(i).setFaults(0);
            team.getPlayersGame().get(i).setCard(EnumCard.NONE);
        }
        //--- Second : data for team
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
        fireEventTimeOut(getNbTimeOutMax());
                
        //--- Send to the hard
        boolean ret = teamUpdate(typeTeam);
        if (ret) {
        	// The team model is looked up by the team's model id to get its display name for the
        	// hard and for the event.
        	TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
            // The result of the name send replaces the team update result, but the team and data
            // events fire either way.
            ret = teamInitNameForHard(typeTeam, teamModel.getDisplayName());
            fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team,teamModel)));
            ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
        } else {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème lors de l'Initialisation des données de l'équipe " + team.getIdTeamModel() + " coté " + typeTeam);
            }
            ret = false;
        }
        return ret;
    }

    private boolean teamUpdate(EnumTypeTeam typeTeam) {
    	TeamGame team = null;
    	// A null typeTeam leaves team null, so the method returns false without sending anything.
    	if(null != typeTeam){
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
    	}
        boolean ret = false;
        if (team != null) {
            int nbFault = -1;
            // -1 is passed when this sport does not send faults to the hard. The same applies to
            // penalties below.
            if (isSendTeamFaultToHard()) {
            	nbFault = getFaultBoardRepresentation(team);
            }
            int numberPenalties = -1;
            if (isSendPenaltiesToHard()) {
            	numberPenalties = getNumberPenaltiesSendToHard(typeTeam);
            }
            final int nbTimeOut = getTimeOutForHard(typeTeam);
            // The bonus flags are read from the session team for typeTeam.
            BonusFaultGame bonusFaultGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getBonusFaultGame();
            ret = teamUpdateHard(typeTeam, team.getScore(), nbFault, numberPenalties, nbTimeOut, ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() == typeTeam,  
            						// info de bonus
            						bonusFaultGame.isBonus1(),bonusFaultGame.isBonus2(),bonusFaultGame.isBonusFault());
        }
        return ret;
    }

	/**
	 * Returns the fault number to be displayed on the Clock 
	 * according to the limit fixed by the number of maximum faults to be displayed
	 * @param team The team
	 * @return The fault number to be displayed on the Clock
	 */
	protected int getFaultBoardRepresentation(TeamGame team){
		// The cap is read from the sport service held by the facade, so the subclass override
		// there applies. A negative cap means no limit. For example, a cap of 5 with 7 faults
		// shows 5.
		int nbMaxTeamFault = getSportServiceImpl().getMaxTeamFaultBySport();
		int nbFault = team.getFaults();
		if(nbMaxTeamFault >= 0){
			nbFault = Math.min(team.getFaults(),nbMaxTeamFault);
		}
		return nbFault;
	}
	
	/**
	 * Returns the time out to display on the board according to the type of team
	 * @param typeTeam The type of team
	 * @return the time out to display on the board
	 */
	protected int getTimeOutForHard(EnumTypeTeam typeTeam){
		return ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getNbTimeOut();
	}
	
	/**
	 * Returns the sport's service
	 * @return the sport's service
	 */
	private SportServiceImpl getSportServiceImpl(){
		// The facade's sport service must be a SportServiceImpl, or this cast throws
		// ClassCastException.
		return (((SportServiceImpl)ServiceFacade.INSTANCE.getSportService()));
	}
	
	/**
	 * Returns the max team faults to represent on the board
	 * @return The max team faults to represent on the board
	 */
	protected int getMaxTeamFaultBySport(){
		// -1 means no cap on the faults shown; sports with a board limit override this.
		return -1;
	}
	
	/**
	 * Updates the board component score, faults, bonus parameters for the given type of team
	 * @param typeTeam The type of team (right, left)
	 * @param score A string containing the new score associated to the team 
	 * @return (true or false) - true if the hard write is well done
	 */
	private boolean teamUpdateHard(EnumTypeTeam typeTeam, String score) {
		// Only the score is meaningful here. Faults, penalties and time-outs are sent as 0, and
		// every flag is false.
		return teamUpdateHard(typeTeam, score, 0, 0, 0, false, false, false, false);
	}
	
	/**
	 * Updates the board component score, faults, bonus parameters for the given type of team
	 * @param typeTeam The type of team (right, left)
	 * @param score A string containing the new score associated to the team 
	 * @param fault The fault number for the given type of team
	 * @param nbPenalties The number of penalties for the type of team
	 * @param nbTimeOut The number of available time out for the command Bar
	 * @param isCurrentTimeOut Whether a time out is in progress
	 * @param bonus1 The state of the board component "Bonus1"
	 * @param bonus2 The state of the board component "Bonus2"
	 * @param bonusFault The state of the board component "bonusFault"
	 * @return (true or false) - true if the hard write is well done
	 */
	protected boolean teamUpdateHard(EnumTypeTeam typeTeam, String score, int fault, int nbPenalties, int nbTimeOut, boolean isCurrentTimeOut, boolean bonus1, boolean bonus2, boolean bonusFault) {
		Trame0x48 trameSetTeam = new Trame0x48();
		trameSetTeam.setEquipe(typeTeam);
		trameSetTeam.setScore(score);
		trameSetTeam.setFautes(fault);
		trameSetTeam.setPenalites(nbPenalties);
		trameSetTeam.setNbTempsMorts(nbTimeOut);
		// The board field takes 1 for a time-out in progress and 0 otherwise.
		trameSetTeam.setTempsMortsenCours(isCurrentTimeOut?1:0);
		trameSetTeam.setBonus1(bonus1);
		trameSetTeam.setBonus2(bonus2);
		trameSetTeam.setPlotFault(bonusFault);

		// Each send overwrites trameResult, so read it right after the send it belongs to.
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetTeam);
		
		return EnumTrame.ACK == trameResult.getTrameType();
	}
	
	
	/**
	 * This method is used in order to check if the score player is present or not 
	 * @return boolean True if we have to display the point
	 */
	protected boolean isDisplayPoint(){
		return true;
	}
	
	/**
	 * This method is used in order to check if the fault  is present or not 
	 * @return boolean True if we have to display the fault
	 */
	protected boolean isDisplayFault(){
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean teamPlayerInitialisation(EnumTypeTeam typeTeam, TeamGame team) {
		// Player data goes to the board here only when the session comes from a reloaded game. The
		// players event is always requested.
		return teamPlayerInitialisation(typeTeam, team, true, ServiceFacade.INSTANCE.getSessionService().isFromReloadGame(), isDisplayPoint(), isDisplayFault());
	}
	
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean teamPlayerSetSelection(EnumTypeTeam typeTeam, TeamGame team) {
		// This pushes player data to the board without firing a players event.
		return teamPlayerInitialisation(typeTeam, team, false, true, isDisplayPoint(), isDisplayFault());
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean teamPlayerSetSelectionInitialisation(EnumTypeTeam typeTeam, TeamGame team, boolean displayPoint, boolean displayFault) {
		// Both the event and the board data are sent, with display flags chosen by the caller.
		return teamPlayerInitialisation(typeTeam, team, true, true, displayPoint, displayFault);
	}
	
	/**
	 * Sends to the Clock the informations about the player selection 
	 * @param typeTeam The type of the team which is to be initialized
	 * @param team The Team to initialize 
	 * @param sendPlayerEvent The fire event to allow the executants to update his component
	 * @param sendDataPlayerToHard The variable to allow the executants to update his component
	 * @return (true or false) true if the hard write is well done
	 */
	private boolean teamPlayerInitialisation(EnumTypeTeam typeTeam, TeamGame team, boolean sendPlayerEvent, boolean sendDataPlayerToHard, boolean displayPoint, boolean displayFault){
		boolean ret = true;
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
		TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
		List<PlayerEvent> playerEventList = new ArrayList<PlayerEvent>();
		
		// The display usage flags are left as they are while the board is blanked. Only the player
		// data below is still sent.
		if(!ServiceFacade.INSTANCE.getBoardService().isBlanckingBoard()){
			if (displayPoint && displayFault)		displaysSetUsed(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
			else if (!displayPoint && !displayFault)displaysSetNotUsedExclusive(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
			else if (!displayPoint)									{
									displaysSetNotUsedExclusive(EnumDisplay.AFF_SCORE_JOUEURS);
									displaysSetUsed(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
						 			}
			else 													{
									displaysSetNotUsedExclusive(EnumDisplay.AFF_FAUTES_JOUEURS);
									displaysSetUsed(EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);	
						 			}
		}
		
		// Each selected game player is matched to its model by id. Players with no matching model
		// are skipped silently. The inner loop stops at the first match, whether or not that
		// player is selected.
		for(PlayerGame playerGame: team.getPlayersGame()){
			for(PlayerModel playerModel : teamModel.getPlayers()){
				if(playerModel.getId()==playerGame.getIdPlayerModel()){
					if(playerGame.isSelected()){ // keep selected players only
						// The result accumulates with &=, so once one player's init fails, ret
						// stays false. After that, the check below skips the event for every later
						// player too, even ones whose init succeeded.
						ret &= playerInitForHard(typeTeam, playerGame.getShirtNumber(), playerModel.getName());
						if(sendDataPlayerToHard){
							// This update's result does not affect ret. Blink is forced off and
							// both point and fault are sent.
							playerUpdate(typeTeam, playerGame, true, true, false);//isBlink : false
						}
						if(ret == true){
							// When a column is not displayed, the event carries score "0" or fault
							// 0 instead of the player's values.
							String score = "0";
							if(displayPoint){
								score = playerGame.getScore();
							}
							int fault = 0;
							if(displayFault){
								fault = playerGame.getFaults();
							}
							playerEventList.add(new PlayerEvent(typeTeam, playerGame.getIdPlayerModel(), score, fault, 0, EnumCard.NONE));
						}else{
							if(Log.service.ACTIVATE){Log.service.error("Problème lors de l'Initialisation du joueur " + playerModel.getName() + " coté " + typeTeam);}
							ret = false;
						}
					}
					break;
				}
			}
		}
		
		// No event is fired when no selected player was initialised, or when the caller asked for
		// none.
		if(playerEventList.size() > 0 && sendPlayerEvent){
			fireEvent(new PlayersEvent(playerEventList, typeTeam));
		}
		
		return ret;
	}
	

	/**
	 * Sends to all the chronos the action defined by the enumeration EnumChronoAction, without firing an event.
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	public boolean chronoActionOn(EnumChronoAction action){
		return chronoActionOn(action, false);
	}

	/**
	 * Sends to the chronos the action defined by the enumeration EnumChronoAction to activate,
	 * desactivate, reset, start or stop the board's chronos.
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @param fireEvent {@code true} to fire an event, {@code false} otherwise
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoActionOn(EnumChronoAction action, boolean fireEvent){
		return chronoActionOn(true, action, fireEvent);
	}
	
	/**
	 * Sends to the chronos the action defined by the enumeration EnumChronoAction to activate,
	 * desactivate, reset, start or stop the board's chronos.
	 * @param withActionOnHard {@code true} to notify the hard
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @param fireEvent {@code true} to fire an event, {@code false} otherwise
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	private boolean chronoActionOn(boolean withActionOnHard, EnumChronoAction action, boolean fireEvent){
		boolean result = true;
		if(withActionOnHard){
			// A null name sends the action to all chronos in one message.
			result = chronoActionOn(null,action);
		}
			//work on a local copy of the chrono map
		Map<String,Chrono> myobjectListB = new HashMap<String,Chrono>(ServiceFacade.INSTANCE.getSessionService().getMapChrono()); 
		List<Integer> list = new ArrayList<>();
		for(Chrono chrono:myobjectListB.values()){
			// Null entries in the chrono map are skipped, so only existing chronos are refreshed.
			if(chrono != null){
				list.add(chrono.getIdChrono());
			}
		}
		// This refresh runs even when the board rejected the action. The returned result reflects
		// only the board write, not this refresh.
		updateChronoListFromHard(list, fireEvent);
		return result;
	}
	
	/**
	 * Sends to the chronos the action defined by the enumeration EnumChronoAction to activate,
	 * desactivate, reset, start or stop the board's chronos through its chrono ID.
	 * @param chronoName The name of the chrono to act on, {@code null} for all chronos
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	public boolean chronoActionOn(String chronoName, EnumChronoAction action){
		Trame0x36 trameAction = new Trame0x36();
		Chrono chrono = null;
		boolean result = false;
		// -1 is the value sent when chronoName is null, so the action applies to every chrono on
		// the board.
		byte dataChrono = -1; 
		if(chronoName!=null){
			chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
			if(chrono == null){
				if(Log.service.ACTIVATE){Log.service.warn("Aucun chrono trouvé au nom de  " + chronoName);}
				// An unknown name returns false without sending anything to the board.
				return false;
			}
			// The chrono id is narrowed to a byte, so only its low 8 bits reach the board. -1
			// (0xFF) is kept for the case where no name is given.
			dataChrono = (byte) chrono.getIdChrono();
		}	
		// Each listed action sends its own id. Any other action leaves the message's action unset
		// but is still sent. A null action throws NullPointerException here.
		switch(action) {
			case START :
				trameAction.setAction(EnumChronoAction.START.getId());
				break;
			case STOP :
				trameAction.setAction(EnumChronoAction.STOP.getId());
				break;
			case ACTIVATE:
				trameAction.setAction(EnumChronoAction.ACTIVATE.getId());
				break;
			case DESACTIVATE:
				trameAction.setAction(EnumChronoAction.DESACTIVATE.getId());
				break;
			case DELETE:
				trameAction.setAction(EnumChronoAction.DELETE.getId());
				break;
			case RESET:
				trameAction.setAction(EnumChronoAction.RESET.getId());
				break;
			default:
				break;
		}
		trameAction.setData(dataChrono);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameAction);

		// Local chrono state changes only after an ACK, and only for a named chrono. When the
		// action targeted all chronos, the caller refreshes them from the board instead.
		if (EnumTrame.ACK == trameResult.getTrameType()) {
			switch(action) {
				case START :
					if(chrono!=null){
						chrono.setStarted(true);
					}
					break;
				case STOP :
					if(chrono!=null){
						chrono.setStarted(false);
					}
					break;
				case ACTIVATE:
					if(chrono!=null){
						chrono.setActive(EnumChronoActive.ACTIVATE);
					}
					break;
				case DESACTIVATE:
					if(chrono!=null){
						chrono.setActive(EnumChronoActive.DESACTIVATE);
					}
					break;
				case RESET:
					if(chrono!=null){
						chrono.setValue(chrono.getInitialValue());
					}
				default:
					break;
			}
			result = true;
		}else{
			if(Log.service.ACTIVATE){
				Log.service.warn("Aucun chrono trouvé coté métier avec l'ID " +dataChrono );
			}
		}
		return result;
	}
	
	
	/**
	 * Sends to the Clock the fault update for the given player
	 * @param typeTeam  The type of the team which is to be modified on the Clock
	 * @param idPlayer The player's ID's model to update on the Clock
	 */
	protected void playerUpdateFault(EnumTypeTeam typeTeam, int idPlayer) {
		PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		if(playerGame != null){
			// Only the fault is sent; the point field gets 0xFF. The player's current blink state
			// is kept.
			playerUpdate(typeTeam, playerGame, false, true, playerGame.isBlink());
		}
	}
	
	/**
	 * Sends to the Clock the point update for the given player
	 * @param typeTeam  The type of the team which is to be modified on the Clock
	 * @param idPlayer The player's ID's model to update on the Clock
	 */
	protected void playerUpdatePoint(EnumTypeTeam typeTeam, int idPlayer) {
		PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		if(playerGame != null){
			// Only the point is sent; the fault field gets 0xFF unless the card path applies.
			playerUpdate(typeTeam, playerGame, true, false, playerGame.isBlink());
		}
	}
	
	/**
	 * Sends to the Clock the point and fault update for the given player
	 * @param typeTeam  The type of the team which is to be modified on the Clock
	 * @param idPlayer The player's ID's model to update on the Clock
	 */
	protected void playerUpdatePointAndFault(EnumTypeTeam typeTeam, int idPlayer) {
		PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		if(playerGame != null){
			playerUpdate(typeTeam, playerGame, true, true, playerGame.isBlink());
		}
	}
	
	/**
	 * Sends to the Clock the player's informations
	 * @param typeTeam  The type of the team 
	 * @param playerGame The player to update on the Clock
	 * @param updatePoint The boolean used to allow the point to be updated
	 * @param updateFault The boolean used to allow the fault to be updated
	 * @param isBlink allows the field to blink
	 * @return (true or false) - true if the hard write is well done
	 */
	private boolean playerUpdate(EnumTypeTeam typeTeam, PlayerGame playerGame, boolean updatePoint, boolean updateFault, boolean isBlink) {
		boolean ret = false;
		if (playerGame != null) {
			Trame0x4C trameSetPlayer = new Trame0x4C();
			trameSetPlayer.setTeam(typeTeam);
			trameSetPlayer.setShirtNumber(playerGame.getShirtNumber());
			if(updatePoint){
				// The score string must parse as an integer. A non-numeric score throws
				// NumberFormatException and nothing is sent.
				trameSetPlayer.setPoint(Integer.parseInt(playerGame.getScore()));
			}else{
				// 0xFF is sent in place of a point value whenever the point is not being updated.
				trameSetPlayer.setPoint(0xFF);
			}
			// Fault field rules. When player faults go to the board, the field carries the fault
			// count or 0xFF, and the blink flag is set. Otherwise, a fault update sends the card's
			// fault value or 0, and no update sends 0xFF. Blink is only set in the first case.
			if(isSendPlayerFaultToHard()){
				if(updateFault){
					trameSetPlayer.setFault(playerGame.getFaults());
				}else{
					trameSetPlayer.setFault(0xFF);
				}
				trameSetPlayer.setBlink(isBlink);
			}else if(updateFault){
				if(isSendCardToHard()){
					trameSetPlayer.setFault(playerGame.getCard().getValueInFault());
				}else{
					trameSetPlayer.setFault(0);
				}
			}else{
				trameSetPlayer.setFault(0xFF);
			}
			// The player is always sent as in the field.
			trameSetPlayer.setInField(true);
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetPlayer);
			if (EnumTrame.ACK != trameResult.getTrameType()) {
				ret = false;
				if(Log.service.ACTIVATE){Log.service.error("Impossible de mettre à jour le joueur " + playerGame.getShirtNumber() + " de l'équipe " + typeTeam + " au tableau");}
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * It displays the team name and the associated textual message  
	 * @param  typeTeam The type of team which is to be modified
	 * @param  nameTeam The team name to display
	 * @return  (true or false) - true if the hard returns a message ACK
	 */
	@Override
	public boolean teamInitNameForHard(EnumTypeTeam typeTeam, String nameTeam) {
		boolean ret = true;
		Trame0x54 trameInitTeam = new Trame0x54();
		trameInitTeam.setTypeTeam(typeTeam);
		trameInitTeam.setName(nameTeam);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameInitTeam);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if(Log.service.ACTIVATE){Log.service.error("Impossible d'initialisation le nom de l'équipe " + typeTeam + " avec ["+nameTeam+"] au tableau");}
			ret = false;
		}
		return ret;
	}
	
	
	/**
	 * Deinitialisation of the component mapped to the associated player number
	 * @param  typeTeam The type of team 
	 * @param  number The player's number
	 * @return  (true or false) - true if the hard write is well done
	 */
	@Override
	public boolean playerDeInitForHard(EnumTypeTeam typeTeam, String number) {
		boolean ret = true;
		Trame0x5D trameDeInitPlayer = new Trame0x5D();
		trameDeInitPlayer.setTypeTeam(typeTeam);
		trameDeInitPlayer.setPlayerNumber(number);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameDeInitPlayer);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			ret = false;
			if(Log.service.ACTIVATE){Log.service.error("Impossible de ré-initialiser le joueur " + number + " de l'équipe " + typeTeam +" au tableau");}
		}		
		return ret;
	}

	/**
	 * Initialization of the component mapped to the number associated to the player identified by the character's name
	 * @param typeTeam The type of team which is to be modified
	 * @param number The number associated to the player
	 * @param namePlayer The player's name
	 * @return  (true or false) - true if the hard write is well done
	 */
	@Override
	public boolean playerInitForHard(EnumTypeTeam typeTeam, String number, String namePlayer) {
		boolean ret = true;
		Trame0x5B trameInitPlayer = new Trame0x5B();
		trameInitPlayer.setTypeTeam(typeTeam);
		trameInitPlayer.setNumber(number);
		trameInitPlayer.setName(namePlayer);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameInitPlayer);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			ret = false;
			if(Log.service.ACTIVATE){Log.service.error("Impossible de initialiser le joueur " + number + " avec le nom [" + namePlayer + "] dans l'équipe " + typeTeam + " au tableau");}
		}		
		return ret;
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono 
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName){
		// Delay 0: the maintain chrono starts at the main chrono's time 0.
		return chronoAddMaintainTime(chronoName, 0, DEFAULT_MAINTAIN_DURATION, null);
	}
	
	/**
	 * Creates a chrono set to a maintain time with a list of {@code EventChrono}.
	 * @param chronoName The name of the main chrono 
	 * @param lstEventChrono A list of {@code EventChrono}
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, List<EventChrono> lstEventChrono){
		return chronoAddMaintainTime(chronoName, 0, DEFAULT_MAINTAIN_DURATION, lstEventChrono);
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono
	 * @param eventChrono The event chrono to add
	 * @param durationOfMaintainTime The duration of the maintain time in milliseconds
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, EventChrono eventChrono, long durationOfMaintainTime){
		// A null event gives a null list, so no extra events are added to the maintain chrono.
		List<EventChrono> lst = null;
		if(eventChrono != null) {
			lst = new ArrayList<EventChrono>();
			lst.add(eventChrono);
		}
		return chronoAddMaintainTime(chronoName, 0, durationOfMaintainTime, lst);
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono 
	 * @param timeToDelay The delay in milliseconds before the 1st maintain time to occur
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, long timeToDelay){
		return chronoAddMaintainTime(chronoName, timeToDelay, DEFAULT_MAINTAIN_DURATION, null);
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono 
	 * @param timeToDelay The delay in milliseconds before the 1st maintain time to occur
	 * @param durationOfMaintainTime The duration of the maintain time in milliseconds
	 * @param listEventOnChrono A list of {@code EventChrono} to be added on the maintain time chrono only.
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, long timeToDelay, long durationOfMaintainTime, List<EventChrono> listEventOnChrono){
		// The maintain chrono takes the main name plus "M", so main chrono "A" gets maintain
		// chrono "AM". Its value is the duration in ms, counted down in seconds format.
		Chrono watchMaintain = new Chrono(chronoName + "M");
		if(Log.service.ACTIVATE){Log.service.debug("Création d'un temps de maintien de " + durationOfMaintainTime + "ms [" + watchMaintain.getChronoName() + "] sur le chrono " + chronoName);}
		watchMaintain.setPhaseChrono(EnumChronoPhase.INDEPENDANT);				
		watchMaintain.setMode(EnumChronoMode.COUNTDOWN);
		watchMaintain.setActive(EnumChronoActive.ACTIVATE);
		watchMaintain.setFormat(EnumChronoFormat.SECOND);
		watchMaintain.setValue(durationOfMaintainTime); // in ms
		watchMaintain.setStarted(false);
		watchMaintain.setChronoTypeButton(EnumChronoTypeButton.NEITHER_START_NOR_STOP);
		// The two events chain the chronos. The maintain chrono stops itself at 0, since it counts
		// down. The main chrono starts the maintain chrono timeToDelay ms after its own event
		// time. Both events are added only if the board accepted the new chrono.
		if(chronoInitialisation(watchMaintain)){
			chronoAddEvent(watchMaintain.getChronoName(), new EventChronoActionChrono(0, EnumChronoAction.STOP, watchMaintain.getIdChrono()));
			chronoAddEvent(chronoName, new EventChronoActionChrono(timeToDelay, EnumChronoAction.START, watchMaintain.getIdChrono()));
			//Add Events
			if(listEventOnChrono != null && !listEventOnChrono.isEmpty()) {
				for(EventChrono event:listEventOnChrono){
					chronoAddEvent(watchMaintain.getChronoName(), event);
				}
			}
			// This records the maintain chrono name against its main chrono name. It happens only
			// after a successful initialisation.
			ServiceFacade.INSTANCE.getSessionService().getMapChronoMaintain().put(watchMaintain.getChronoName(), chronoName);
			if(Log.service.ACTIVATE){Log.service.debug("Fin de l'intialisation du chrono " + watchMaintain.getChronoName());}
		}else{
			if(Log.service.ACTIVATE){Log.service.error("Impossible de faire l'intialisation du chrono " + watchMaintain.getChronoName());}
		}
		// This always returns true, even when the maintain chrono could not be initialised and no
		// events were added.
		return true;
	}

	/**
	 * Sends an action on a board signal and fires a klaxon event for klaxon signals.
	 * @param action The action to perform on the signal
	 * @param signal The signal to act on
	 * @param duration The duration of the action
	 * @param mode The activation mode of the signal
	 * @return {@code true} if the hard returns a message ACK, {@code false} otherwise.
	 */
	public boolean setActionSignal(EnumSignalAction action, EnumSignalType signal,  long duration, EnumSignalActivationMode mode) {
		boolean ret = false;
		Trame0x37 trameAction = new Trame0x37();
		trameAction.setAction(action);
		trameAction.setDuration(duration);
		trameAction.setMode(mode);
		trameAction.setSignal(signal);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameAction);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if(Log.service.ACTIVATE){Log.service.error("Action impossible sur signal " + signal + "; " + "\naction : "+action+"; " + "\nsignal : "+signal+"; " + "\nduration : "+duration+"; " + "\nmode : "+mode);}
		}else{
			if(Log.service.ACTIVATE){Log.service.info("Action OK sur signal " + signal + "; " + "\naction : "+action+"; " + "\nsignal : "+signal+"; " + "\nduration : "+duration+"; " + "\nmode : "+mode);}
			ret = true;
		}
		// The klaxon event is fired whether or not the board acknowledged the action, so listeners
		// see the request, not the outcome.
		if(signal.equals(EnumSignalType.KLAXON) || signal.equals(EnumSignalType.KLAXON_POSSESSION) ){
			fireEvent(new KlaxonEvent(action, signal, duration, mode));
		}
		return ret;
	}

    /**
     * Returns the event id assigned by the device when it acknowledges. Returns -1 when the chrono
     * name is unknown, when the event is refused before sending, or when the device answers with
     * anything but the acknowledgement. Returns -2 only for an emulated NACK. The event is
     * recorded in the chrono only after an acknowledgement.
     */
    public int chronoAddEvent(String chronoName, EventChrono eventChrono) {
        int idEvent = -1;
        boolean isKlaxonEvent = false;
        boolean restrictionAction = false;

        // An unknown chrono name sends nothing and returns -1.
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
        if (chrono != null) {
            Trame0x3C trameAddEvent = new Trame0x3C();

            trameAddEvent.setEvent(eventChrono.getEventType());
            trameAddEvent.setNumChrono(chrono.getIdChrono());
            trameAddEvent.setChronoEventTime(eventChrono.getTimeEvent()); // int in ms

            // Four slots whose meaning depends on the event type. Slots a case does not fill stay
            // 0, so SET_PHASE and CLEAR_AFF_CHRONO send only slot 0.
            int[] data = new int[4];

            switch (eventChrono.getEventType()) {
                case ACTION_CHRONO:
                    // un événement sans chrono cible n'accepte que START ou STOP
                    EventChronoActionChrono actionChrono = (EventChronoActionChrono) eventChrono;
                    if (actionChrono.getIdChrono() == -1 && !actionChrono.getAction().equals(EnumChronoAction.START)
                            && !actionChrono.getAction().equals(EnumChronoAction.STOP)) {
                        restrictionAction = true;
                        // Leaving the switch with restrictionAction set means no frame is sent.
                        // The refusal is only logged, and the caller gets -1.
                        break;
                    } else {
                        data[0] = ((EventChronoActionChrono) eventChrono).getAction().getId();
                        data[1] = ((EventChronoActionChrono) eventChrono).getIdChrono();
                        data[2] = ((EventChronoActionChrono) eventChrono).getDelayInSecond();
                        break;
                    }

                case SIGNAL:
                    data[0] = ((EventChronoSignal) eventChrono).getAction().getId();
                    data[1] = ((EventChronoSignal) eventChrono).getType().getId();
                    // The duration is narrowed to an int before it goes into the frame.
                    data[2] = (int) ((EventChronoSignal) eventChrono).getDurationInSecond();
                    data[3] = ((EventChronoSignal) eventChrono).getActivationMode().getId();

                    // Klaxon events are also listed in lstIdKlaxonEventChrono, but only once the
                    // device has acknowledged them.
                    if (((EventChronoSignal) eventChrono).getType() == EnumSignalType.KLAXON
                            || ((EventChronoSignal) eventChrono).getType() == EnumSignalType.KLAXON_POSSESSION) {
                        isKlaxonEvent = true;
                    }
                    break;

                case SET_PHASE:
                    data[0] = ((EventChronoSetPhase) eventChrono).getPhase().getId();
                    break;

                case SET_AFF_CHRONO:
                    data[0] = ((EventChronoChangeDisplay) eventChrono).getIdChrono();
                    if (((EventChronoChangeDisplay) eventChrono).getDisplay() == null) {
                        // -1 in slot 1 encodes "no display" when the event carries none.
                        data[1] = -1;
                    } else {
                        data[1] = ((EventChronoChangeDisplay) eventChrono).getDisplay().getId();
                    }
                    data[2] = ((EventChronoChangeDisplay) eventChrono).getBlink().getByte();
                    data[3] = ((EventChronoChangeDisplay) eventChrono).getDelayInSecond();
                    break;

                case CHANGE_TYPE_CHRONO:
                    data[0] = ((EventChronoChangeType) eventChrono).getIdChrono();
                    data[1] = ((EventChronoChangeType) eventChrono).getEnumChronoType().getId();
                    data[2] = ((EventChronoChangeType) eventChrono).getDelayInSecond();
                    break;
                case CLEAR_AFF_CHRONO:
                    data[0] = ((EventChronoClearDisplay) eventChrono).getDisplay().getId();
                    break;
                default:
                    break;
            }

            if (restrictionAction) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Ajout INTERDIT au chrono " + chronoName + " de cet évènement. \n"
                            + eventChrono);

                }
            } else {
                trameAddEvent.setData(data);
                // Every send overwrites the shared trameResult field, so the reply must be read
                // right after its own send and before any other send on this service.
                trameResult = CommunicationManager.INSTANCE.sendTrame(trameAddEvent);
                // Any reply type other than ADD_EVENEMENT_CHRONO_ACK counts as a failure,
                // including a plain ACK.
                if (EnumTrame.ADD_EVENEMENT_CHRONO_ACK != trameResult.getTrameType()) {
                    if (Log.service.ACTIVATE) {
                        Log.service.error("Ajout IMPOSSIBLE au chrono " + chronoName + " {dernière valeur connue:" + chrono.getValue()
                                + "ms} de l'évènement " + eventChrono.toDetailString() + "\n" + logInfoChrono(chronoName));

                    }
                    // un NACK émulé est signalé par -2
                    if (EnumTrame.NACK == trameResult.getTrameType() && ((Trame0xFE) trameResult).isEmulated()) {
                        idEvent = -2;
                    }
                } else {
                    // The acknowledgement reply is read as a Trame0x3D to obtain the device-side
                    // event number.
                    eventChrono.setIdEvent(((Trame0x3D) trameResult).getNumEvent());
                    idEvent = eventChrono.getIdEvent();
                    chrono.gethEventChrono().put(idEvent, eventChrono);
                    if (isKlaxonEvent) {
                        chrono.getLstIdKlaxonEventChrono().add(idEvent);
                    }
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Ajout au chrono " + chronoName + " de l'évènement (" + eventChrono.getIdEvent() + ") "
                                + eventChrono.toDetailString() + "\n" + logInfoChrono(chronoName));
                    }
                }
            }
        }

        return idEvent;
    }

    private void endOfMaintainTime(String chronoOfMaintainTime) {
    }

    @Override
    public boolean updateNumberTimeOut(EnumTypeTeam typeTeam, int numberTimeOut) {
        boolean ret = false;
        TeamGame team = null;
        if (null != typeTeam) {
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        }
        if (team != null) {
            team.setNbTimeOut(numberTimeOut, ServiceFacade.INSTANCE.getSessionService().getPeriod());
            ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
            ret = teamUpdate(typeTeam);
            fireEventTimeOut(getNbTimeOutMax());
        }
        return ret;
    }

    /**
     * Fire a {@link TimeOutEvent}.
     *
     * @param nbTimeOutMax Maximum number of timeout.
     */
    protected void fireEventTimeOut(int nbTimeOutMax) {
        // Both HOME and GUEST teams must exist in the session, since their timeout counts are read
        // without a null check.
        fireEvent(new TimeOutEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
                                   ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
                                   ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
                                   nbTimeOutMax));
    }

    /*
     * Convert internal Chrono to external ChronoDTO.
     */
    public ChronoDTO converteChrono(Chrono chrono) {
        if (chrono != null) {
            // A null chrono gives a null DTO.
            return new ChronoDTO(chrono.getRefTime(), chrono.getValue(), chrono.isStarted());
        }
        return null;
    }

    @Override
    public void reloadGame() {
        // Temporary players are removed before startNewGame, so the new game starts without them.
        removeTempsPlayersForCurrentTeams();
        startNewGame();
    }

    private void removeTempsPlayersForCurrentTeams() {
        removeTempsPlayersForThisTeam(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
        removeTempsPlayersForThisTeam(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
    }

    private void removeTempsPlayersForThisTeam(TeamGame teamGame) {
        // Removal goes through the iterator because removing from the list during a for-each over
        // it throws ConcurrentModificationException.
        Iterator<PlayerGame> it = teamGame.getPlayersGame().iterator();
        while (it.hasNext()) {
            if (it.next().isPlayerTemps()) {
                it.remove();
            }
        }
    }

    @Override
    public void quitGame(boolean keepSaveGame) {
        // When the save is not kept, every chrono's events are removed before the end-of-game
        // state is set.
        if (!keepSaveGame) {
            for (Map.Entry<String, Chrono> chronoEntry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
                chronoRemoveAllEvents(chronoEntry.getValue().getChronoName());
            }
        }
        endOfGame(keepSaveGame);

        // These steps run after endOfGame, so the final state is NO_MATCH. Listeners still
        // received END_OF_MATCH or QUIT_MATCH through the event fired in endOfGame.
        buttonConfig(EnumConfigButton.NOTHING);

        ServiceFacade.INSTANCE.getSessionService().setTeamWin(null);
        ServiceFacade.INSTANCE.getSessionService().setBeeperButton(true);
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.NO_MATCH);

        //RaZ historique des actions
        GameHistory.INSTANCE.initAction();
    }

    @Override
    public int getPeriod() {
        return ServiceFacade.INSTANCE.getSessionService().getPeriod();
    }

    /**
     * Send an EndOfGame Event. Called by subclasses classes.
     */
    protected void endOfGame() {
        endOfGame(true);
    }

    /**
     * Send an EndOfGame Event. Call internally by this class.
     */
    private void endOfGame(boolean keepSaveGame) {
        // keepSaveGame true gives END_OF_MATCH and false gives QUIT_MATCH. isEndOfGame treats both
        // as ended.
        EnumMatchState state = EnumMatchState.END_OF_MATCH;
        if (!keepSaveGame) {
            state = EnumMatchState.QUIT_MATCH;
        }
        ServiceFacade.INSTANCE.getSessionService().setMatchState(state);
        fireEvent(new StateOfGameEvent(state));

        setLayoutRevert(false);
    }

    /**
     * Return true if the end of game has been send.
     *
     * @return true if the end of game has been send.
     */
    protected boolean isEndOfGame() {
        // After quitGame the state is NO_MATCH, so this returns false even though the game has
        // ended.
        return ServiceFacade.INSTANCE.getSessionService().getMatchState() == EnumMatchState.END_OF_MATCH
                || ServiceFacade.INSTANCE.getSessionService().getMatchState() == EnumMatchState.QUIT_MATCH;
    }

    /**
     * Return true if the game is started.
     *
     * @return true if the game is started.
     */
    protected boolean isGameIsStarted() {
        return ServiceFacade.INSTANCE.getSessionService().getMatchState() == EnumMatchState.MATCH_RUNNING;
    }

    /**
     * Set a flag in order to indicate that the game is started.
     */
    protected void setGameIsStarted() {
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
        fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
    }

    @Override
    public void eventServiceReceived(EventService eventService) {
        super.eventServiceReceived(eventService);
        // gestion des évéments particuliers
        if (this == ServiceFacade.INSTANCE.getSportService()) {
            if (eventService instanceof ConfigEventService) {
                // Exceptions raised while scanning parameters, or inside configurationChanged, are
                // logged and swallowed here, so they never reach the event dispatcher.
                try {
                    boolean gameIsStarted = isGameIsStarted();
                    ConfigEventService event = (ConfigEventService) eventService;
                    String list = extractParamForLog(event, gameIsStarted, event.getValuesChangedNow());
                    // configurationChanged runs only when at least one retained parameter changed.
                    // While a match runs, changes limited to parameters not modifiable in match do
                    // not trigger it.
                    if (!list.isEmpty()) {
                        if (Log.service.ACTIVATE) {
                            Log.service.debug("Un ou plusieurs paramatères modifiables en match ont été modifié : \n" + list);
                        }
                        // S'il y a au moins un paramètre modifié on appelle la méthode configurationChanged
                        configurationChanged(event, gameIsStarted);
                    }
                } catch (Exception e) {
                    if (Log.service.ACTIVATE) {
                        Log.service.error("Erreur lors du balayage des params modifiés.", e);
                    }
                }
            } else if (eventService instanceof PupitreModeEventService) {
                manageReadyToStartGame(((PupitreModeEventService) eventService).getOldState(),
                        ((PupitreModeEventService) eventService).getNewState());
            }
        }
    }

    private String extractParamForLog(ConfigEventService event, boolean gameIsStarted, Map<Integer, Object> map) {
        // The keys are copied into a list so each changed parameter can be logged with its new
        // value from the same map.
        return extractParamForLog(event, gameIsStarted, new ArrayList<Integer>(map.keySet()), map);
    }

    /**
     * Parcourt tous les paramètres de la liste {@code listToCheck}, et vérifie si leur valeur à changer. Si tel est le cas et
     * conditionné par le paramètre {@code gameIsStarted} alors ils sont ajouté à une liste en vue d'un affichage dans les logs.
     * Cette méhode est accessible par les classes dérivées ; les nouvelles valeurs ne sont pas affichées.
     *
     * @param event l'événement de changement de configuration
     * @param gameIsStarted vrai si le match a commencé
     * @param listToCheck liste des clefs de paramètres à vérifier
     * @return le message à ajouter aux logs dans le cas où des paramètres ont changés.
     */
    protected String extractParamForLog(ConfigEventService event, boolean gameIsStarted, List<Integer> listToCheck) {
        // A null map makes each log line end with an empty value after " : ".
        return extractParamForLog(event, gameIsStarted, listToCheck, null);
    }


    /**
     * Parcourt tous les paramètres de la liste {@code listToCheck}, et vérifie si leur valeur à changer. Si tel est le cas et
     * conditionné par le paramètre {@code gameIsStarted} alors ils sont ajouté à une liste en vue d'un affichage dans les logs.
     *
     * @param event l'événement de changement de configuration
     * @param gameIsStarted vrai si le match a commencé
     * @param listToCheck liste des clefs de paramètres à vérifier
     * @param map Liste des clefs avec la nouvelle valeur, ou null
     * @return le message à ajouter aux logs dans le cas où des paramètres ont changés.
     */
    private String extractParamForLog(ConfigEventService event, boolean gameIsStarted, List<Integer> listToCheck,
                                      Map<Integer, Object> map) {
        String list = "";
        for (int it : listToCheck) {
            ParameterDTO param = ServiceFacade.INSTANCE.getSessionService().getParametersSport().getParameter(it);
            // Ids with no ParameterDTO in the sport parameters are skipped.
            if (param != null) {
                // si le match a démarré, seuls les paramètres modifiables en match sont retenus
                if (!gameIsStarted || param.isModifiableStartGame()) {
                    if (event.isParameterChanged(it)) {
                        // Each retained parameter adds one line of the form "name : value".
                        list += ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(it) + " : "
                                + (map != null ? map.get(it) : "") + "\n";
                    }
                }
            }
        }
        return list;
    }

    /**
     * The board is sent the score first. For AFF_SCORE_EQUIPE the session team scores are then
     * updated, whatever the board replied.
     */
    protected void scoreUpdateHard(ScoreOnBoard scoreOnBoard, EnumTypeScore enumTypeScore, int orderScore) {
        scoreUpdateHard(scoreOnBoard.getScoreHome(), scoreOnBoard.getScoreGuest(), scoreOnBoard.getTypeDisplay(), enumTypeScore, orderScore);

        if (scoreOnBoard != null && EnumDisplay.AFF_SCORE_EQUIPE.equals(scoreOnBoard.getTypeDisplay())) {
            updateTeamScore(scoreOnBoard.getScoreHome(), scoreOnBoard.getScoreGuest());
        }
    }

    private void scoreUpdateHard(String scoreHome, String scoreGuest, EnumDisplay typeDisplay, EnumTypeScore enumTypeScore,
                                 int orderScore) {
        Trame0x51 trameSetScore = new Trame0x51();
        trameSetScore.setScoreHome(scoreHome);
        trameSetScore.setScoreGuest(scoreGuest);
        trameSetScore.setTypeDisplay(typeDisplay);
        trameSetScore.setEnumTypeScore(enumTypeScore);
        trameSetScore.setOrderScore(orderScore);

        trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetScore);
        // The display map is updated only on a plain ACK reply.
        if (trameResult.getTrameType().equals(EnumTrame.ACK)) {
            updateDisplayMap(typeDisplay, null, false);
        }
    }

    /**
     * A SCORE request is served by two team-data requests, HOME then GUEST. A side with no
     * team-data reply keeps "". Any other score type uses one score request, and returns null if
     * the reply is not a Trame0x53.
     */
    private ScoreOnBoard getScoreHard(EnumTypeScore enumTypeScore, int orderScore) {
        ScoreOnBoard scoreOnBoard = null;

        // Dans le cas ou l'on demande un score autre que celui des équipes
        if (!EnumTypeScore.SCORE.equals(enumTypeScore)) {
            Trame0x52 trameGetScore = new Trame0x52();
            trameGetScore.setEnumTypeScore(enumTypeScore);
            trameGetScore.setOrderScore(orderScore);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetScore);
            if (trameResult instanceof Trame0x53) {
                Trame0x53 trame0x53 = (Trame0x53) trameResult;
                scoreOnBoard = new ScoreOnBoard(trame0x53.getScoreHome(), trame0x53.getScoreGuest(), trame0x53.getTypeDisplay());
            }
        } else { // on demande les scores des équipe

            String scoreHome = "";
            String scoreGuest = "";

            Trame0x4A trameGetDataTeam = new Trame0x4A();

            trameGetDataTeam.setTeam(EnumTypeTeam.HOME);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

            if (trameResult instanceof Trame0x4B) {
                Trame0x4B trame0x4B = (Trame0x4B) trameResult;
                scoreHome = trame0x4B.getScore();
            }

            // A new frame is built for the guest request instead of resending the home one.
            trameGetDataTeam = new Trame0x4A();
            trameGetDataTeam.setTeam(EnumTypeTeam.GUEST);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

            if (trameResult instanceof Trame0x4B) {
                Trame0x4B trame0x4B = (Trame0x4B) trameResult;
                scoreGuest = trame0x4B.getScore();
            }

            scoreOnBoard = new ScoreOnBoard(scoreHome, scoreGuest, EnumDisplay.AFF_SCORE_EQUIPE);

        }
        return scoreOnBoard;
    }

    public int getFaultHard(EnumTypeTeam enumTypeTeam) {
        Trame0x4A trameGetDataTeam = new Trame0x4A();

        trameGetDataTeam.setTeam(enumTypeTeam);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

        // 0 is returned when no team-data reply arrives, the same value as a team with no faults.
        int faultFromTeam = 0;

        if (trameResult instanceof Trame0x4B) {
            Trame0x4B trame0x4B = (Trame0x4B) trameResult;
            faultFromTeam = trame0x4B.getFautes();
        }
        return faultFromTeam;
    }

    public List<Boolean> getBonusHard(EnumTypeTeam enumTypeTeam) {
        Trame0x4A trameGetDataTeam = new Trame0x4A();

        trameGetDataTeam.setTeam(enumTypeTeam);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataTeam);

        // Empty when no team-data reply arrives. Otherwise it holds two entries: bonus1, then
        // bonus2.
        List<Boolean> listBonus = new ArrayList<>();

        if (trameResult instanceof Trame0x4B) {
            Trame0x4B trame0x4B = (Trame0x4B) trameResult;
            listBonus.add(trame0x4B.isBonus1());
            listBonus.add(trame0x4B.isBonus2());
        }
        return listBonus;
    }

    public PlayerGame getDataPlayerHard(EnumTypeTeam enumTypeTeam, int idPlayer, String shirtPlayer) {
        Trame0x4E trameGetDataPlayer = new Trame0x4E();
        trameGetDataPlayer.setShirtNumber(shirtPlayer);
        trameGetDataPlayer.setTeam(enumTypeTeam);

        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetDataPlayer);

        // Null when the device sends no player-data reply. idPlayer is not sent; it is only copied
        // into the result.
        PlayerGame playerGame = null;

        if (trameResult instanceof Trame0x50) {
            Trame0x50 trame0x50 = (Trame0x50) trameResult;
            playerGame = new PlayerGame(idPlayer, shirtPlayer);
            playerGame.setFaults(trame0x50.getFautes());
            playerGame.setScore(trame0x50.getScore());
            playerGame.setBlink(trame0x50.isBlink());
        }

        return playerGame;
    }

    /**
     * Update team scores.
     *
     * @param scoreHome The home score to update.
     * @param scoreGuest The guest score to update.
     */
    protected void updateTeamScore(String scoreHome, String scoreGuest) {
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setScore(scoreHome);
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setScore(scoreGuest);
        updateTeams();
    }

    /**
     * Le service global indique qu'il y a une mise à jour à prendre en compte pour l'équipe.
     *
     * @param typeTeam              Le type d'équipe.
     */
    void updateTeamFromGlobal(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
        updateTeam(typeTeam, oldTeamBeforeChange);
    }

    /**
     * Gère la mise à jour d'une équipe et notifie le service global en cas de succès.
     *
     * @param typeTeam              Le type d'équipe.
     */
    protected boolean updateTeam(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
        // The global service is notified only when teamUpdate succeeds.
        boolean ret = teamUpdate(typeTeam);
        if (ret) {
            ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
        }
        return ret;
    }

    protected boolean updateTeam(EnumTypeTeam typeTeam) {
        return updateTeam(typeTeam, null);
    }

    /**
     * Update the hard scores, team scores and display the new score.
     *
     * @param typeTeam The type of team (Host or Guest)
     * @param scoreHome The home score.
     * @param scoreGuest The quest score.
     * @param display The display for scores.
     * @return true if the update is in success.
     */
    protected boolean updateScores(EnumTypeTeam typeTeam, String scoreHome, String scoreGuest, EnumDisplay display) {
        // Uses POINT as the score type.
        return updateScores(typeTeam, scoreHome, scoreGuest, display, EnumTypeScore.POINT);
    }

	/**
	 * The board is written first with score order 0, then the team's data event is fired. The
	 * result is always true, whatever scoreUpdateHard does.
	 */
	protected boolean updateScores(EnumTypeTeam typeTeam, String scoreHome, String scoreGuest, EnumDisplay display, EnumTypeScore enumTypeScore) {
		// Envoi la commande au panneau de score (panneau complet)
		scoreUpdateHard(scoreHome, scoreGuest, display, enumTypeScore, 0);
		// Indique qu'une valeur a changé pour cette équipe
		ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
		return true;
	}

	/**
	 * Mise à jour des données des équipes ainsi que le panneau de score
	 */
	protected void updateTeams() {
		// Mise à jour des données techniques
		this.updateTeam(EnumTypeTeam.HOME);
		// HOME is always updated before GUEST.
		this.updateTeam(EnumTypeTeam.GUEST);
	}

	/**
	 * Après configuration paramétrage effectué
	 *
	 * @param configEventService object d'évenement issue d'une modification de configuration
	 * @param statusDisplay      Etat transmis à configChanged
	 */
	private void configurationChanged(ConfigEventService configEventService, boolean statusDisplay) {
		// Récupération de la liste des paramètres
		List<Integer> listParamsChanged = configEventService.getListCopyOfIdParamsChanged();

		GroupParameterDTO grpParams = ServiceFacade.INSTANCE.getSessionService().getParametersSport().getGroupParameterDTO();
		// -----------------------------------
		// Nous avons un groupe complet qui a été modifié.
		// -----------------------------------
		List<Integer> listOfParamInAGroup = new ArrayList<>();

		// Parameters belonging to the two changed groups, as filtered for SUPER_TECH, are pooled
		// so they can be removed from the list sent to the console.
		listOfParamInAGroup
			.addAll(configEventService.getListGroupsChanged(grpParams.filter(100100000,
				EnumTypeUser.SUPER_TECH)));

		// -----------------------------------
		// Idem pour le second groupe
		// -----------------------------------
		listOfParamInAGroup
			.addAll(configEventService.getListGroupsChanged(grpParams.filter(100060000,
				EnumTypeUser.SUPER_TECH)));

		// -----------------------------------
		// Retirer les paramètres des groupes modifiés
		// -----------------------------------
		if (!listOfParamInAGroup.isEmpty()) {
			List<Integer> list = configEventService.getListCopyOfIdParamsChanged();
			for (Integer idParam : listOfParamInAGroup) {
				// remove is called with an Integer, so it removes by value, not by index. An id
				// that is not in the list is ignored.
				list.remove(idParam);
			}
			//Mise à jour de la liste des paramètre à envoyer à la console
			configEventService.setListParamChanged(list);
			listParamsChanged = list;
		}

		// Ce paramètre ne doit pas être transmis
		if (listParamsChanged.contains(100010013)) {
			//Retrait du param dans la liste à envoyer à la console
			listParamsChanged.remove(Integer.valueOf(100010013));
			configEventService.setListParamChanged(listParamsChanged);
		}

		// ----------------------------------
		// Appel de la méthode pour les classes spécifiques
		// ----------------------------------
		this.configChanged(configEventService, statusDisplay);
	}


	/**
	 * Après configuration du paramétrage effectué
	 *
	 * @param configEventService object d'évenement issue d'une modification de configuration
	 * @param statusDisplay      Etat d'affichae ou non
	 */
	protected abstract void configChanged(ConfigEventService configEventService, boolean statusDisplay);

	/**
	 * The period is set to -98 on every call. The before-game chrono is built only when its
	 * duration parameter is above zero and skipping the before-game is not requested; otherwise
	 * nothing else changes.
	 */
	@Override
	public void reinitialisationBeforeGame() {
		// Remise à zero de la période
		ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		long value = (long) parametersSport.getValueForParam(100090001, 0L);

		// Si nous avons une valeur initialisée pour le chrono avant le match
		if (value > 0 && !ServiceFacade.INSTANCE.getSessionService().isSkipBeforeGame()) {
			// Désactive le sifflet
			ServiceFacade.INSTANCE.getSessionService().setSiffletHFAuthorized(false);
			// A value of 0 for either horn means that horn is not scheduled. The end-of-period
			// horn depends only on the boolean.
			long valueKlaxon = (long) parametersSport.getValueForParam(100090012, 0L);
			long valueKlaxon2 = (long) parametersSport.getValueForParam(100090013, 0L);
			boolean activationEnd = (boolean) parametersSport.getValueForParam(100090011, false);
			// On initialise le chrono
			initialisationChronoBeforeGame(value, valueKlaxon, valueKlaxon2, activationEnd);
		}

	}

	/**
	 * Order matters. Events on every chrono are cleared, and every chrono except AV-MATCH is
	 * deactivated, before AV-MATCH is created or reused and given new events, so only AV-MATCH
	 * stays active. checkin only gathers failures: every step still runs, and the caller gets no
	 * result.
	 */
	protected void initialisationChronoBeforeGame(long value, long valueKlaxon, long valueKlaxon2, boolean activationEnd) {
		boolean checkin = true;
		// Suppression des événements de tous les chronos
		for (Map.Entry<String, Chrono> entrySetChrono : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
			// Suppression de tous les evenements
			this.chronoRemoveAllEvents(entrySetChrono.getKey());

			// Mise à off des chronos autres que celui de l'avant match
			if (!entrySetChrono.getKey().equals("AV-MATCH")) {
				// AV-MATCH stays active, but its events were removed just above like all the
				// others.
				chronoActionOn(entrySetChrono.getKey(), EnumChronoAction.DESACTIVATE);
			}
		}

		// Désactive le sifflet
		ServiceFacade.INSTANCE.getSessionService().setSiffletHFAuthorized(false);

		// S'il existe déjà ou pas un chrono pour l'avant match
		Chrono chronoBeforeGame;
		// Si déjà présent, ok, on met simplement à jour la valeur
		if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().containsKey("AV-MATCH")) {
			// Objet ok
			chronoBeforeGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
			// Le stopper
			chronoActionOn("AV-MATCH", EnumChronoAction.STOP);
			// En mettre à jour le temps
			chronoChangeTime("AV-MATCH", value);
		} else {
			// Créatione de l'objet
			chronoBeforeGame = new Chrono("AV-MATCH");
			// A new chrono starts paused and not started, counts down in seconds, and uses a
			// start/stop button. An existing one is instead stopped and its time reset.
			chronoBeforeGame.setPhaseChrono(EnumChronoPhase.PAUSE);
			chronoBeforeGame.setMode(EnumChronoMode.COUNTDOWN);
			chronoBeforeGame.setActive(EnumChronoActive.ACTIVATE);
			chronoBeforeGame.setFormat(EnumChronoFormat.SECOND);
			chronoBeforeGame.setStarted(false);
			chronoBeforeGame.setValue(value);
			chronoBeforeGame.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
			// Création du chrono dans le panneau
			checkin = this.chronoInitialisation(chronoBeforeGame);
		}

		// Runs for both a reused and a new chrono, so the main chrono zone always shows AV-MATCH.
		checkin &= this.chronoSetAffichage(chronoBeforeGame, EnumDisplay.AFF_CHRONO_PRINCIPALE);

		// Event sur la fin de la période
		checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(), new EventChronoSetPhase(0, EnumChronoPhase.GAME)));

		// Passage en "Avant match"
		ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);
		// The period is read back from the session, so the game data receives -98.
		this.setDataGame(ServiceFacade.INSTANCE.getSessionService().getPeriod(), false, null);

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Durée du signal
		long duration = (long) parametersSport.getValueForParam(100080001, 0L);

		// Un klaxon placé, il faut le signaliser proprement
		ServiceFacade.INSTANCE.getSessionService().setBuzzerBeforeGame(valueKlaxon > 0 || valueKlaxon2 > 0);

		//Premier klaxon
		if (valueKlaxon > 0) {
			// Horn times are chrono values on the countdown. Time 0 is the end, where the phase
			// change to GAME, the optional end horn and the STOP action are all placed.
			checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(),
				new EventChronoSignal(valueKlaxon, EnumSignalAction.SIGNAL_ON,
					EnumSignalType.KLAXON,
					EnumSignalActivationMode.CONTINU, duration)));
		}
		//Deuxième klaxon
		if (valueKlaxon2 > 0) {
			checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(),
				new EventChronoSignal(valueKlaxon2, EnumSignalAction.SIGNAL_ON,
					EnumSignalType.KLAXON,
					EnumSignalActivationMode.CONTINU, duration)));
		}
		//Klaxon pour la fin de la période
		if (activationEnd) {
			checkin &= (-1 != this.chronoAddEvent(chronoBeforeGame.getChronoName(),
				new EventChronoSignal(0,
					EnumSignalAction.SIGNAL_ON,
					EnumSignalType.KLAXON,
					EnumSignalActivationMode.CONTINU, duration)));
		}
		// Event sur la fin de la période
		this.idEventBeforeGameEnd = this.chronoAddEvent(chronoBeforeGame.getChronoName(), new EventChronoActionChrono(0, EnumChronoAction.STOP));
		// The STOP event id is kept so the end of the before-game can be recognised later. If
		// adding it fails, the field holds -1.
		checkin &= (-1 != this.idEventBeforeGameEnd);

		// Mise à jour du chrono
		this.fireChronoEvent(chronoBeforeGame);

		// Possession
		this.setChronoPossession();

		// Mise à jour du bouton Pause
		this.setGamePhase(EnumGamePhase.PAUSE, true);
		// Config des boutons
		this.buttonConfig(EnumConfigButton.DISABLE_STOP);

		// Si erreur
		if (!checkin) {
			// A failure is only logged. Chrono, display and events already set up are left in
			// place.
			if (Log.service.ACTIVATE) {
				Log.service.error("Erreur survenue lors de l'init de l'avant match");
			}
		}
	}

	@Override
	public void beforeGameToStartGame() {

	}

	@Override
	public BeforeGameDTO getChronoBeforeGame() {
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerBeforeGame();
		Chrono chronoCurrent = null;
		if (null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH")) {
			chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
		}
		// The DTO carries the configured default duration. The live value travels in the converted
		// chrono, which is null when AV-MATCH is absent.
		return new BeforeGameDTO(klaxon, (long) parametersSportDTO.getValueForParam(100090001, 0L),
			converteChrono(chronoCurrent), parametersSportDTO.getParameter(100090001));
	}

	@Override
	public BeforeGameDTO updateValueChronoBeforeGame(long value) {
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerBeforeGame();
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		Chrono chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");

		// The time is changed only when AV-MATCH exists, but a DTO is returned either way. The
		// board state is re-read before listeners are notified.
		if (null != chronoCurrent) {
			this.chronoChangeTime("AV-MATCH", value);
			this.chronoUpdateFromHard("AV-MATCH");
			this.fireChronoEvent(chronoCurrent);
		}
		return new BeforeGameDTO(klaxon, (long) parametersSportDTO.getValueForParam(100090001, 0L),
			converteChrono(chronoCurrent), parametersSportDTO.getParameter(100090001));
	}

	@Override
	public boolean updateBuzzerBeforeGame(boolean buzzer) {
		this.setKlaxonEventForBeforeGame(buzzer);
		// Always equals the buzzer argument, because setKlaxonEventForBeforeGame sets it last.
		return ServiceFacade.INSTANCE.getSessionService().isBuzzerBeforeGame();
	}

	/**
	 * Initiallisation de la possession
	 *
	 * @return State
	 */
	public boolean setChronoPossession() {
		// Default for sports without possession. Subclasses with possession override it.
		return false;
	}

	/**
	 * Set de l'action du bouton klaxon pour l'avant match
	 *
	 * @param activated : si activer ou désactiver
	 */
	private void setKlaxonEventForBeforeGame(boolean activated) {
		// Enabling the buzzer again adds back only the first horn. The second horn and the
		// end-of-period horn added by initialisationChronoBeforeGame are not rebuilt here.
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
		if (null != chronoGame) {
			// Suppression de l'événement
			this.chronoRemoveAllEventsKlaxon(chronoGame.getChronoName());

			if (activated) {
				ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				long time = (long) parametersSportDTO.getValueForParam(100090012, 0L);
				// Durée du signal
				long duration = (long) parametersSportDTO.getValueForParam(100080001, 0L);
				if (time > 0) {
					this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoSignal(time,
						EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,
						EnumSignalActivationMode.CONTINU, duration));
				}
			}

			if (Log.service.ACTIVATE) {
				Log.service.debug("Fin d'ajout d'\u00e9venement sur le chrono " + chronoGame.getChronoName());
			}
		}
		// Set even when AV-MATCH does not exist, so the flag can be true with no horn event
		// scheduled.
		ServiceFacade.INSTANCE.getSessionService().setBuzzerBeforeGame(activated);
	}

	// Gestion des joueurs

	@Override
	public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changePlayerPoint(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam, EnumTypeGoal enumTypeGoal) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changeFault(EnumTypeTeam typeTeam, int valueToIncrease) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changePlayerFault(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void changeFaultPlayerAndTeam(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam) {
		// Appel vers les classes filles si besoin
	}


	@Override
	public void changePointPlayerAndTeam(EnumTypeTeam typeTeam, int idPlayer, int valueToIncrease, boolean deleteActionTeam, boolean correction) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void editPlayer(EnumTypeTeam typeTeam, List<PlayerGame> listPlayersGame, boolean totalTeamPoint) {
		// Appel vers les classes filles si besoin
	}

	@Override
	public void editTeamAndPlayer(EnumTypeTeam typeTeam, String newValuePoint, Integer newValueFault, List<PlayerGame> listPlayersGame, boolean recalculatedTeamPoint, boolean changePenality) {
		// Appel vers les classes filles si besoin
	}

	public int getNbTimeOutMax() {
		return getNbTimeOutMax(100110021);
	}

	protected int getNbTimeOutMax(int paramTimeOutNumber) {
		// Returns 0 when the parameter has no value.
		return (int) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(paramTimeOutNumber, 0);
	}

	public boolean isSendTeamFaultToHard() {
		return false;
	}

	@Override
	public boolean isSendPlayerFaultToHard() {
		// Player faults follow the team-fault setting unless a subclass overrides this.
		return this.isSendTeamFaultToHard();
	}

	protected boolean isSendCardToHard() {
		return false;
	}

	protected boolean isSendPenaltiesToHard() {
		return false;
	}

	protected boolean isWatchGameModeUp() {
		boolean modeUp = false;
		ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		// The default is DOWN, so a missing parameter gives false. The == test unboxes the Integer
		// and compares values.
		Integer mode = (Integer) parametersSportDTO.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId());
		if (mode == EnumSportModePeriod.UP.getId()) {
			modeUp = true;
		}
		return modeUp;
	}

	/**
	 * Déinitialisation de la possession
	 * à effectuer seulement si possession active pour le sport
	 */
	protected void deInitChronoPossession() {
		// Suppression du chrono de possession
		this.chronoDelete("POSSES");

		// Configuration de la possession
		Trame0x63 trameConfigPoss = new Trame0x63();
		trameConfigPoss.setPossessionDurationInSecond(0);
		trameConfigPoss.setAttackDurationInSecond(0);
		trameConfigPoss.setIdChronoMaster(0);
		trameConfigPoss.setIdChronoPossession(255);
		// POSSES is already deleted before this frame goes out. A non-ACK answer is only logged.
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigPoss);
		if (EnumTrame.ACK != trameResult.getTrameType() && Log.service.ACTIVATE) {
			Log.service.error("Impossible de configurer le pupitre possession");
		}

	}

	public int getNumberPenaltiesSendToHard(EnumTypeTeam enumTypeTeam) {
		// -1 is the default for sports that do not send penalties.
		return -1;
	}

	@Override
	public void changeDisplayMode() {
		// A surcharger au besoin pour un mode particulier
	}

	//----------------------------------- Gestion des affichages

	/**
	 * Desactive tous les affichages paneaux en faisant envoi d'une liste à vide au panneau
	 */
	void displaysDesactivateAll() {
		// An empty list, not null, is sent, which leaves no zone in use.
		List<EnumDisplay> displaysNewList = new ArrayList<>();
		displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Desactive les affichages transmis et met à jour le panneau.
	 *
	 * @param displays Liste à retirer de la liste actuelle
	 * @return etat d'envoi/récéption of the panel
	 */
	protected boolean displaysSetNotUsed(EnumDisplay... displays) {
		// Récupération de la liste d'affichage actuelle
		List<EnumDisplay> displaysNewList = displaysGetUsed();
		// Retrait des enums transmis
		displaysNewList.removeAll(new ArrayList<>(Arrays.asList(displays)));
		// Uniquement ceux de ce sport
		displaysNewList.retainAll(this.getDisplayUsedBySport());
		// retainAll also drops zones the board reports that are not used by this sport, so those
		// are switched off as well.
		return displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Active l'affichage transmis et met à jour le panneau
	 *
	 * @param displays Liste à d'ajouter à la liste actuelle
	 * @return etat d'envoi/récéption du panneau
	 */
	protected boolean displaysSetUsed(EnumDisplay... displays) {
		// Récupération de la liste d'affichage actuelle
		List<EnumDisplay> displaysNewList = displaysGetUsed();
		// Ajout des enums transmis
		displaysNewList.addAll(new ArrayList<>(Arrays.asList(displays)));
		// Retrait des enums actuellement non disponible
		displaysNewList.retainAll(this.getDisplayUsedBySport());
		// A zone already in use is appended again. Duplicates are not removed before sending.
		return displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Desactive les affichages transmis, ne garde que ceux de ce sport, et met à jour le panneau.
	 *
	 * @param displays Liste des affichages à retirer
	 */
	private void displaysSetNotUsedExclusive(EnumDisplay... displays) {
		// Récupération de la liste d'affichage actuelle
		List<EnumDisplay> displaysNewList = displaysGetUsed();
		// Retrait des enums transmis
		displaysNewList.removeAll(new ArrayList<>(Arrays.asList(displays)));
		// retrait des enums actuellement non disponible
		displaysNewList.retainAll(this.getDisplayUsedBySport());
		// Envoi vers le panneau
		displaysSetUsedByListToHard(displaysNewList);
	}

	/**
	 * Envoi la liste vers le panneau
	 *
	 * @param displaysNewList Liste des enums à envoyer
	 * @return etat d'envoi/récéption du panneau
	 */
	private boolean displaysSetUsedByListToHard(List<EnumDisplay> displaysNewList) {
		// Envoi de la trame
		Trame0x96 trame = new Trame0x96();
		trame.setListDisplayUsed(displaysNewList);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
		// Any answer other than ACK counts as failure.
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de d\u00e9finir les zones d'affichage \u00e0 activer");
			}
			return false;
		}
		return true;
	}

	/**
	 * Récupère la liste des affichages étant associés au panneau
	 *
	 * @return la liste
	 */
	public List<EnumDisplay> displaysGetUsed() {
		// On a failed read an empty list is returned. displaysSetUsed then sends only the zones
		// passed in, and displaysSetNotUsed sends an empty list, turning off everything else.
		List<EnumDisplay> displaysLst = new ArrayList<>();
		// Envoi de la trame
		Trame0x97 trame = new Trame0x97();
		trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
		if (EnumTrame.GET_ZONE_AFFICHAGE_PANNEAU_ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de connaitre les zones d'affichage utilis\u00e9es");
			}
		} else {
			// The cast relies on a GET_ZONE_AFFICHAGE_PANNEAU_ACK answer being a Trame0x98.
			displaysLst = ((Trame0x98) trameResult).getListDisplayUsed();
		}
		return displaysLst;
	}

	//---------------------------------Envoi spécifique au pupitre

	/**
	 * Demande de jouer immédiatement un événement
	 *
	 * @param eventChrono un event
	 * @return Etat
	 */
	protected boolean playEventImmediatly(EventChrono eventChrono) {
		// Events played through this overload are never forced.
		return this.playEventImmediatly(eventChrono, false);
	}

	/**
	 * Demande de jouer immédiatement un événement
	 *
	 * @param eventChrono un event
	 * @param force       forcer l'événement
	 * @return Etat
	 */
	private boolean playEventImmediatly(EventChrono eventChrono, boolean force) {

		// Par défaut pas ok
		boolean ret = false;

		// Si un event a tenter de jouer
		if (eventChrono != null) {
			// Any answer other than NACK counts as success. This is looser than the display
			// frames, which require ACK.
			Trame0x3F trame0x3F = new Trame0x3F();
			trame0x3F.setIdEvent(eventChrono.getIdEvent());
			trame0x3F.setForceEvent(force);
			// Envoi de la trame
			trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x3F);
			// La trame n'étant pas NACK, nous avons un OK
			ret = !(trameResult.getTrameType().equals(EnumTrame.NACK));
		}

		// Log si pas ok
		if (!ret && Log.service.ACTIVATE) {
			// A null event skips the frame, returns false and logs "null".
			Log.service.error("Impossible de jou\u00e9 l'\u00e9v\u00e8nement suivant : " + eventChrono);
		}

		return ret;
	}

	/**
	 * Vérifie que la trame reçue correspond à l'événement attendu
	 *
	 * @param idEvent    idEvent attendu
	 * @param trameEvent la trame reçue
	 * @return true si la trame correspond à l'événement attendu
	 */
	protected boolean isTheGoodEvent(int idEvent, Trame0x42 trameEvent) {
		boolean isTheSame = false;
		EventChrono eventChrono = null;
		int idChronoOfEvent = -1;
		// ----------------------------------------------------------
		// Récupéré l'event en parcourant tous les chronos
		// ----------------------------------------------------------

		for (Chrono c : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values()) {
			// The chrono id is taken before the lookup, so after the break it is the id of the
			// chrono holding the event. If the same event id exists on several chronos, the first
			// in map iteration order wins.
			idChronoOfEvent = c.getIdChrono();
			if ((eventChrono = c.gethEventChrono().get(idEvent)) != null) {
				break;
			}
		}

		if (eventChrono != null) {
			// The chrono number and the event content must both match. An unknown idEvent always
			// gives false.
			isTheSame = idChronoOfEvent == trameEvent.getNumChrono()
				&& eventChrono.isTheGoodReceived(trameEvent);
		}

		return isTheSame;

	}

	public ScoreOnBoard getScoreOnBoard(EnumTypeScore enumTypeScore, int orderScore) {
		return this.getScoreHard(enumTypeScore, orderScore);
	}

	public void updateScoreOnBoard(ScoreOnBoard scoreOnBoard, EnumTypeScore enumTypeScore, int orderScore) {
		this.scoreUpdateHard(scoreOnBoard.getScoreHome(), scoreOnBoard.getScoreGuest(),
			scoreOnBoard.getTypeDisplay(), enumTypeScore, orderScore);
	}

	@Override
	public boolean isPlayerDisplayBoard() {
		return false;
	}

	@Override
	public boolean isForcePlayersToResend() {
		return false;
	}

	protected boolean updatePeriodForTraining(String periodCurrent, String nbPeriodMax) {
		// The HOME and GUEST team fields carry the current period and the maximum period. &= does
		// not short-circuit, so both are sent even if the first fails.
		boolean ret = this.teamUpdateHard(EnumTypeTeam.HOME, periodCurrent);
		ret &= this.teamUpdateHard(EnumTypeTeam.GUEST, nbPeriodMax);
		return ret;
	}

	//-----------------------------------Gestion specifique gamme groups

	/**
	 * Get a specific value for parameter from ihm
	 *
	 * @param idGroupParameter  parameter id
	 * @param parametersSportDTO store information about parameters
	 * @param mapConfig         Map store with config parameter
	 * @return value of parameter recovered
	 */
	@Override
	public Object getValueForGroupParameter(int idGroupParameter, ParametersSportDTO parametersSportDTO, Map<Integer, Object> mapConfig) {
		// Default for sports without group parameters. Callers must handle null.
		return null;
	}

	/**
	 * Sent in this order: the full event list with a hardware refresh, match state, layout revert,
	 * game actions and additional time, then the possible end of period.
	 */
	@Override
	public void sendMeAllEventForTheCurrentGame()
	{
		//On envoie la liste des événements au client
		ConnectionOnServerManager.INSTANCE.sendListOfEventsToAllInternal(getListOfEventToSend(true));
		//On envoie l'état du match
		fireEvent(new StateOfGameEvent(ServiceFacade.INSTANCE.getSessionService().getMatchState()));
		//on envoie l'état du revert layout
		fireEvent(new RevertLayoutEvent(isLayoutRevert()));
		//on envoie la liste des actions utilisées dans ce match
		fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		//on envoie le temps supplémentaire
		fireEvent(new AdditionalTimeEvent(additionalTime));

		//fin de période
		Chrono chronoTpsJeu = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		// A missing game chrono or a running one re-sends nothing. The end of period is re-sent
		// only for a stopped countdown at 0 on the main display.
		if(chronoTpsJeu != null && !chronoTpsJeu.isStarted())
		{
			if(chronoTpsJeu.getMode() == EnumChronoMode.COUNTDOWN
						&& chronoTpsJeu.getValue() == 0
						&& chronoTpsJeu.getDisplay() == EnumDisplay.AFF_CHRONO_PRINCIPALE)
					 fireEndPeriodEvent(true); // chrono à 0 --> fin de période
		}
	}
	
	/**
	 * Cette méthode permet de créer la liste des events à envoyer
	 * Il se peut qu'on ne doive pas interroger le hardware
	 * @param askToHard true pour actualiser les chronos depuis le hardware
	 * @return la liste des events à envoyer
	 */
	public List<Event> getListOfEventToSend(boolean askToHard)
	{
		List<Event> listEventToSend = new ArrayList<>();
		//la période doit être la 1ere
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The period event must stay first in the list. Its flag is true once the period number is
		// above 100010001 (default 1), the same parameter read as nbPeriod for the klaxon.
		listEventToSend.add(getPeriodEvent(ServiceFacade.INSTANCE.getSessionService().getPeriod(), 
				ServiceFacade.INSTANCE.getSessionService().getPeriod() > (Integer)parametersSport.getValueForParam(100010001, 1)));

		//ensuite on actualise tous les chrono depuis le hardware
		if(askToHard)
			updateAllChronoFromHard();
		//et on rajoute après les chronos à envoyer également
		for(Chrono c : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values())
		{
			listEventToSend.add(madeChronoEventForChrono(c));
		}

		//puis les équipes principales
		//TeamGame : infos spécifiques de déroulement du jeu
		//TeamModel : infos stables du référentiel
		//certaines infos sont sur les deux 
		TeamModel teamModelHome = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getIdTeamModel());
		// Team models are looked up by the id held in each TeamGame. TeamGame holds the live game
		// data and TeamModel the stored reference data.
		TeamModel teamModelGuest = getFactory().get(TeamModel.class, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getIdTeamModel());
		listEventToSend.add(new TeamEvent(EnumTypeTeam.HOME,
				GlobalServiceImpl.convertedToTeamDTO(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), teamModelHome)));
		listEventToSend.add(new TeamEvent(EnumTypeTeam.GUEST,
				GlobalServiceImpl.convertedToTeamDTO(ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), teamModelGuest)));
		
		//le game event 
		listEventToSend.add(new GameEvent(ServiceFacade.INSTANCE.getSessionService().getGameState()));

		listEventToSend.add(new DateTimeModeEvent(
				ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode()));
		
		//le timeout event
		listEventToSend.add(new TimeOutEvent(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),getNbTimeOutMax()));

		//les datas associées
		listEventToSend.add(((GlobalServiceImpl)ServiceFacade.INSTANCE.getGlobalService()).madeDataEvent(EnumTypeTeam.HOME));
		// The cast relies on the global service being a GlobalServiceImpl.
		listEventToSend.add(((GlobalServiceImpl)ServiceFacade.INSTANCE.getGlobalService()).madeDataEvent(EnumTypeTeam.GUEST));
		
		//et les players
		listEventToSend.add(madePlayersEventForATeam(EnumTypeTeam.HOME));
		listEventToSend.add(madePlayersEventForATeam(EnumTypeTeam.GUEST));


		//la dernière faute de chaque équipe
		LastFaultEvent lsHome = ServiceFacade.INSTANCE.getGlobalService().fireLastFaultEvent(EnumTypeTeam.HOME,
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getIdBlinkPlayer());
		LastFaultEvent lsGuest = ServiceFacade.INSTANCE.getGlobalService().fireLastFaultEvent(EnumTypeTeam.GUEST,
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getIdBlinkPlayer());
		// fireLastFaultEvent always returns an event. Only events whose player id is not -1 are
		// added.
		if (lsHome.getIdPlayer() != -1)
		{
            listEventToSend.add(lsHome);
		}
		if (lsGuest.getIdPlayer() != -1)
		{
			listEventToSend.add(lsGuest);
		}
		
		
		return listEventToSend;
	}
	
	/**
	 * permet de créer l'event des joueurs sélectionnés d'une équipe
	 */
	private PlayersEvent madePlayersEventForATeam(EnumTypeTeam typeTeam)
	{
		TeamGame team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		List<PlayerEvent> playerEventList = new ArrayList<>();
		for(PlayerGame playerGame : team.getPlayersGame())
		{
			// Only selected players are sent. Time is always sent as 0 and the card as NONE.
			if(playerGame.isSelected())
				playerEventList.add(new PlayerEvent(typeTeam, playerGame.getIdPlayerModel(), playerGame.getScore(), playerGame.getFaults(), 0L, EnumCard.NONE));
		}
		return new PlayersEvent(playerEventList, typeTeam);
	}

	/**
	 * Called by initModels only after createDefaultTeam, so implementations can rely on the
	 * default teams existing.
	 */
	public abstract void initialisationConfigModel();

    /**
	 * Cette méthode permet de définir les modèles utilisés dans le jeu courant
	 */
	@Override
	public void initModels(EnumSport sport)
	{
		//on crée les équipes par défaut
		createDefaultTeam(sport);
		//ensuite on initialise les différents modèles de la config
		initialisationConfigModel();
	}


	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#setHomeOnLeft(boolean)
	 * @param homeOnLeft a <code>boolean</code>
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean setHomeOnLeft(boolean homeOnLeft)
	{
		ServiceFacade.INSTANCE.getSessionService().setHomeOnLeft(homeOnLeft);
		// Returns the value read back from the session, not the argument.
		return ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft();
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#isHomeOnLeft()
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean isHomeOnLeft()
	{
		return ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft();
	}

	@Override
	public abstract Integer getDefaultHdmi();

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#activatedDisplayTimeGame()
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean activatedDisplayTimeGame()
	{
		boolean ret = false;
		//On teste si le chrono du jeu doit être affiché
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// A missing 100010012 means the game time is shown. When it is set, only the WATCH_SCORE
		// code shows it, and any other or unknown code hides it.
		Integer displayWatch = (Integer)parametersSport.getValueForParam(100010012, null);
		if(displayWatch == null)
			ret = true;//par défaut on affiche le temps de jeu
		else
		{
			EnumWatchDisplayMode enumWatchDisplayMode =  EnumWatchDisplayMode.getEnumByCode(displayWatch);
			if(EnumWatchDisplayMode.WATCH_SCORE.equals(enumWatchDisplayMode))
				ret = true;
		}
		return ret;
	}

	protected void definePreEndPeriodKlaxon(boolean activated, long time, boolean isUpMode)
	{
		// Uses the current session period. The other overload lets the caller target a different
		// period.
		definePreEndPeriodKlaxon(activated, time, isUpMode, ServiceFacade.INSTANCE.getSessionService().getPeriod());
	}
	protected void definePreEndPeriodKlaxon(boolean activated, long time, boolean isUpMode, int periodToSet)
	{
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//fin de période
		if(chronoGame != null && parametersSport != null)
		{
			//on ajoute l'event à ce chrono si on a tout ce qu'il faut
			long durationPeriod = 0;
			// These defaults apply when a parameter is absent: duration 0, one period, no
			// cumulative time, countdown.
			int nbPeriod = 1;
			boolean cumul = false;
			EnumSportModePeriod modePeriod = EnumSportModePeriod.DOWN;
			//on extrait les paramètres
			Object obj = parametersSport.getValueForParam(100010002, null);
			if(obj != null)
				durationPeriod = (Long)obj;
			obj = parametersSport.getValueForParam(100010001, null);
			if(obj != null)
				nbPeriod = (Integer)obj;
			obj = parametersSport.getValueForParam(100010004, null);
			if(obj != null)
				cumul = (Boolean)obj; 
			obj = parametersSport.getValueForParam(100010003, null);
			if(obj != null)
				modePeriod = EnumSportModePeriod.getByCode((Integer)obj);
			// getByCode can give null for a code it does not know, so an unknown mode falls back
			// to DOWN like a missing one.
			if(modePeriod == null)
				modePeriod = EnumSportModePeriod.DOWN;
			long timeOfKlaxon;
			//récup du temps de pré-klaxon
			long timeOfPreKlaxonForThisPeriod = getTimeOfPreKlaxonForThisPeriod(parametersSport, periodToSet, nbPeriod);
			// A pre-klaxon time of 0, which is the default of 100010021, adds no signal event at
			// all.
			if(timeOfPreKlaxonForThisPeriod > 0)
			{
				//On le configure que si cela est possible
				//on récupère la durée du signal
				long duration = (Long)parametersSport.getValueForParam(100080003, (long) 0);
				//le temps correspond à la valeur du chrono à laquelle l'alarme va être déclenchée
				if(modePeriod.equals(EnumSportModePeriod.UP))
				{
					// Count-up with cumulative time: the target is the end of this period minus
					// the pre-klaxon time. Example: 600000 * 2 - 60000 = 1140000 for period 2.
					// Without cumulative time it is 600000 - 60000 = 540000 in every period.
					if(cumul)
						timeOfKlaxon = durationPeriod * periodToSet - timeOfPreKlaxonForThisPeriod;
					else
						timeOfKlaxon = durationPeriod - timeOfPreKlaxonForThisPeriod;
				}
				else
				{
					// Countdown with cumulative time: the klaxon fires when the chrono shows the
					// time left in later periods plus the pre-klaxon time. Example: durationPeriod
					// 600000, nbPeriod 4, periodToSet 2, pre-klaxon 60000 gives 600000 * 2 + 60000
					// = 1260000. Without cumulative time the chrono restarts each period, so only
					// the pre-klaxon value is used.
					if(cumul)
						timeOfKlaxon = durationPeriod * (nbPeriod - periodToSet) + timeOfPreKlaxonForThisPeriod;
					else
						timeOfKlaxon = timeOfPreKlaxonForThisPeriod;
				}
				//et on ajoute l'event sur le chrono
				chronoAddEvent(chronoGame.getChronoName(),new EventChronoSignal(timeOfKlaxon, 
						EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, 
						duration));
			}
		}
	}
	
	/**
	 * Renvoi le temps avant la fin de la période ou avant la fin du match
	 * @param parametersSport les paramètres du sport
	 * @param period la période concernée
	 * @param nbPeriod le nombre de périodes
	 * @return le temps du pré-klaxon
	 */
	protected long getTimeOfPreKlaxonForThisPeriod(ParametersSportDTO parametersSport, int period, int nbPeriod)
	{	
		//on calcule directement le temps avant le préklaxon
		long timeOfPreKlaxonForThisPeriod = (Long) parametersSport.getValueForParam(100010021,(long) 0);
		
		// The base version returns the same value for every period and ignores period and
		// nbPeriod. A subclass can override it to vary the value per period.
		return timeOfPreKlaxonForThisPeriod;
	}

	/**
	 * Cette méthode permet de définir les infos de la catégorie
	 * @param nameCategory le nom de la catégorie
	 * @param secondNameCategory le second nom de la catégorie
	 */
	@Override
	public void setCategoryInfo(String nameCategory, String secondNameCategory)
	{
		boolean fireEvent = false;
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		//on ajoute le nom de la catégorie à la conf
		//puis il faut demander la sauvegarde du config sport
		if(parametersSport.getValueForParam(100100001, null) != null)
		{
			// Each name is stored only when its parameter already exists in the configuration.
			// When both exist, the parameters are saved twice.
			parametersSport.getValues().put(100100001, nameCategory);
			ServiceFacade.INSTANCE.getGlobalService().saveParametersOfSport(parametersSport.getConfigDTO(), parametersSport.getValues(), isGameIsStarted());
			fireEvent=true;
		}

		if(parametersSport.getValueForParam(100100002, null) != null)
		{
			parametersSport.getValues().put(100100002, secondNameCategory);
			ServiceFacade.INSTANCE.getGlobalService().saveParametersOfSport(parametersSport.getConfigDTO(), parametersSport.getValues(), isGameIsStarted());
			fireEvent=true;
		}

		// on envoie un event pour demander le rafraichissement de l'affichage
		if(fireEvent)
		{
			// The event is fired if at least one name was stored. It always carries both names,
			// even a name that was not stored.
			CategoryEvent categoryEvent = new CategoryEvent(nameCategory, secondNameCategory);
			fireEvent(categoryEvent);
		}
	}

	public EnumChronoMode getEnumChronoMode(ParametersSportDTO parametersSport)
	{
		Integer mode = (Integer)parametersSport.getValueForParam(100010003, null);
		EnumChronoMode modeChrono = EnumChronoMode.UNKNOW;
		if(mode != null)
		{
			// Any code other than UP or DOWN maps to POINT. A missing parameter gives UNKNOW.
			if(mode.intValue() == EnumSportModePeriod.UP.getId())
				modeChrono = EnumChronoMode.COUNTING;
			else if(mode.intValue() == EnumSportModePeriod.DOWN.getId())
				modeChrono = EnumChronoMode.COUNTDOWN;
			else
				modeChrono = EnumChronoMode.POINT;
		}
		return modeChrono;
	}

	/**
	 * Cette méthode renvoie l'état du match
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#getStateOfMatch()
	 * @return a <code>EnumMatchState</code>
	 */
	@Override
	public EnumMatchState getStateOfMatch() 
	{
		return ServiceFacade.INSTANCE.getSessionService().getMatchState();
	}

	protected void fireEndPeriodEvent(boolean endPeriod)
	{
		// The second flag of the event is always true here.
		fireEvent(new EndPeriodEvent(endPeriod, true));		
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#isLayoutRevert()
	 * @return a <code>boolean</code>
	 */
	@Override
	public boolean isLayoutRevert()
	{
		return layoutRevert;
	}

	/**
	 * @see com.jalmerix.sport.pupitrebt7000.share.service.SportService#setLayoutRevert(boolean)
	 * @param layoutRevert a <code>boolean</code>
	 */
	@Override
	public void setLayoutRevert(boolean layoutRevert)
	{
		// The field is set before firing, so the event and later calls to isLayoutRevert agree.
		this.layoutRevert = layoutRevert;
		//fire event -> tout le monde doit se mettre à jour
		fireEvent(new RevertLayoutEvent(this.layoutRevert));
	}


	@Override
	public TimeOutDTO getTimeOutInfo()
	{
		boolean klaxon = ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut();
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//on vérifie aussi si les buzzer de fin de temps mort et avant la fin du temps mort sont définis
		Boolean breakEndActivation = (Boolean)parametersSport.getValueForParam(100110014,false);
		Long timeOutBuzzerBeforeEnd = (Long)parametersSport.getValueForParam(100110012,-1L);
		if (klaxon)
		{
			// The buzzer flag is kept only when the end-of-timeout buzzer is activated or a
			// before-end time above 0 is set. The default of -1 counts as not set.
			klaxon = breakEndActivation || timeOutBuzzerBeforeEnd > 0;
		}

		return new TimeOutDTO(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut(),
				klaxon,
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getNbTimeOut(),
				ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getNbTimeOut(),
				(Integer)parametersSport.getValueForParam(100110021,0),
				(Long)parametersSport.getValueForParam(100110003,(long) 0),
				(Long)parametersSport.getValueForParam(100110002,(long) 0),
				converteChrono(getChronoTimeOutCurrent()),
				isTimeOutLimitPerPeriodReached(EnumTypeTeam.HOME),
				isTimeOutLimitPerPeriodReached(EnumTypeTeam.GUEST));
	}

	protected Chrono getChronoTimeOutCurrent()
	{
		// Stays null when no timeout is running, when the chrono map is null, or when the running
		// team has no timeout chrono.
		Chrono chronoCurrent = null;
		if(null != ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut())
		{
			if(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut().equals(EnumTypeTeam.HOME))
			{
				if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono() && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_HOME")!= null )
				{
					chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_HOME");
				}
			}
			else if(ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut().equals(EnumTypeTeam.GUEST))
			{
				if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono() && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_GUEST")!= null )
				{
					chronoCurrent = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TM_GUEST");
				}
			}
		}
		return chronoCurrent;
	}



	/**
	 * Cette méthode indique si l'équipe indiquée a atteint le nombre de temps morts max dans la période courante.
	 * Elle se base sur le nombre de temps morts max par période et le nombre de temps morts déjà pris dans la période
	 * @param team l'équipe concernée
	 * @return <code>true</code> si la limite est atteinte, sinon <code>false</code>
	 */
	public boolean isTimeOutLimitPerPeriodReached(EnumTypeTeam team)
	{
		ParametersSportDTO paramSport;
		// Null sport parameters or a null team always give false.
		if ((paramSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport()) != null && team != null)
		{
			// On récupère le nombre de temps mort max et le nombre de temps mort max par période
			int nbTimeOutMax = (Integer) paramSport.getValueForParam(100110021, 0);
			// The per-period maximum defaults to the overall maximum. If both are absent the
			// maximum is 0, so a count of 0 already reaches it and the result is true.
			int nbTimeOutMaxPerPeriod = (Integer) paramSport.getValueForParam(100110024, nbTimeOutMax);

			int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
			int currentNbOfToInPeriod = 0;

			// On récupère le nombre de temps mort demandé dans la période courante
			if (ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOutPerPeriod().get(currentPeriod) != null)
			{
				// A period with no entry in the map counts as 0 timeouts.
				currentNbOfToInPeriod = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOutPerPeriod().get(currentPeriod);
			}

			// On vérifie qu'il n'a pas été atteint
			if (currentNbOfToInPeriod >= nbTimeOutMaxPerPeriod)
			{
				if(Log.service.ACTIVATE)
					Log.service.info("Le nombre de temps mort demandé dans la même période dépasse le maximum autorisé.");
				return true;
			}
		}
		return false;
	}

	@Override
	public void actionOnShortTimeOutChrono(EnumTypeTeam team, EnumChronoAction action)
	{
		// temps mort court : durée donnée par le paramètre 100110003
		actionOnTimeOutChrono(team, action, true, Integer.valueOf(100110021), null, Integer.valueOf(100110003), 
				Integer.valueOf(100080002), Integer.valueOf(100110012), Integer.valueOf(100080002), 
				Integer.valueOf(100110014), Integer.valueOf(100110015), true);
	}

	@Override
	public void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action)
	{
		// The public entry point always counts the timeout for the team and pauses the match when
		// it starts.
		actionOnTimeOutChrono(team, action, true, true);
	}

	protected void actionOnTimeOutChrono(EnumTypeTeam typeTeam, EnumChronoAction action, boolean addTMToTeam, boolean pauseMatchWhenTimeOutStart)
	{
		// temps mort long : durée donnée par le paramètre 100110002
		actionOnTimeOutChrono(typeTeam, action, false, Integer.valueOf(100110021), Integer.valueOf(100110002), null,
				Integer.valueOf(100080002), Integer.valueOf(100110012), Integer.valueOf(100080002),
				Integer.valueOf(100110014), Integer.valueOf(100110015), addTMToTeam, pauseMatchWhenTimeOutStart);
	}

	/**
	 * Cette méthode permet de demander le lancement / l'arrêt du TIMEOUT pour l'équipe concernée
	 * @param team <code>EnumTypeTeam</code> l'équipe concernée
	 * @param action l'action demandée
	 * @param shortTimeOut true s'il s'agit d'un temps mort court
	 * @param paramTimeOutNumber le paramètre du nombre max de temps morts
	 * @param paramTimeOutLong le paramètre de la durée du temps mort long
	 * @param paramTimeOutShort le paramètre de la durée du temps mort court
	 * @param paramTimeOutBuzzerDurationBeforeEnd
	 * @param paramTimeOutBuzzerTimeBeforeEnd
	 * @param paramTimeOutBuzzerDurationEnd
	 * @param paramTimeOutBuzzerActivation
	 * @param paramTimeOutBuzzerStartActivation
	 * @param pauseMatchWhenTimeOutStart le paramètre du mode mise en pause à la prise du temps mort
	 */
	protected void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action, boolean shortTimeOut, Integer paramTimeOutNumber, Integer paramTimeOutLong,
			Integer paramTimeOutShort, Integer paramTimeOutBuzzerDurationBeforeEnd, Integer paramTimeOutBuzzerTimeBeforeEnd,
			Integer paramTimeOutBuzzerDurationEnd, Integer paramTimeOutBuzzerActivation, Integer paramTimeOutBuzzerStartActivation, boolean pauseMatchWhenTimeOutStart)
	{
		// This overload always counts the timeout for the team.
		actionOnTimeOutChrono(team, action, shortTimeOut, paramTimeOutNumber, paramTimeOutLong, paramTimeOutShort, paramTimeOutBuzzerDurationBeforeEnd, paramTimeOutBuzzerTimeBeforeEnd,
				paramTimeOutBuzzerDurationEnd, paramTimeOutBuzzerActivation, paramTimeOutBuzzerStartActivation, true, pauseMatchWhenTimeOutStart);
	}

	/**
	 * Keys into the session chrono map. START, STOP, RESET and the klaxon methods must use the
	 * same names.
	 */
	private static final String TEAM_TIMEOUT_HOME = "TM_HOME";
	private static final String TEAM_TIMEOUT_GUEST = "TM_GUEST";

    /**
     * Handles START, STOP and RESET of a team time-out. paramTimeOutNumber must not be null
     * because it is unboxed on every call. The other parameter ids may be null, and each null one
     * skips its step.
     */
    protected void actionOnTimeOutChrono(EnumTypeTeam team, EnumChronoAction action, boolean shortTimeOut, Integer paramTimeOutNumber,
    Integer paramTimeOutLong, Integer paramTimeOutShort, Integer paramTimeOutBuzzerDurationBeforeEnd, Integer paramTimeOutBuzzerTimeBeforeEnd,
    Integer paramTimeOutBuzzerDurationEnd, Integer paramTimeOutBuzzerActivation,
    Integer paramTimeOutBuzzerStartActivation, boolean addTMTeam, boolean pauseMatchWhenTimeOutStart) {

		Integer ret = null;
		if(Log.service.ACTIVATE) {
			Log.service.info("Action sur Temps mort, Equipe : " + team + ", action : " + action + ", TM court : " + shortTimeOut + ", Ajout à l'équipe : " + addTMTeam);
		}
		EnumTypeTeam typeTeamWithTimeOut = ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut();
		String chronoNameTimeOut = null;
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int nbTMMax = getNbTimeOutMax(paramTimeOutNumber.intValue());
		int currentPeriod = ServiceFacade.INSTANCE.getSessionService().getPeriod();
		if(EnumChronoAction.START.equals(action)) {
			int nbTM = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).getNbTimeOut();
			boolean continueMethod = true;
			// Both limits apply only when addTMTeam is true. A time-out that is not counted starts
			// even if the team has used up its allowance.
			if(nbTM >= nbTMMax && addTMTeam) {
				if(Log.service.ACTIVATE) {
					Log.service.info("Demande de temps mort REJETEE pour l'équipe " + team + ", Nb TM : " + nbTM + ", max : " + nbTMMax);
				}
				continueMethod = false;
			}

			//Vérification de la limite de temps morts de l'équipe pour la période en cours
			if(isTimeOutLimitPerPeriodReached(team) && addTMTeam){
				if(Log.service.ACTIVATE) {
					Log.service.info("Demande de temps mort REJETEE pour l'équipe " + team + " : Le nombre de temps mort demandé dans la même période dépasse le maximum autorisé.");
				}
				continueMethod = false;
			}

			if(continueMethod) {
				// Only one time-out runs at a time. A START while either team has one in progress
				// does nothing.
				if(typeTeamWithTimeOut == null) {
					EnumDisplay display = getWatchDisplayTimeOut(team);
					if(EnumTypeTeam.HOME.equals(team)) {
						chronoNameTimeOut = TEAM_TIMEOUT_HOME;
					}else  if(EnumTypeTeam.GUEST.equals(team)) {
						chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
					}
					Chrono chronoTimeOut = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut);
					//On active le buzzer de début de TM
					if(null != paramTimeOutBuzzerStartActivation){
						// The start buzzer sounds only when this team has no time-out chrono left
						// over.
						if(chronoTimeOut == null) {
							Object oBuzzer = parametersSport.getValueForParam(paramTimeOutBuzzerStartActivation, false);
							Long durationBuzzerTimeOut = ((Long)parametersSport.getValueForParam(100080002, DEFAULT_BUZZER_DURATION));
							if(oBuzzer != null && ((Boolean)oBuzzer).booleanValue() && ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut()) {
								setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, durationBuzzerTimeOut, EnumSignalActivationMode.CONTINU);
							}
						}
					}

					if(currentPeriod > 0) {
						if(isPossession()){
							Chrono chronoPoss = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
							if(chronoPoss != null){
								//On le met en Pause
								chronoActionOn("POSSES", EnumChronoAction.STOP);
								//On le désactive
								chronoActionOn("POSSES", EnumChronoAction.DESACTIVATE);
								fireChronoEvent(chronoPoss, true);
							}
						}
						if(pauseMatchWhenTimeOutStart) {
							//On met le match en pause
							setGamePhase(EnumGamePhase.PAUSE);
							//On désactive le bouton stop
							buttonConfig(EnumConfigButton.DISABLE_STOP);
						}
					}
					if(chronoTimeOut == null){
						Long valueTime = 0L;
						// A short time-out takes the short-duration parameter, otherwise the long
						// one. If the matching id is null, the countdown starts at 0.
						if(!shortTimeOut && paramTimeOutLong != null) {
							valueTime = (Long)parametersSport.getValueForParam(paramTimeOutLong, 0L);
						}
						if(shortTimeOut && null != paramTimeOutShort) {
							valueTime = (Long)parametersSport.getValueForParam(paramTimeOutShort, 0L);
						}
						chronoTimeOut = new Chrono(chronoNameTimeOut);
						chronoTimeOut.setPhaseChrono(EnumChronoPhase.PAUSE);
						chronoTimeOut.setMode(EnumChronoMode.COUNTDOWN);
						chronoTimeOut.setActive(EnumChronoActive.ACTIVATE);
						chronoTimeOut.setFormat(EnumChronoFormat.SECOND);
						chronoTimeOut.setStarted(true);
						chronoTimeOut.setEnumTypeTeam(team);
						chronoTimeOut.setValue(valueTime);
						if(chronoInitialisation(chronoTimeOut)) {
							Chrono chronoDisplayBeforeTO = null;
							// The chrono on a PEN_L1/PEN_V1 display is copied before
							// chronoSetAffichage replaces it. Its display and id can then be
							// restored when the time-out ends.
							if(display == EnumDisplay.AFF_CHRONO_PEN_L1 || display == EnumDisplay.AFF_CHRONO_PEN_V1) {
								chronoDisplayBeforeTO = ServiceFacade.INSTANCE.getSessionService().getChronoByDisplay(display);
								chronoDisplayBeforeTO = chronoDisplayBeforeTO == null ? null : chronoDisplayBeforeTO.clone();
							}
							if(chronoSetAffichage(chronoTimeOut, display)) {
								Chrono chronoOnMaster;
								if(currentPeriod > 0) {
									chronoOnMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
								}else {
									chronoOnMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
								}
								if(Log.service.ACTIVATE) {
									Log.service.debug("Fin de l'intialisation du chrono " + chronoNameTimeOut);
								}
								//On ajoute les klaxons du temps mort si le buzzer principal est activé
								if(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()){
									setKlaxonEventForTimeOut(chronoTimeOut, ServiceFacade.INSTANCE.getSessionService().isBuzzerTimeOut(),
										paramTimeOutBuzzerDurationBeforeEnd, paramTimeOutBuzzerTimeBeforeEnd, paramTimeOutBuzzerDurationEnd, paramTimeOutBuzzerActivation);
								}
								//À la fin du temps mort, on arrête le chrono et on change l'affichage
								ret = chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.STOP));
								// A time-out shown on its own display is cleared at the end. One
								// shown on the main display hands it back to TPS-JEU during play,
								// or to AV-MATCH before the first period.
								if(!display.equals(EnumDisplay.AFF_CHRONO_PRINCIPALE)) {
									chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoTimeOut.getIdChrono()));
								} else {//On remet le chrono principal en affichage si on n'avait pas d'affichage temps mort
									if(chronoOnMaster != null) {
										chronoAddEvent(chronoNameTimeOut, new EventChronoChangeDisplay(0L, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoOnMaster.getIdChrono()));
									}
								}
								// The phase goes back to GAME and possession is reactivated only
								// when the time-out started during a period, matching the pause
								// taken above.
								if(ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
									//À la fin du temps mort, on repasse en phase de jeu
									chronoAddEvent(chronoNameTimeOut, new EventChronoSetPhase(0L, EnumChronoPhase.GAME));
									//Si le chrono de possession existe, on le réactive
									if(isPossession()){
										Chrono chronoPoss = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
										if(chronoPoss != null){
											chronoAddEvent(chronoNameTimeOut, new EventChronoActionChrono(0L, EnumChronoAction.ACTIVATE, chronoPoss.getIdChrono()));
										}
									}
								}
							}
							// This runs whenever initialisation succeeded, even if
							// chronoSetAffichage failed. The copied chrono takes precedence over
							// the subclass hook.
							if(chronoDisplayBeforeTO != null) {
								chronoAddEvent(chronoTimeOut.getChronoName(), new EventChronoChangeDisplay(0L, chronoDisplayBeforeTO.getDisplay(), chronoDisplayBeforeTO.getIdChrono()));
							}else{
								addEventDisplayAtThEndOfTheTimeOut(chronoTimeOut);
							}
						}else {
							if(Log.service.ACTIVATE) {
								Log.service.error("Impossible d'init le chrono temps mort " + chronoNameTimeOut);
							}
						}
					}else {
						// The existing chrono is kept. The time-out is still counted and marked as
						// current below.
						if(Log.service.ACTIVATE) {
							Log.service.error("Un chrono TM " + chronoNameTimeOut + " existe alors qu'il aurait du être détruit lors du dernier STOP ou RESET");
						}
					}
					//On compte le temps mort pour l'équipe
					if(addTMTeam){
						ServiceFacade.INSTANCE.getSessionService().getTeamGame(team).addTimeOut(ServiceFacade.INSTANCE.getSessionService().getPeriod());
					}
					//On remonte l'info d'un temps mort en cours
					ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(team);
					updateTeam(team);
					chronoUpdateFromHard(chronoNameTimeOut);
					fireChronoEvent(chronoTimeOut);
					fireEventTimeOut(nbTMMax);
				}
			}
		}else if(EnumChronoAction.STOP.equals(action)) {
			// STOP acts only while a time-out is in progress. Klaxon events are cleared first,
			// then the countdown is forced to 0.
			if(null != typeTeamWithTimeOut) {
				if(EnumTypeTeam.HOME.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_HOME;
				}else  if(EnumTypeTeam.GUEST.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
				}
				manageKlaxonEventForTimeOut(typeTeamWithTimeOut, false);
				chronoChangeTime(chronoNameTimeOut, 0L);
			}
		}else if(EnumChronoAction.RESET.equals(action)) {
			// RESET deletes the chrono and clears the current time-out. This allows a new START.
			if(null != typeTeamWithTimeOut) {
				if(EnumTypeTeam.HOME.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_HOME;
				}else  if(EnumTypeTeam.GUEST.equals(team)) {
					chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
				}
				//On remet le match en marche
				if(ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0) {
					setGamePhase(EnumGamePhase.MATCH);
				}
				chronoDelete(chronoNameTimeOut);
				ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
				updateTeam(team);
				fireEventTimeOut(nbTMMax);
				updateAllChronoFromHard();
			}
		}
		if(null != ret) {
			idEventTimeOutEnd = ret.intValue();
		}
	}

	protected EnumDisplay getWatchDisplayTimeOut(EnumTypeTeam enumTypeTeam) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// This parameter defaults to true, so without it every time-out uses the main display.
		// Otherwise the board type chooses per-team displays.
		if(((Boolean)parametersSport.getValueForParam(100110016, true)).booleanValue()) {
			return EnumDisplay.AFF_CHRONO_PRINCIPALE;
		}else if(ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getBoardMasterType() == EnumBoardTypeBoard.INDOOR_RANGE_PLUS
		|| ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getBoardMasterType() == EnumBoardTypeBoard.OUTDOOR_RANGE_PLUS) {
			if(enumTypeTeam.equals(EnumTypeTeam.HOME)) {
				return EnumDisplay.AFF_CHRONO_PEN_L1;
			}else {
				return EnumDisplay.AFF_CHRONO_PEN_V1;
			}
		}else {
			if(enumTypeTeam.equals(EnumTypeTeam.HOME)) {
				return EnumDisplay.AFF_CHRONO_LAST_PEN_L;
			}else {
				return EnumDisplay.AFF_CHRONO_LAST_PEN_V;
			}
		}
	}

	@Override
	public void setKlaxonEventForTimeOut(EnumTypeTeam typeTeam, boolean klaxonOn) {
		// The flag is stored in the session so later time-outs read it when they start.
		ServiceFacade.INSTANCE.getSessionService().setBuzzerTimeOut(klaxonOn);
		manageKlaxonEventForTimeOut(typeTeam, klaxonOn);
	}

	protected void manageKlaxonEventForTimeOut(EnumTypeTeam typeTeam, boolean klaxonOn) {
		String chronoNameTimeOut = null;
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			chronoNameTimeOut = TEAM_TIMEOUT_HOME;
		}else  if(EnumTypeTeam.GUEST.equals(typeTeam)) {
			chronoNameTimeOut = TEAM_TIMEOUT_GUEST;
		}
		if(null != ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut)) {
			// Klaxons are set only if requested and the main buzzer is on. Otherwise existing
			// klaxon events are just removed.
			setKlaxonEventForTimeOut(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoNameTimeOut), klaxonOn && ServiceFacade.INSTANCE.getSessionService().isBuzzerMain());
		}
	}

	/**
	 * Uses fixed parameter ids for the time-out buzzer settings.
	 */
	private void setKlaxonEventForTimeOut(Chrono chronoTimeOut, boolean klaxonOn) {
		setKlaxonEventForTimeOut(chronoTimeOut, klaxonOn,
		Integer.valueOf(100080002), Integer.valueOf(100110012), Integer.valueOf(100080002), Integer.valueOf(100110014));
	}

	protected void setKlaxonEventForTimeOut(Chrono chrono, boolean klaxonOn, Integer paramTimeOutBuzzerDurationBeforeEnd, Integer paramTimeOutBuzzerTimeBeforeEnd,
    Integer paramTimeOutBuzzerDurationEnd, Integer paramTimeOutBuzzerActivation){
		if(null != chrono) {
			// Existing klaxon events are always removed first, so repeated calls do not stack
			// them. With klaxonOn false this only clears them.
			chronoRemoveAllEventsKlaxon(chrono.getChronoName());
			if(klaxonOn){
				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				long duration = ((Long)parametersSport.getValueForParam(paramTimeOutBuzzerDurationBeforeEnd, DEFAULT_BUZZER_DURATION)).longValue();
				// The default of -1 skips the before-end klaxon unless a positive value is
				// configured. For example, a value of 10 fires when the countdown reaches 10.
				long time = ((Long)parametersSport.getValueForParam(paramTimeOutBuzzerTimeBeforeEnd, -1L)).longValue();
				if(time > 0 && duration > 0) {
					chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
				}
				duration = ((Long)parametersSport.getValueForParam(paramTimeOutBuzzerDurationEnd, DEFAULT_BUZZER_DURATION)).longValue();
				// Without an activation parameter the end klaxon is always added. With one, it
				// also needs that parameter to be true. Either way its duration must be positive.
				if(null != paramTimeOutBuzzerActivation) {
					if(((Boolean)parametersSport.getValueForParam(paramTimeOutBuzzerActivation, false)).booleanValue() && duration > 0) {
						chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0L, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
					}
				}else if(duration > 0) {
					chronoAddEvent(chrono.getChronoName(), new EventChronoSignal(0L, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
				}
			}
		}
	}

    /**
     * Hook run when the time-out has no earlier display to restore. By default it adds nothing.
     */
    protected void addEventDisplayAtThEndOfTheTimeOut(Chrono chronoTimeOut) {
		// Aucun événement d'affichage ajouté par défaut
	}

	/**
	 * Default false, which skips every possession step.
	 */
	protected boolean isPossession() {
        return false;
    }

	/**
	 * Sets both teams' counts to 0 for the current period and clears the current time-out.
	 * Time-out chronos are left as they are.
	 */
	protected void razTimeOut() {
		ServiceFacade.INSTANCE.getSessionService().setCurrentTimeOut(null);
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
		updateTeams();
		fireEventTimeOut(getNbTimeOutMax(100110021));
	}
}
