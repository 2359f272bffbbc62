package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x32;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x33;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.TeamEventService;
import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for the sport-specific services: team defaults, team creation and chrono setup with the
 * scorepad. Subclasses may change the player and coach ranges and default colours before the
 * default builders run.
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
	private final List<EnumPupitreState> listOfScorepadTypeToWaitToStartGame = new ArrayList<EnumPupitreState>();
	protected int idEventBeforeGameEnd = -1;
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
	protected int additionalTime = 0;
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
}
