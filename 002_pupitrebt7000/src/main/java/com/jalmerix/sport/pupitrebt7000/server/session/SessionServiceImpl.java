/*
 * Keeps the server's single game session in memory and ties it to two stored records: a
 * SessionModel holding team, sport and per-sport config ids, and a SessionGameModel holding saved
 * game elements. When the singleton is built, it reads the first stored SessionGameModel. It keeps
 * that record as a rescue candidate when a match was running, and otherwise replaces it with a
 * fresh one. It then observes the record so that each change to the saved elements triggers a
 * background write. Most methods delegate to a lazily built SessionGame, and the team, player and
 * coach methods pick home or guest and search by model id. updateChronoMaster mirrors a client
 * chrono into a master ChronoManage whose value is copied into the saved record, while
 * getSportInRescureGame and actionWithRescureGame let a client resume or discard an interrupted
 * basketball game.
 */
package com.jalmerix.sport.pupitrebt7000.server.session;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.SessionGame;
import com.jalmerix.sport.pupitrebt7000.server.model.game.SessionGameModel;
import com.jalmerix.sport.pupitrebt7000.server.model.game.SessionModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.SportModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.RescureGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;
import com.jalmerix.sport.pupitrebt7000.share.game.HandleResultsGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerInSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.observer.ElementObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionServiceImpl extends ServiceImpl implements SessionService, ElementObserver {
	/**
	 * Created eagerly, so the constructor, and with it the database reads in
	 * checkIfSportInRescureGame, runs when the class is first loaded.
	 */
	public static final SessionServiceImpl INSTANCE = new SessionServiceImpl();

	/**
	 * Assigned only in getSessionGame, so all in-memory game state lives in this one object for
	 * the life of the singleton.
	 */
	private SessionGame sessionGameInstance;

	/**
	 * Master chrono driven by TimeServerManager; saveSessionGameModel copies its current value
	 * into the saved record.
	 */
	private ChronoManage chronoManageMaster;
	
	/**
	 * Both maps are returned by reference from their getters, so callers change them directly;
	 * getChronoByDisplay searches the values of the chrono map.
	 */
	private Map<String, Chrono> mapChrono = new HashMap<String, Chrono>();
	private Map<String, String> mapChronoMaintain = new HashMap<String, String>();
	
	/**
	 * Held only in memory; neither this flag nor the address below is written to any stored model.
	 */
	private boolean boxproConnected = false;
	
	private String ipBoxpro ="";
	
	/**
	 * Set only by the constructor when a running match was found, and cleared by
	 * actionWithRescureGame; while it is true, saves leave the stored chrono value and name
	 * untouched.
	 */
	private boolean isSportInRescureGame = false;
	
	private SessionServiceImpl() {
		super();
		chronoManageMaster = new ChronoManage(TimeServerManager.INSTANCE); 
		checkIfSportInRescureGame();
	}
	
	/**
	 * Takes the first non-null stored record and handles three cases. If none exists, a new one is
	 * created. If it shows MATCH_RUNNING with a period other than -98, it is kept and flagged for
	 * rescue. Otherwise it is deleted and replaced. For example, a record with MATCH_RUNNING and
	 * period 2 is kept, while a record with period -98 or any other match state is replaced by an
	 * empty one.
	 */
	private void checkIfSportInRescureGame(){
		SessionGameModel lastModel = null;
		List<SessionGameModel> sessionGameModels = getFactory().getListe(SessionGameModel.class);
		for (SessionGameModel sessionGameModelCurrent : sessionGameModels) {
			if (sessionGameModelCurrent != null) {
				lastModel = sessionGameModelCurrent;
				break;
			}
		}
		if(lastModel == null) {
			lastModel = new SessionGameModel();
			getFactory().create(lastModel);
		} else if(
				lastModel.getMatchState() == EnumMatchState.MATCH_RUNNING 
				&&
				lastModel.getPeriod() != -98
				) {
			isSportInRescureGame = true;
		} else {
			getFactory().delete(SessionGameModel.class, lastModel.getId());
			lastModel = new SessionGameModel();
			getFactory().create(lastModel);
		}
		
		// The observer is added to the record only after it is installed, because getSavedElements
		// returns whatever was just set; from then on elementChanged fires for its changes.
		getSessionGame().setSavedElements(lastModel);
		getSessionGame().getSavedElements().addObserver(this);
	}
	
	/**
	 * Deletes any stored session and writes a blank one, so both team ids, the current sport id
	 * and the per-sport config map are all lost.
	 */
	@Override
	public void initialisation(){
		SessionModel session = getSessionModel();
		if (session != null) {
			getFactory().delete(SessionModel.class, session.getId());
		}
		getFactory().create(new SessionModel());
	}
	
	/**
	 * Needs a stored SessionModel, because getSessionModel returns null when none exists and this
	 * call dereferences the result directly.
	 */
	@Override
	public int getIdTeamModelHome() {
		return getSessionModel().getIdTeamModelHome();
	}
	
	/**
	 * Writes to storage only when the id really changes, and does nothing at all when no session
	 * is stored; the guest and sport setters follow the same rule.
	 */
	@Override
	public void setIdTeamModelHome(int idTeamModelHome) {
		SessionModel session = getSessionModel();
		if (session != null && session.getIdTeamModelHome() != idTeamModelHome) {
			session.setIdTeamModelHome(idTeamModelHome);
			getFactory().update(session);
		}
	}
	
	@Override
	public int getIdTeamModelGuest() {
		return getSessionModel().getIdTeamModelGuest();
	}
	
	@Override
	public void setIdTeamModelGuest(int idTeamModelGuest) {
		SessionModel session = getSessionModel();
		if (session != null && session.getIdTeamModelGuest() != idTeamModelGuest) {
			session.setIdTeamModelGuest(idTeamModelGuest);
			getFactory().update(session);
		}
	}
	
	/**
	 * Returns -1 when no config has been recorded for the sport.
	 */
	@Override
	public int getIdCurrentConfig(EnumSport sport) {
		Integer id = getSessionModel().getMapLastConfigBySport().get(sport);
		if (id != null) {
			return id.intValue();
		} else {
			return -1;
		}
	}

	
	@Override
	public int getIdSportModel() {
		return getSessionModel().getIdCurrentSportModel();
	}
	
	/**
	 * Private; callers reach it through setSport or through setCurrentSport with saveModel true.
	 */
	private void setIdSportModel(int idSportModel) {
		SessionModel session = getSessionModel();
		if (session != null && session.getIdCurrentSportModel() != idSportModel) {
			session.setIdCurrentSportModel(idSportModel);
			getFactory().update(session);
		}
	}
	
	/**
	 * Unlike the id setters, this one calls update on every call, even when the stored id already
	 * equals idCurrentConfig.
	 */
	@Override
	public void setIdCurrentConfig(EnumSport sport, int idCurrentConfig) {
		SessionModel session = getSessionModel();
		if (session != null) {
			Integer id = getSessionModel().getMapLastConfigBySport().get(sport);
			// id is an Integer and idCurrentConfig an int, so the != unboxes and compares the
			// numbers rather than the object identities.
			if (id == null || id != idCurrentConfig) {
				session.getMapLastConfigBySport().put(sport, idCurrentConfig);
			}
			getFactory().update(session);
		}
	}
	
	@Override
	public int getPeriod() {
		return getSessionGame().getPeriod();
	}

	@Override
	public void setPeriod(int period) {
		getSessionGame().setPeriod(period);
	}

	@Override
	public Map<String, Chrono> getMapChrono() {
		return mapChrono;
	}
	
	@Override
	public Map<String, String> getMapChronoMaintain() {
		return mapChronoMaintain;
	}
	
	@Override
	public EnumGamePhase getGameState() {
		return getSessionGame().getGameState();
	}

	@Override
	public void setGameState(EnumGamePhase gameState) {
		getSessionGame().setGameState(gameState);
	}

	@Override
	public EnumTypeTeam getCurrentTimeOut() {
		return getSessionGame().getCurrentTimeOut();
	}

	@Override
	public void setCurrentTimeOut(EnumTypeTeam team) {
		getSessionGame().setCurrentTimeOut(team);
	}

	@Override
	public EnumSport getCurrentSport() {
		return getSessionGame().getCurrentSport();
	}

	/**
	 * Finds the first stored SportModel whose type matches and persists its id only when one is
	 * found and saveModel is true, but always sets the in-memory sport. For example, with no
	 * SportModel of that type, idSportSave stays -1 and nothing is written.
	 */
	@Override
	public void setCurrentSport(EnumSport enumSport, boolean saveModel) {
		List<SportModel> listSports = getFactory().getListe(SportModel.class);
		int idSportSave = -1;
		for (SportModel sport : listSports) {
			if (sport.getType().equals(enumSport)) {
				idSportSave = sport.getId();
				break;
			}
		}
		if (idSportSave > -1 && saveModel) {
			setIdSportModel(idSportSave);
		}

		getSessionGame().setCurrentSport(enumSport);
	}

	/**
	 * Replaces both teams with fresh TeamGame objects built from the stored TeamModels. A team id
	 * that is not found gives empty player and coach lists through the helpers. Any pending
	 * timeout is cleared.
	 */
	@Override
	public void initGame(int idTeamHome, int idTeamGuest) {
		TeamModel teamModelHome = getFactory().get(TeamModel.class, idTeamHome);
		TeamModel teamModelGuest = getFactory().get(TeamModel.class, idTeamGuest);
		getSessionGame().setHome(new TeamGame(idTeamHome, getListPlayerGame(teamModelHome), getListCoachGame(teamModelHome)));
		getSessionGame().setGuest(new TeamGame(idTeamGuest, getListPlayerGame(teamModelGuest), getListCoachGame(teamModelGuest)));
		
		getSessionGame().setCurrentTimeOut(null);
	}

	/**
	 * Any value other than HOME or GUEST, including null, returns the home team; the player and
	 * coach methods below select their team the same way.
	 */
	@Override
	public TeamGame getTeamGame(EnumTypeTeam typeTeam) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		return team;
	}

	/**
	 * Returns null when the team has no player with that model id.
	 */
	@Override
	public PlayerGame getPlayerGame(EnumTypeTeam typeTeam, int idPlayer) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		PlayerGame playerGame = null;
		for (PlayerGame playerGameCurrent : team.getPlayersGame()) {
			if (playerGameCurrent.getIdPlayerModel() == idPlayer) {
				playerGame = playerGameCurrent;
				break;
			}
		}
		return playerGame;
	}

	/**
	 * Copies only faults, card, score, selected and blink onto the existing entry with the same
	 * model id, so other references to that entry still see the change; nothing happens when no
	 * entry matches.
	 */
	@Override
	public void updatePlayerGame(EnumTypeTeam typeTeam, PlayerGame playerGame) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		
		
		for (int i = 0; i < team.getPlayersGame().size(); i++) {
			if (team.getPlayersGame().get(i).getIdPlayerModel() == playerGame.getIdPlayerModel()) {
				team.getPlayersGame().get(i).setFaults(playerGame.getFaults());
				team.getPlayersGame().get(i).setCard(playerGame.getCard());
				team.getPlayersGame().get(i).setScore(playerGame.getScore());
				team.getPlayersGame().get(i).setSelected(playerGame.isSelected());
				team.getPlayersGame().get(i).setBlink(playerGame.isBlink());
				break;
			}
		}
	}

	/**
	 * Appends without checking for an existing entry with the same player model id.
	 */
	@Override
	public void addPlayerGame(EnumTypeTeam typeTeam, PlayerGame playerGame) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		team.getPlayersGame().add(playerGame);
	}
	
	/**
	 * The loop matches by model id, but removal goes through List.remove(Object), so the element
	 * removed is the first one equal to playerGame by PlayerGame's own equals.
	 */
	@Override
	public void removePlayerGame(EnumTypeTeam typeTeam, PlayerGame playerGame) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		for (int i = 0; i < team.getPlayersGame().size(); i++) {
			if (team.getPlayersGame().get(i).getIdPlayerModel() == playerGame.getIdPlayerModel()) {
				team.getPlayersGame().remove(playerGame);
			}
		}
	}	
	
	/**
	 * Replaces the whole TeamGame object; unlike getTeamGame, a typeTeam other than HOME or GUEST
	 * changes nothing.
	 */
	@Override
	public void updateTeamGame(EnumTypeTeam typeTeam, TeamGame teamGame) {
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			getSessionGame().setHome(teamGame);
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			getSessionGame().setGuest(teamGame);
		}
	}

	@Override
	public ParametersSportDTO getParametersSport() {
		return getSessionGame().getParametersSport();
	}

	@Override
	public void setParametersSport(ParametersSportDTO parametersSport) {
		getSessionGame().setParametersSport(parametersSport);
	}

	@Override
	public boolean isBuzzerMain() {
		return getSessionGame().isBuzzerMain();
	}

	@Override
	public void setBuzzerMain(boolean buzzerMain) {
		getSessionGame().setBuzzerMain(buzzerMain);
	}

	@Override
	public boolean isBuzzerTimeOut() {
		return getSessionGame().isBuzzerTimeOut();
	}

	@Override
	public void setBuzzerTimeOut(boolean buzzerTimeOut) {
		getSessionGame().setBuzzerTimeOut(buzzerTimeOut);
	}

	/**
	 * Each player starts with score "0", zero faults and no card; a null team model gives an empty
	 * list.
	 */
	private List<PlayerGame> getListPlayerGame(TeamModel teamModel) {
		List<PlayerGame> ret = new ArrayList<PlayerGame>();
		if (teamModel != null) {
			for (PlayerModel player : teamModel.getPlayers()) {
				PlayerGame playerGame = new PlayerGame(player.getId(), player.getNumber());
				playerGame.setScore("0");
				playerGame.setFaults(0);
				playerGame.setCard(EnumCard.NONE);
				ret.add(playerGame);
			}
		}
		return ret;
	}
	
	/**
	 * Each coach starts with zero faults and no card; a null team model gives an empty list.
	 */
	private List<CoachGame> getListCoachGame(TeamModel teamModel) {
		List<CoachGame> ret = new ArrayList<CoachGame>();
		if (teamModel != null) {
			for (CoachModel coachModel : teamModel.getCoach()) {
				CoachGame coachGame = new CoachGame(coachModel.getId(), coachModel.getName());
				coachGame.setFaults(0);
				coachGame.setCard(EnumCard.NONE);
				ret.add(coachGame);
			}
		}
		return ret;
	}
	
	/**
	 * Returns the first non-null stored SessionModel, or null when the store has none.
	 */
	private SessionModel getSessionModel() {
		SessionModel sessionModel = null;
		List<SessionModel> sessionModels = getFactory().getListe(SessionModel.class);
		for (SessionModel sessionModelCurrent : sessionModels) {
			if (sessionModelCurrent != null) {
				sessionModel = sessionModelCurrent;
				break;
			}
		}
		return sessionModel;
	}
	
	/**
	 * Created on first use and then reused, so every delegate in this class reads and writes the
	 * same SessionGame.
	 */
	private SessionGame getSessionGame(){
		if(sessionGameInstance != null){
			return sessionGameInstance;
		}
		
		sessionGameInstance = new SessionGame();
		return sessionGameInstance;
	}
	
	private void saveSessionGameModel(){
		// Saves triggered by element changes always record this fixed chrono name, while
		// updateChronoMaster passes the chrono's own name.
		saveSessionGameModel("TPS-JEU");
	}
	
	/**
	 * While a rescued game waits for the client's answer and during its reload, the saved chrono
	 * value and name are left as loaded. Otherwise the values waiting to be restored would be
	 * overwritten by the master chrono's current value. A null chronoName keeps the previous name.
	 * The record itself is still written in every case.
	 */
	private void saveSessionGameModel(String chronoName){
		if(!getSessionGame().isFromReloadGame() && !isSportInRescureGame && chronoManageMaster != null){
			getSessionGame().getSavedElements().setLastChronoValue(chronoManageMaster.getValue());
			
			if(chronoName != null){
				getSessionGame().getSavedElements().setLastChronoName(chronoName);
			}
		}
		    
		  // The record is written on a background thread, so this method returns before the write
		  // finishes.
		  saveSessionGameModelAsync();
	}
	
	/**
	 * Starts a new thread on each call, and the thread writes whatever getSavedElements returns
	 * when it runs, not when it was started. Being protected, it can be overridden to change how
	 * the write is made.
	 */
	protected void saveSessionGameModelAsync() {
		    new Thread(new Runnable(){
				@Override
				public void run() {
					getFactory().update(getSessionGame().getSavedElements(), true);
				}
		    	
		    }).start();
	}
	
	@Override
	public boolean isGameHistoryActive() {
		return getSessionGame().isGameHistoryActive();
	}
	@Override
	public void setGameHistoryActive(boolean gameHistoryActive) {
		getSessionGame().setGameHistoryActive(gameHistoryActive);
	}
	@Override
	public List<SetGame> getSetsGame() {
		return getSessionGame().getSetsGame();
	}
	@Override
	public void setSetsGame(List<SetGame> setsGame) {
		getSessionGame().setSetsGame(setsGame);
	}
	@Override
	public EnumConfigButton getButtonConfiguration() {
		return getSessionGame().getButtonConfiguration();
	}
	@Override
	public void setButtonConfiguration(EnumConfigButton configuration) {
		getSessionGame().setButtonConfiguration(configuration);
	}

	@Override
	public boolean isSiffletHFAuthorized() {
		return getSessionGame().isSiffletHFAuthorized();
	}

	@Override
	public void setSiffletHFAuthorized(boolean siffletHFAuthorized) {
		getSessionGame().setSiffletHFAuthorized(siffletHFAuthorized);
	}

	@Override
	public boolean isBuzzerBeforeGame() {
		return getSessionGame().isBuzzerBeforeGame();
	}

	@Override
	public void setBuzzerBeforeGame(boolean buzzerBeforeGame) {
		getSessionGame().setBuzzerBeforeGame(buzzerBeforeGame);
	}

	@Override
	public boolean isSkipBeforeGame() {
		return getSessionGame().isSkipBeforeGame();
	}

	@Override
	public void setSkipBeforeGame(boolean skipBeforeGame) {
		getSessionGame().setSkipBeforeGame(skipBeforeGame);
	}

	@Override
	public EnumMatchState getMatchState() {
		return getSessionGame().getMatchState();
	}

	/**
	 * Setting MATCH_RUNNING ends reload mode, so later saves once again copy the master chrono
	 * value into the saved record.
	 */
	@Override
	public void setMatchState(EnumMatchState matchState) {
		getSessionGame().setMatchState(matchState);
		
		if(EnumMatchState.MATCH_RUNNING.equals(matchState)){
			getSessionGame().setFromReloadGame(false);
		}
	}

	@Override
	public EnumTypeTeam getTeamWithService() {
		return getSessionGame().getTeamWithService();
	}

	@Override
	public void setTeamWithService(EnumTypeTeam teamWithService) {
		getSessionGame().setTeamWithService(teamWithService);
	}

	@Override
	public boolean isBeeperButton() {
		return getSessionGame().isBeeperButton();
	}

	@Override
	public void setBeeperButton(boolean beep) {
		getSessionGame().setBeeperButton(beep);
	}

	@Override
	public BonusGame getBonusGame() {
		return getSessionGame().getBonusGame();
	}

	@Override
	public void setBonusGame(BonusGame bonusGame) {
		getSessionGame().setBonusGame(bonusGame);
	}

	@Override
	public boolean isModeAutoWatch() {
		return getSessionGame().isModeAutoWatch();
	}

	@Override
	public void setModeAutoWatch(boolean modeAutoWatch) {
		getSessionGame().setModeAutoWatch(modeAutoWatch);
	}

	@Override
	public boolean isBuzzerBreak() {
		return getSessionGame().isBuzzerBreak();
	}

	@Override
	public void setBuzzerBreak(boolean buzzerBreak) {
		getSessionGame().setBuzzerBreak(buzzerBreak);
	}

	
	@Override
	public EnumTypeTeam getTeamHaveOsaekomi() {
		return getSessionGame().getTeamHaveOsaekomi();
	}
	@Override
	public void setTeamHaveOsaekomi(EnumTypeTeam teamHaveOsaekomiParam) {
		getSessionGame().setTeamHaveOsaekomi(teamHaveOsaekomiParam);
	}
	
	@Override
	public EnumTypeTeam getTeamWin() {
		return getSessionGame().getTeamWin();
	}

	@Override
	public void setTeamWin(EnumTypeTeam teamWin) {
		getSessionGame().setTeamWin(teamWin);
	}

	@Override
	public EnumTypeTeam getCurrentInjuryKo() {
		return getSessionGame().getCurrentKoInjury();
	}
	
	@Override
	public void setCurrentInjuryKo(EnumTypeTeam team) {
		getSessionGame().setCurrentKoInjury(team);
	}
	@Override
	public CoachGame getCoachGame(EnumTypeTeam typeTeam,int idCoach) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		CoachGame coachGame = null;
		for (CoachGame coachGameCurrent : team.getListCoachGame()) {
			if (coachGameCurrent.getIdCoachModel() == idCoach) {
				coachGame = coachGameCurrent;
				break;
			}
		}
		return coachGame;
	}
	
	@Override
	public void updateCoachGame(EnumTypeTeam typeTeam,CoachGame coachGame) {
		TeamGame team = getSessionGame().getHome();
		if (EnumTypeTeam.HOME.equals(typeTeam)) {
			team = getSessionGame().getHome();
		} else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
			team = getSessionGame().getGuest();
		}
		
		for (int i = 0; i < team.getListCoachGame().size(); i++) {
			if (team.getListCoachGame().get(i).getIdCoachModel() == coachGame.getIdCoachModel()) {
				team.getListCoachGame().get(i).setFaults(coachGame.getFaults());
				team.getListCoachGame().get(i).setCard(coachGame.getCard());
				team.getListCoachGame().get(i).setSelected(coachGame.isSelected());
				break;
			}
		}
	}
	
	@Override
	public StartingGameEvent.State getStartingGameState() {
		return getSessionGame().getStartingGameState();
	}
	
	@Override
	public void setStartingGameState(StartingGameEvent.State state) {
		getSessionGame().setStartingGameState(state);
	}

	@Override
	public EnumTypeTeam getCurrentAdvantageTeam() {
		return getSessionGame().getCurrentAdvantageTeam();
	}

	@Override
	public void setCurrentAdvantageTeam(EnumTypeTeam currentAdvantageTeam) {
		getSessionGame().setCurrentAdvantageTeam(currentAdvantageTeam);
	}
	/**
	 * Both OTP methods act on the stored SessionModel and need one to exist.
	 */
	@Override
	public void clearOTPPIN() {
		getSessionModel().clearOTPPIN();
	}
	@Override
	public String getCurrentOTPPIN() {
		return getSessionModel().getCurrentOTPPIN();
	}
	
	@Override
	public HandleResultsGame getHandleResultsGames() {
		return getSessionGame().getHandleResultsGames();
	}
	
	@Override
	public void setHandleResultsGames(HandleResultsGame handleResultsGames) {
		getSessionGame().setHandleResultsGames(handleResultsGames);
	}
	@Override
	public ShotAndSavesAndCornersGame getShotAndStopShotGame() {
		return getSessionGame().getShotAndSavesAndCornersGame();
	}
	@Override
	public void setShotAndStopShotGame(ShotAndSavesAndCornersGame shotAndSavesAndCornersGame) {
		getSessionGame().setShotAndSavesAndCornersGame(shotAndSavesAndCornersGame);
	}
	@Override
	public SportStatGame getSportStatGame() {
		return getSessionGame().getSportStatGame();
	}
	@Override
	public void setSportStatGame(SportStatGame sportStatGame) {
		getSessionGame().setSportStatGame(sportStatGame);
	}
	
	@Override
	public boolean isHomeOnLeft() {
		return getSessionGame().isHomeOnLeft();
	}

	@Override
	public void setHomeOnLeft(boolean homeOnLeft) {
		 getSessionGame().setHomeOnLeft(homeOnLeft);
	}

	@Override
	public boolean isInterPeriod(){
		return getSessionGame().isInterPeriod();
	}
	@Override
	public void setInterPeriod(boolean interPeriod){
		getSessionGame().setInterPeriod(interPeriod);
	}

	@Override
	public void setSport(int sportModelId){
		this.setIdSportModel(sportModelId);
	}
	
	/**
	 * Adds nothing beyond the inherited handling.
	 */
	@Override
	public void eventServiceReceived(EventService eventService) {
		super.eventServiceReceived(eventService);
	}


	/**
	 * Returns null unless a session is stored, the rescue flag is set and the current sport is
	 * BASKETBALL. It fills the DTO from the saved chrono value and name, period and match state,
	 * the last config id for the sport, that config's structure and parameters from the global
	 * service, both team DTOs and the in-memory TeamGames.
	 */
	@Override
	public RescureGameDTO getSportInRescureGame() {
		RescureGameDTO rescureGameDTO = null;
		SessionModel sessionModel = getSessionModel();
		if (sessionModel != null && isSportInRescureGame) {
			EnumSport sport = getCurrentSport() ;
			if (sport == EnumSport.BASKETBALL) {
				rescureGameDTO = new RescureGameDTO(
						sport,
						getSessionGame().getSavedElements().getLastChronoValue(),
						getSessionGame().getSavedElements().getLastChronoName(),
						getSessionGame().getSavedElements().getPeriod(),
						getSessionGame().getSavedElements().getMatchState(),
						getSessionModel().getMapLastConfigBySport().get(sport),
						ServiceFacade.INSTANCE.getGlobalService().getStructureAndParametersOfSport(
								sport, 
								EnumTypeUser.NONE, 
								getSessionModel().getMapLastConfigBySport().get(sport) 
						),
						ServiceFacade.INSTANCE.getGlobalService().getTeamDTO(EnumTypeTeam.HOME),
						ServiceFacade.INSTANCE.getGlobalService().getTeamDTO(EnumTypeTeam.GUEST),
						getTeamGame(EnumTypeTeam.HOME),
						getTeamGame(EnumTypeTeam.GUEST)
				);
			}
		}
		return rescureGameDTO;
	}
	/**
	 * Passing true keeps the stored record and enters reload mode, so saves leave the loaded
	 * chrono value alone until the match runs. Passing false while a rescue is pending deletes the
	 * stored record and starts over with an empty one. The flag is cleared in every case, so a
	 * second call with false does nothing more.
	 */
	@Override
	public void actionWithRescureGame(boolean rescure) {
		if(rescure){
			getSessionGame().setFromReloadGame(true);
			
		}else if(isSportInRescureGame){
			SessionGameModel newSessionGameModel = new SessionGameModel();
			getFactory().delete(SessionGameModel.class, getSessionGame().getSavedElements().getId());
			getFactory().create(newSessionGameModel);
			getSessionGame().setSavedElements(newSessionGameModel);
			// The observer must be added to the replacement record, otherwise its changes would no
			// longer trigger saves.
			getSessionGame().getSavedElements().addObserver(this);
			getSessionGame().setFromReloadGame(false);
		}
		
		isSportInRescureGame = false;
	}
	
	@Override
	public boolean isFromReloadGame(){
		return getSessionGame().isFromReloadGame();
	}

	/**
	 * Each notification saves the record, and teams are pushed again only for TeamGame, PlayerGame
	 * or BonusFaultGame changes; other objects are saved without a refresh.
	 */
	@Override
	public void elementChanged(Object o) {
		this.saveSessionGameModel();
		
		if(o instanceof TeamGame || o instanceof PlayerGame || o instanceof BonusFaultGame){
			ServiceFacade.INSTANCE.getGlobalService().fireTeamsGame();
		}
	}

	@Override
	public void updateChronoMaster(Chrono chrono) {

		// A null chrono leaves the master unchanged.
		if (chrono != null) {
			chronoManageMaster.setInitialValue(chrono.getInitialValue());
			// COUNTDOWN maps to DECOMPTAGE, and every other mode, including null, maps to
			// COMPTAGE.
			chronoManageMaster.setMode(chrono.getMode() == EnumChronoMode.COUNTDOWN ?
					ChronoManage.ChronoMode.DECOMPTAGE :
						ChronoManage.ChronoMode.COMPTAGE);

			// This second call replaces the initial value set above, so the master ends up holding
			// the chrono's current value together with its reference time.
			chronoManageMaster.setInitialValue(chrono.getValue()); 
			chronoManageMaster.setRefTime(chrono.getRefTime());
			
			chronoManageMaster.setEnumChronoActive(chrono.getActive());
			// The started state is remembered before it is overwritten, so a save is made only
			// when the chrono starts or stops; for example, two updates that are both running
			// cause no save.
			boolean memo = chronoManageMaster.isStarted();
			chronoManageMaster.setStarted(chrono.isStarted());
			if(memo != chrono.isStarted()){
				this.saveSessionGameModel(chrono.getChronoName());
			}
		}

	}

	/**
	 * During a pending rescue or a reload, this is the value loaded from storage rather than the
	 * live master value.
	 */
	@Override
	public long getLastMasterValueFroRescure() {
	  return getSessionGame().getSavedElements().getLastChronoValue();
	}
	
	@Override
	public boolean isBoxproConnected() {
		return this.boxproConnected;
	}
	
	@Override
	public void setBoxproConnected(boolean boxproConnected) {
		this.boxproConnected = boxproConnected;
	}
	
	@Override
	public String getIpBoxpro() {
		return this.ipBoxpro;
	}
	
	@Override
	public void setIpBoxpro(String ipBoxpro) {
		this.ipBoxpro = ipBoxpro;
	}
	
	@Override
	public PlayerInSetGame getPlayerInSetGame() {
		return getSessionGame().getPlayerInSetGame();
		
	}
	
	/**
	 * Returns the first chrono in the session service's map whose display equals the given one, or
	 * null when none matches; the HashMap gives no fixed order when several chronos share a
	 * display.
	 */
	@Override
	public Chrono getChronoByDisplay(EnumDisplay display) {
		for (Chrono chrono : ServiceFacade.INSTANCE.getSessionService().getMapChrono().values()) {
			if (chrono.getDisplay().equals(display)) {
				return chrono;
			}
		}
		return null;
	}

}
