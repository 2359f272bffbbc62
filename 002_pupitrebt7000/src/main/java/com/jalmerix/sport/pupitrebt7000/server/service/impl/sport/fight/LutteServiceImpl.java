/*
 * Implements the wrestling variant of the fight-sport scoring service as one shared instance. It
 * declares the sport's parameter tree, seeds four locked default configurations, and handles
 * points, penalties, handles and undo for the HOME and GUEST sides. A scoring change reads the
 * TeamGame from the session service and changes its score or faults. It then pushes the team
 * through updateTeam and, for most paths, updateTeamGame, and when game history is active it
 * records an action and fires events for listeners. Points can stop the game chrono once the score
 * gap reaches a threshold, penalties can stop it at a set count, and entering a new period may
 * first wipe scores, faults and history.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.advantage.AdvantageEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.handle.HandleEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.HandleResultsGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.LutteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of the wrestling (lutte) sport
 */
public class LutteServiceImpl extends FightSportServiceImpl implements LutteService {

	/**
	 * Instance of the service
	 */
	public static final LutteServiceImpl INSTANCE = new LutteServiceImpl();

	/**
	 * Cached root of the parameter tree; it stays null until the first getParameterModelBySport
	 * call builds it, and that tree is reused afterwards.
	 */
	private GroupParameterModel parameterModel = null;

	/**
	 * Constructor for the service
	 */
	protected LutteServiceImpl() {
		// Sets inherited fields: a fixed version label and a limit of one player per team.
		version = "2.9A10";
		nbPlayerMax = 1;

	}

	/**
	 * The builder runs only on the first call and its root is kept in parameterModel, so later
	 * calls skip building and only run the conversion.
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		if (parameterModel == null) {
			// Each sub-group below holds fields keyed by numeric ids, and the rest of this class
			// reads them back through getValueForParam: 104080001 in razDataForNextPeriod,
			// 104060050 and 104060051 in checkAutoGame, and 104090001 and 104090003 on the penalty
			// path. The fallbacks passed at those reads can differ from the defaults given here;
			// 104080001, for example, defaults to true here but falls back to false when read.
			GroupBuilder builderDefault = GroupBuilder.get();
			//@formatter:off
            builderDefault.startSubGroup(100010000, "{COMBAT}")
                    .addIntegerField(100010001, "", 3, 1, 3, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)									// nb passages
                    .addIntegerField(28010001, "", 2, 1, 3, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)								// nb periodes
                    .addBooleanField(100010004, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)										// Changement de camp
                    .addTimeField(100010002, "", 3 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 599 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)    // Durée matches
                    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)		// Sens comptage 
                    .addBooleanField(100010006, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE) 										// Nouveau match
                    .addTimeField(100010021, "", (long)0, EnumTime.SECOND.getTime(), 120 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE) // Inter combats
                    .addTimeField(100010005, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)		// inter periode
                    .addIntegerField(100010007, "", 1, 1, 12, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)   			// Date&Time
                    .endSubGroup();

            // prolongations
            //@formatter:on
			//@formatter:off
			builderDefault.startSubGroup(104020000, "{PROLONGATION}")
					.addBooleanField(104020002, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)                                        // activation prolongation
					.addIntegerField(100020002, "", 1, 1, 99, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)                    // nb de prolongations
					.addTimeField(100020003, "", 30 * EnumTime.SECOND.getTime(), 30 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 599 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)    // Durée prolongations
					.addIntegerField(100020005, "", EnumSportModePeriod.UP.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)        // Sens comptage
					.endSubGroup();
			//@formatter:on

			// penalites
			//@formatter:off
			builderDefault.startSubGroup(104090000, "{PENALITE & POINTS}")
					.addIntegerField(104090001, "", 3, 0, 6, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)                                    // Penalites à l'issue du match
					.addStringField(104090002, "", "CAUTION", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)                  // Avertissement
					.addBooleanField(104090003, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)                        // Gestion automatique chrono par penalites
					.addIntegerField(104060050, "", 8, 1, 20, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)                    // Ecart de points
					.addBooleanField(104060051, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)                            // gestion automatique du match par écart de point
					.addBooleanField(104080001, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)                                        // remise à zéro automatique des avantages de match entre les périodes
					.endSubGroup();
			//@formatter:on
			//@formatter:off
			// Fin de combat/match
			builderDefault.startSubGroup(100040000, "{DIVERS}");
			// The chain restarts on builderDefault because startSubGroup was called as its own
			// statement just above; the following boolean takes its second access level from
			// getEnable instead of a fixed value.
			builderDefault.addTimeField(100040001, "", 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)    // Durée avantage de match
					.addBooleanField(100040003, "", true, true, EnumTypeUser.USER, getEnable(100040003, EnumTypeUser.USER))    // Remise à zéro au debut du set
					.addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)   					// note 1
					.addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)    				// note 2
					.endSubGroup();

			// touches
			builderDefault.startSubGroup(100060000, "{TOUCHES}",EnumTypeUser.NONE)
					.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)                        // changement de couleur des scores par la manche
					.addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)                        // fusion des boutons de points et de penalités
			.endSubGroup();
			//@formatter:on

			// Chronometres
			//@formatter:off
			builderDefault.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
                    											// Limite des 30 secondes impartie au second pour faire une prise
                    .addTimeField(100080001, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
			// Chrono interseries
					.addTimeField(100080003, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Temps out de protagoniste
					.addTimeField(104030007, "", 3 * EnumTime.SECOND.getTime(), 15 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    // Temps out de l’arbitre général
                    .addTimeField(104030008, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
			.endSubGroup();
			//@formatter:on

			parameterModel = builderDefault.getRoot();
		}
		// Conversion runs on every call, including the first, so callers receive the DTO form and
		// never the cached model itself.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	@Override
	public Integer getDefaultHdmi() {
		// No default is supplied for this sport, so callers get null.
		return null;
	}

	@Override
	public void initialisationConfigModel() {
		// The four configurations are seeded only when isConfModel returns false for LUTTE.
		if (!isConfModel(EnumSport.LUTTE)) {
			// Config par défaut 1
			ConfigModel vConf = new ConfigModel();
			// Configs 1 and 4 carry an empty value map and so override no parameter; all four are
			// blocked, marked as not created, and placed at positions 1 to 4.
			vConf.setName("lutte_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.LUTTE);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			getFactory().create(vConf);

			// Config par défaut 2
			{
				vConf = new ConfigModel();
				vConf.setName("lutte_config_default_2");
				vConf.setCreated(false);
				vConf.setPosition(2);
				vConf.setTypeSport(EnumSport.LUTTE);
				vConf.setBlocked(true);
				vConf.setValues(new HashMap<>());
				// Sets the match duration to 150 seconds (2:30), and sets 28010001 (periods) and
				// 100010001 (passages) both to 1, against the builder defaults of three minutes,
				// two periods and three passages.
				vConf.getValues().put(100010002, 150 * EnumTime.SECOND.getTime());
				vConf.getValues().put(28010001, 1);
				vConf.getValues().put(100010001, 1);
				getFactory().create(vConf);
			}

			// Config par défaut 3
			{
				vConf = new ConfigModel();
				vConf.setName("lutte_config_default_3");
				vConf.setCreated(false);
				vConf.setPosition(3);
				vConf.setTypeSport(EnumSport.LUTTE);
				vConf.setBlocked(true);
				vConf.setValues(new HashMap<>());
				// Same shape as config 2, but with a 120-second (2:00) match duration.
				vConf.getValues().put(100010002, 120 * EnumTime.SECOND.getTime());
				vConf.getValues().put(28010001, 1);
				vConf.getValues().put(100010001, 1);
				getFactory().create(vConf);
			}

			// Config par défaut 4
			vConf = new ConfigModel();
			vConf.setName("lutte_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.LUTTE);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			getFactory().create(vConf);
		}
	}

	@Override
	protected boolean finalizeInitialisationSport() {
		// Clears any side holding the advantage and starts with empty handle results; this step
		// always returns true.
		ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(null);
		ServiceFacade.INSTANCE.getSessionService().setHandleResultsGames(new HandleResultsGame());
		return true;
	}

	@Override
	public void razAdditionalSportData() {
		// Performs the same reset as finalizeInitialisationSport and then fires events so
		// listeners see no advantage holder and zero handles for each side, GUEST before HOME.
		ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(null);
		ServiceFacade.INSTANCE.getSessionService().setHandleResultsGames(new HandleResultsGame());
		fireEvent(new AdvantageEvent(null));
		fireEvent(new HandleEvent(EnumTypeTeam.GUEST, 0));
		fireEvent(new HandleEvent(EnumTypeTeam.HOME, 0));
	}

	@Override
	public boolean changePlayerPointOrFaultFighter(EnumTypeTeam typeTeam, boolean delete, EnumTypeFightScore enumTypeFightScore, int increasePoint, boolean isCorrect) {
		return false;
	}

	@Override
	public void updatePlayerPointOrFaultFighter(ArrayList<FightScoreDTO> listeResult) {
	}

	@Override
	public ArrayList<FightScoreDTO> getAvantageInfoDTO() {
		return null;
	}

	@Override
	public void getAvantageInfo() {
	}

	@Override
	protected boolean nextPeriod(int nextPeriod, int actualPeriod, boolean automatically) {
		// Resets before delegating, so the inherited period change already sees zeroed scores and
		// faults when 104080001 is on.
		razDataForNextPeriod();
		return super.nextPeriod(nextPeriod, actualPeriod, automatically);
	}

	@Override
	public boolean nextPeriod(int nextPeriod) {
		// Same order as the other overload: reset first, then the inherited period switch.
		razDataForNextPeriod();
		return super.nextPeriod(nextPeriod);
	}

	/**
	 * Raz current data game for next period and notify update
	 */
	private void razDataForNextPeriod() {
		// Runs only when parameter 104080001 is true; the fallback false means a parameter set
		// lacking that id leaves scores, faults and history untouched.
		if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(104080001, false)) {
			// Raz points and fautes in memory for home and guest TeamGame
			TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
			TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
			// Scores are stored as strings, so the "0" written here must stay parseable by
			// Integer.valueOf in addPoint, checkAutoGame and undo.
			teamGameGuest.setScore("0");
			teamGameGuest.setFaults(0);
			teamGameHome.setScore("0");
			teamGameHome.setFaults(0);

			// Save new points and notify event
			updateTeam(EnumTypeTeam.GUEST);
			// Each side is pushed with updateTeam and then stored with updateTeamGame, GUEST
			// first, in the same order addPoint uses to save a change.
			ServiceFacade.INSTANCE.getSessionService().updateTeamGame(EnumTypeTeam.GUEST, teamGameGuest);
			updateTeam(EnumTypeTeam.HOME);
			ServiceFacade.INSTANCE.getSessionService().updateTeamGame(EnumTypeTeam.HOME, teamGameHome);

			// raz gamehistory
			if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
				// Removes every history entry by id, so after the period change undo has no
				// earlier action left to revert.
				for (GameHistoryDTO dto : GameHistory.INSTANCE.getListGameHistoryDTO()) {
					GameHistory.INSTANCE.removeGameHistory(dto.getId());
				}
			}
		}
	}

	@Override
	public void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore typeFightScore) {

	}

	@Override
	public void addNPointToTeam(EnumTypeTeam team, int n) {

		// Adds points one at a time. With n = 3, addPoint runs three times, which produces three
		// separate one-point history entries and three auto-stop checks; an n of zero or less adds
		// nothing.
		while (n-- > 0) {
			addPoint(team);
		}
	}

	private void addPoint(EnumTypeTeam teamType) {
		// Get current score for TeamGame by TeamType
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(teamType);
		// The stored score is parsed as an integer, so it must hold a numeric string.
		int oldScore = Integer.valueOf(teamGame.getScore());

		// Update TeamGame model by TeamType
		teamGame.setScore(Integer.toString(oldScore + 1));
		// The new score is saved before checkAutoGame runs, because that method reads both scores
		// back from the session service and must see this point.
		updateTeam(teamType);
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(teamType, teamGame);
		checkAutoGame();

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// The parameter object built from (1, 0, false) supplies the stored parameter list;
			// undoing a POINT later subtracts the entry at index 1 of that list from the score.
			ObjectParamPoint objectParamPoint = new ObjectParamPoint(1, 0, false);

			// The action time comes from the first chrono present: TPS-JEU, capped at the period
			// maximum; otherwise AV-MATCH, capped at parameter 100090001; otherwise the entry is
			// recorded with no chrono time.
			if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
				chronoUpdateFromHard("TPS-JEU");
				Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
				// Caps the recorded time at the maximum: with timeMax 180000 and a chrono value of
				// 181000 the entry stores 180000, and a null maximum keeps the chrono value.
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionAlwaysCumul(), EnumActionGame.POINT, teamType, objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {
				chronoUpdateFromHard("AV-MATCH");
				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				Long timeMax = (Long) parametersSport.getValueForParam(100090001, (long) 0);
				Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay, getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, teamType, objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, teamType, objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}
			// Resends the whole action list after each recorded point; the ordering flag comes
			// from isWatchGameModeUp.
			fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}
	}

	/**
	 * Permet de contrôler la deférence de point pour gerer automatiquement le stop chrono
	 */
	private void checkAutoGame() {
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
		TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);

		// Defaults to 8 in the builder (range 1 to 20). A value of 0, or 104060051 set to false,
		// turns the auto-stop off.
		int valueOfAutoGame = (int) params.getValueForParam(104060050, 0);
		if (valueOfAutoGame == 0 || !(Boolean) params.getValueForParam(104060051, true)) {
			return;
		}

		int scoreHome = Integer.valueOf(teamGameHome.getScore());
		int scoreGuest = Integer.valueOf(teamGameGuest.getScore());

		// Uses the absolute gap. With the default threshold 8, a score of home 10 and guest 2
		// gives 10 − 2 = 8 ≥ 8, so the chrono stops, while 9 to 2 (gap 7) does not. The check
		// repeats on every later point while the gap stays at or above the threshold.
		if (Math.max(scoreGuest, scoreHome) - Math.min(scoreGuest, scoreHome) >= valueOfAutoGame) {
			checkForStopAuto();
		}
	}

	/** Permet de gerer le stop chrono */
	private void checkForStopAuto() {
		// Stops TPS-JEU, switches the button configuration to DISABLE_STOP, then refreshes
		// TPS-JEU. These are the same steps as checkForStopChrono but with no parameter gate,
		// because checkAutoGame already checked the gate.
		chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
		buttonConfig(EnumConfigButton.DISABLE_STOP);
		chronoUpdateFromHard("TPS-JEU", true);
	}

	@Override
	public void changePenValue(EnumTypeTeam teamType, int penValue) {
		// Get current score for TeamGame by TeamType
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(teamType);
		// penValue is the new total rather than an increment; the old total is kept so the history
		// can store the difference.
		int oldPenValue = teamGame.getFaults();

		// Update TeamGame model by TeamType
		teamGame.setFaults(penValue);

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The stop check fires only when the new total exactly equals 104090001 (default 3). Going
		// from 2 to 3 triggers it, 2 to 4 skips it, and lowering from 4 to 3 also triggers it.
		// With the fallback 0, a total of 0 triggers it when the id is missing.
		if ((int) parametersSport.getValueForParam(104090001, 0) == penValue) checkForStopChrono();
		updateTeam(teamType);

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// Add Fault action in gameHistory
			ObjectParamFault objectParamFault = new ObjectParamFault(penValue - oldPenValue, penValue - oldPenValue, false);
			GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.FAULT, teamType, objectParamFault.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
		}
	}

	@Override
	public void changeHandle(EnumTypeTeam teamType, int numberOfHandleWin) {
		// Falls back to a fresh HandleResultsGame when the session holds none; the result is
		// stored back to the session either way.
		HandleResultsGame resultsGame = ServiceFacade.INSTANCE.getSessionService().getHandleResultsGames();
		if (resultsGame == null) {
			resultsGame = new HandleResultsGame();
		}

		// The count is set directly, replacing the previous value rather than adding to it.
		resultsGame.setNbOfHandleForTeam(teamType, numberOfHandleWin);
		ServiceFacade.INSTANCE.getSessionService().setHandleResultsGames(resultsGame);

		fireEvent(new HandleEvent(teamType, numberOfHandleWin));
	}

	private void checkForStopChrono() {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The chrono stops only when 104090003 (automatic chrono handling by penalties) is on;
		// both its builder default and this fallback are false.
		if ((Boolean) parametersSport.getValueForParam(104090003, false)) {
			chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
			buttonConfig(EnumConfigButton.DISABLE_STOP);
			chronoUpdateFromHard("TPS-JEU", true);
		}
	}

	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		// The action list is resent even when nothing was undone, so listeners stay in step with
		// the history.
		boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
		fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		return ret;
	}

	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);

		boolean ret = false;
		// An unknown id changes nothing and returns false.
		if (gameHistoryDTO != null) {

			EnumTypeTeam team = gameHistoryDTO.getTypeTeamWhoGetAction();
			EnumFightWatchAction enumTypeFightAction = gameHistoryDTO.getEnumFightAction();
			EnumActionGame enumActionGame = gameHistoryDTO.getEnumActionGame();
			TeamGame teamGame;
			String newValue;
			int newValueInt;
			// The POINT/FAULT checks and the MATCH_WIN check run independently; for an entry
			// carrying both kinds, the MATCH_WIN result sets the return value.
			if (enumActionGame != null) {
				if (enumActionGame.equals(EnumActionGame.POINT)) {
					teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					// The amount at index 1 is subtracted from the current score; the team is then
					// pushed with updateTeam and announced in a DataEvent that carries the
					// unchanged faults.
					newValue = String.valueOf(Integer.valueOf(teamGame.getScore()) - (int) gameHistoryDTO.getParams().get(1));
					teamGame.setScore(newValue);
					updateTeam(team);
					fireEvent(new DataEvent(team, newValue, teamGame.getFaults(), 0, 0));
					ret = true;
				}
				if (enumActionGame.equals(EnumActionGame.FAULT)) {
					teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					// For faults the recorded difference is subtracted: a change from 1 to 3
					// stored 2, so undo gives 3 − 2 = 1, and an entry with a negative difference
					// raises the total back.
					newValueInt = teamGame.getFaults() - (int) gameHistoryDTO.getParams().get(1);
					teamGame.setFaults(newValueInt);
					ServiceFacade.INSTANCE.getSessionService().updateTeamGame(team, teamGame);
					fireEvent(new DataEvent(team, teamGame.getScore(), newValueInt, 0, 0));
					ret = true;
				}
			}
			if (enumTypeFightAction != null) {
				if (enumTypeFightAction.equals(EnumFightWatchAction.MATCH_WIN)) {
					// The history entry is removed only when undoMatchWin reports success, so a
					// failed undo leaves the entry in place for another attempt.
					ret = undoMatchWin(gameHistoryDTO.getTimeActionGame());
					if (ret) {
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					}
				}
			}
		}
		return ret;
	}

	@Override
	public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
		// HOME gets a blue shirt and GUEST a red one; text and stroke colours come from inherited
		// fields.
		String defaultShirtColorHome = EnumColor.BLEU.getHexaColor();
		String defaultShirtColorGuest = EnumColor.ROUGE.getHexaColor();
		TeamModel teamModel = null;
		// TODO : modifier les noms en dur et prevoir une variable pour une traduction
		switch (enumTypeTeam) {
		default:
			break;
		case HOME:
			teamModel = new TeamModel();
			// The id is set to Integer.MIN_VALUE before the factory create call, and the value
			// returned is read from the model after create.
			teamModel.setId(Integer.MIN_VALUE);
			teamModel.setName("HOME");
			teamModel.setDisplayName("HOME");
			teamModel.setDisplayNameChanged(false);
			// Each default team gets one coach entry with id 1 and the default player list, and is
			// marked as not user-created.
			List<CoachModel> coachModelList = new ArrayList<>();
			// ajout du tous les staff sauf joueur par defaut
			coachModelList.add(new CoachModel(1, "Coach "));
			teamModel.setCoach(coachModelList);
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
			teamModel.setName("GUEST");
			teamModel.setDisplayName("GUEST");
			teamModel.setDisplayNameChanged(false);
			List<CoachModel> coachModelListG = new ArrayList<>();
			// ajout du tous les staff sauf joueur par defaut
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
		}
		return teamModel.getId();
	}

	@Override
	public TeamDTO createTeam(EnumSport enumSport, String nameTeam) {
		// These locals shadow the inherited colour fields of the same names, so every team made
		// here gets these fixed text, red shirt and stroke colours.
		String defaultTextColorGuest = EnumColor.BLANC.getHexaColor();
		String defaultShirtColorGuest = EnumColor.ROUGE.getHexaColor();
		String defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();
		boolean doubleName = false;
		// Check that the name is not already used for this sport
		for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
			if (nameTeam.equals(teamModel.getName()) && enumSport.equals(teamModel.getSport())) {
				doubleName = true;
				break;
			}
		}
		TeamDTO ret = null;
		// A duplicate name makes the method return null instead of a team.
		if (!doubleName) {
			TeamModel teamModel = new TeamModel();
			teamModel.setName(nameTeam);
			teamModel.setDisplayName(nameTeam);
			teamModel.setDisplayNameChanged(false);
			List<CoachModel> coachModelList = new ArrayList<>();
			coachModelList.add(new CoachModel(1, "Coach "));
			teamModel.setCoach(coachModelList);
			teamModel.setTextColor(defaultTextColorGuest);
			teamModel.setShirtColor(defaultShirtColorGuest);
			teamModel.setStrokeColor(defaultStrokeColorGuest);
			teamModel.setPlayers(getDefaultPlayers());
			teamModel.setSport(enumSport);
			// Unlike the default teams, teams made here are flagged as created, and they get
			// neither a default team type nor a preset id.
			teamModel.setCreated(true);
			getFactory().create(teamModel);
			ret = createTeamEditDTO(teamModel);
		}
		return ret;
	}
}
